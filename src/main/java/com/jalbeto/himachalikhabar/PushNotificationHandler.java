package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.os.AsyncTask;

import com.jalbeto.himachalikhabar.database.NotificationsDatabase;
import com.jalbeto.himachalikhabar.models.NotificationItem;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stores every received push in the notifications table, which the notifications tab lists. The push's additional
 * data carries "type" (1 post, 2 link, 3 message), "post_id" and "link"; its title, body and big picture are the
 * title, message and image. The fields are those NotificationAdapter reads: type, post id, url the link, subtitle the
 * title shown, title the image, address the time, email and phone the dialog's title and message.
 */
public class PushNotificationHandler implements OneSignal.NotificationReceivedHandler {

    private final Context context;

    public PushNotificationHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        OSNotificationPayload payload = notification.payload;
        JSONObject data = payload.additionalData;

        final NotificationItem item = new NotificationItem();
        if (data != null) {
            item.setType(data.optInt("type"));
            item.setPostId(data.optInt("post_id"));
            item.setUrl(data.optString("link", null));
        }
        item.setSubtitle(payload.title);
        item.setEmail(payload.title);
        item.setPhone(payload.body);
        item.setTitle(payload.bigPicture);
        item.setAddress(new SimpleDateFormat("MMM dd, yyyy hh:mm aaa", Locale.ENGLISH).format(new Date()));

        // The database is not used on the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                NotificationsDatabase.getInstance(context).notificationDao().insert(item);
            }
        });
    }
}
