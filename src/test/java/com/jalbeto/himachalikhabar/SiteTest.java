package com.jalbeto.himachalikhabar;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubsite.StubSite;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the stub site runs in-process on a free port and the app's site and YouTube settings point at
 * it; the start-up flags and the database singletons start fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {
    protected static StubSite site;
    protected Application app;

    @Before
    public void pointAtSite() throws Exception {
        if (site == null) {
            site = new StubSite().start(0);
        }
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("site_url", site.getBaseUrl())
                .putString("youtube_url", site.getBaseUrl() + "youtube/v3/")
                .commit();
        AppConfig.init(app);
        MainApplication.introShown = true;
        MainApplication.notificationsReady = false;
        MainApplication.startupDone = false;
        MainApplication.adsReady = false;
        MainApplication.directLoadDone = false;
        MainApplication.initialLoadStarted = false;
        for (String db : new String[]{"PostsDatabase", "CategoryDatabase", "NotificationsDatabase"}) {
            Field instance = Class.forName("com.jalbeto.himachalikhabar.database." + db).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Lays the view out 1080 wide and the given height, as the screen would. */
    protected static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The user's scroll to the end of a list a few rows high; returns the rows the list then has. */
    protected static int scrollToEnd(RecyclerView list) {
        layOut(list, 360);
        list.scrollBy(0, 5000);
        return list.getAdapter().getItemCount();
    }

    /** Runs the main looper until the condition holds, while network and database threads do their work. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
