// A stand-in for OneSignal's OSNotificationPayload, not the real SDK: the content of a received push.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public String notificationID;
    public String title;
    public String body;
    public String bigPicture;
    public String launchURL;
    public JSONObject additionalData;
}
