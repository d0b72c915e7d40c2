// A stand-in for OneSignal's OSNotification, not the real SDK: a received push as handed to the
// NotificationReceivedHandler.
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload;
}
