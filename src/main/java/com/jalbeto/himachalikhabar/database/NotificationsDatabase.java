package com.jalbeto.himachalikhabar.database;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The Room database that stores the received push notifications (one table, notifications). No
 * annotation processor runs in this build, so NotificationsDatabase_Impl, which Room finds by
 * name, is written by hand in the generated style.
 */
public abstract class NotificationsDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "notifications.db";

    private static volatile NotificationsDatabase instance;

    /**
     * The one instance of the app, opened on the application context the first time it is asked
     * for. Its DAO must be called off the main thread.
     */
    public static NotificationsDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationsDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            NotificationsDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }

    public abstract NotificationDao notificationDao();
}
