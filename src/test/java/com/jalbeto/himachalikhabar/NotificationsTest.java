/*
 * Robolectric tests of the notifications inbox. openInbox writes items into the notifications
 * table through offMain, opens MainActivity on tab 5 and finds the NotificationFragment. It then
 * waits until the list shows as many rows as the table holds. rows reads each row back as
 * "title|type label". Items carry a type (1 post, 2 link, 3 message) plus the field that type
 * uses: a post id, a URL, or the message text kept in the phone field. The push test checks that a
 * received OneSignal payload is stored as such a row and listed.
 */
package com.jalbeto.himachalikhabar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.database.NotificationDao;
import com.jalbeto.himachalikhabar.database.NotificationsDatabase;
import com.jalbeto.himachalikhabar.fragments.NotificationFragment;
import com.jalbeto.himachalikhabar.models.NotificationItem;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jalbeto.himachalikhabar.SavedPostsTest.offMain;
import static com.jalbeto.himachalikhabar.SavedPostsTest.swipeLeft;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notifications inbox (NotificationFragment, the sixth tab): stored notifications listed, a swipe
 * deletes one, a tap acts by type; and a push received after the launcher registered its handler is stored and listed.
 */
public class NotificationsTest extends SiteTest {

    @Test
    public void inboxListsStoredNotificationsAndSwipeDeletesOne() throws Exception {
        RecyclerView inbox = openInbox(threeNotifications());
        // Rows appear in insertion order, and types 1, 2 and 3 are labelled Post, Link and
        // Message.
        assertEquals(Arrays.asList("Road closed|Post", "Results day|Link", "Welcome|Message"), rows(inbox));

        // Swiping row 0 away deletes "Road closed".
        swipeLeft(inbox, 0);
        // The adapter, the laid-out rows and the table must all agree on 2, so neither the view
        // nor the delete is still pending.
        waitFor(() -> inbox.getAdapter().getItemCount() == 2 && inbox.getChildCount() == 2
                && offMain(() -> dao().getAll()).size() == 2);
        assertEquals(Arrays.asList("Results day|Link", "Welcome|Message"), rows(inbox));
        List<NotificationItem> stored = offMain(() -> dao().getAll());
        assertEquals(2, stored.size());
        // The remaining rows keep their order in the table.
        assertEquals("Results day", stored.get(0).getSubtitle());
    }

    @Test
    public void tapActsByType() throws Exception {
        RecyclerView inbox = openInbox(threeNotifications());

        // The inbox starts the screen through the application context, so the intent is read from
        // the application's shadow.
        inbox.getChildAt(0).performClick();
        Intent post = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(101, post.getIntExtra("ARG_POSTID", 0));

        inbox.getChildAt(1).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        // A link notification opens its URL with a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(site.getBaseUrl() + "about/", link.getDataString());

        inbox.getChildAt(2).performClick();
        // A message notification shows a dialog whose text is the item's phone field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Thanks for reading", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void pushReceivedAfterLaunchIsStoredAndListed() throws Exception {
        // The push stand-in keeps its handler between tests: clear it, so only the launcher's registration counts.
        OneSignal.startInit(app).init();
        OneSignal.setSubscription(true);
        // Launching SplashActivity registers the app's notification handler with OneSignal.
        Robolectric.buildActivity(SplashActivity.class).setup();

        Bundle push = new Bundle();
        push.putString("title", "Snowfall update");
        push.putString("alert", "The Rohtang road is closed.");
        // The "a" object carries the fields the handler reads: type 1 and post_id 101 make this a
        // post notification.
        push.putString("custom", "{\"i\":\"n-1\",\"a\":{\"type\":1,\"post_id\":101}}");
        assertTrue(OneSignal.receiveNotification(push));
        // The handler stores the row asynchronously, so the table is polled until it holds exactly
        // one row.
        waitFor(() -> offMain(() -> dao().getAll()).size() == 1);
        NotificationItem stored = offMain(() -> dao().getAll()).get(0);
        assertEquals(101, stored.getPostId());
        // The push's alert text is kept in the phone field, the same field a message item shows.
        assertEquals("The Rohtang road is closed.", stored.getPhone());

        // With no items given, openInbox only waits for the row the push already stored.
        assertEquals(Arrays.asList("Snowfall update|Post"), rows(openInbox()));
    }

    private NotificationDao dao() {
        return NotificationsDatabase.getInstance(app).notificationDao();
    }

    /**
     * One item of each type, inserted in the order post, link, message.
     */
    private NotificationItem[] threeNotifications() {
        NotificationItem post = item(1, "Road closed");
        post.setPostId(101);
        NotificationItem link = item(2, "Results day");
        link.setUrl(site.getBaseUrl() + "about/");
        NotificationItem message = item(3, "Welcome");
        message.setPhone("Thanks for reading");
        return new NotificationItem[]{post, link, message};
    }

    /**
     * The title goes into both subtitle and email. Every item gets the same fixed date text as its
     * address.
     */
    private static NotificationItem item(int type, String title) {
        NotificationItem item = new NotificationItem();
        item.setType(type);
        item.setSubtitle(title);
        item.setEmail(title);
        item.setAddress("Mar 30, 2019 09:15 AM");
        return item;
    }

    /** Stores the notifications, then opens the app on its notifications tab and waits until it lists them all. */
    private RecyclerView openInbox(NotificationItem... items) throws Exception {
        for (NotificationItem item : items) {
            // Each item is inserted by its own offMain call. The lambda returns null because
            // offMain expects a value.
            offMain(() -> { dao().insert(item); return null; });
        }
        Intent intent = new Intent(app, MainActivity.class).putExtra("tabIndex", 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        NotificationFragment inbox = null;
        // The inbox is found by its type rather than by its position among the fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationFragment) {
                inbox = (NotificationFragment) f;
            }
        }
        RecyclerView list = inbox.getView().findViewById(R.id.notificationRecycler);
        // The expected count is read from the table, not from the items passed in, so a call with
        // no items still waits for rows stored by other means.
        int stored = offMain(() -> dao().getAll()).size();
        // The wait checks laid-out child rows, since rows reads children rather than adapter
        // items.
        waitFor(() -> list.getChildCount() == stored);
        return list;
    }

    /** Each row as "title|type label", top to bottom. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.notificationTitle)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.notificationType)).getText());
        }
        return rows;
    }
}
