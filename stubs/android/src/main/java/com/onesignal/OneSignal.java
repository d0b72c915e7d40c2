// A stand-in for the OneSignal push SDK, not the real SDK: there is no push service here, so no push ever arrives
// on its own. startInit(..)...init() registers the received-notification handler; receiveNotification(Bundle)
// hands it a push in OneSignal's wire form, as the SDK does when one is received; setSubscription(false) stops
// pushes reaching the device, as the OneSignal server then sends it none.
package com.onesignal;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class OneSignal {

    private static NotificationReceivedHandler receivedHandler;
    private static boolean subscribed = true;

    private OneSignal() {
    }

    /** Hears each push received while the app runs. */
    public interface NotificationReceivedHandler {

        void notificationReceived(OSNotification notification);
    }

    public static final class Builder {

        private NotificationReceivedHandler receivedHandler;

        private Builder() {
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public void init() {
            OneSignal.receivedHandler = receivedHandler;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    /**
     * Delivers one received push to the handler registered by init(), as the SDK does on receipt, and tells
     * whether it was delivered. {@code data} is the push as it reaches the device: "title", "alert" (the body),
     * "bicon" (the big picture URL) and "custom", a JSON string with "i" (the notification id), "u" (the launch
     * URL) and "a" (the additional data object). Nothing is delivered before init(), while unsubscribed, or when
     * "custom" is missing or not JSON (not a OneSignal push).
     */
    public static boolean receiveNotification(Bundle data) {
        if (receivedHandler == null || !subscribed) {
            return false;
        }
        String custom = data.getString("custom");
        if (custom == null) {
            return false;
        }
        JSONObject customJson;
        try {
            customJson = new JSONObject(custom);
        } catch (JSONException e) {
            return false;
        }
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.notificationID = customJson.optString("i", null);
        payload.launchURL = customJson.optString("u", null);
        payload.additionalData = customJson.optJSONObject("a");
        payload.title = data.getString("title");
        payload.body = data.getString("alert");
        payload.bigPicture = data.getString("bicon");

        OSNotification notification = new OSNotification();
        notification.payload = payload;
        receivedHandler.notificationReceived(notification);
        return true;
    }
}
