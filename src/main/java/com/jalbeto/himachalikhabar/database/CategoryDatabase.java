package com.jalbeto.himachalikhabar.database;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The Room database that caches the loaded categories (one table, categories) for offline use. No
 * annotation processor runs in this build, so CategoryDatabase_Impl, which Room finds by name, is
 * written by hand in the generated style.
 */
public abstract class CategoryDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "categories.db";

    private static volatile CategoryDatabase instance;

    /**
     * The one instance of the app, opened on the application context the first time it is asked
     * for. Its DAO must be called off the main thread.
     */
    public static CategoryDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CategoryDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            CategoryDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }

    public abstract CategoryDao categoryDao();
}
