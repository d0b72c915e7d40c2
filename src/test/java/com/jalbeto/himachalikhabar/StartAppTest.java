/*
 * Starts SplashActivity, checks that it hands over to MainActivity and finishes, then builds
 * MainActivity from that same intent and polls the first pager page, through the collectTexts
 * walk, until it shows more than three texts, which it prints.
 */
package com.jalbeto.himachalikhabar;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.automated.dailysportsbread.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher leads to MainActivity, whose first tab shows the home feed. Also the README's start
 * command: it prints what the first tab shows.
 */
public class StartAppTest extends SiteTest {

    @Test
    public void launcherOpensMainActivityWithTheHomeFeed() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from next keeps any extras SplashActivity put on the intent; visible() attaches
        // the window so the views lay out.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        ViewPager pager = main.findViewById(R.id.mainViewPager);
        final View firstTab = ((FragmentListPagerAdapter) pager.getAdapter()).getItem(0).getView();
        final List<String> texts = new ArrayList<>();
        waitFor(() -> {
            // Cleared on each poll so a repeated call does not pile up texts from earlier passes.
            texts.clear();
            collectTexts(firstTab, texts);
            return texts.size() > 3;
        });
        System.out.println("First tab shows: " + texts);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.length() > 0));
    }

    /**
     * Depth-first, parent before children; an INVISIBLE or GONE view is skipped with its whole
     * subtree, and only TextViews (subclasses such as Button and EditText included) with non-empty
     * text are added.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
