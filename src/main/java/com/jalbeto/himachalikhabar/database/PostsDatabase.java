package com.jalbeto.himachalikhabar.database;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The Room database of saved posts (one table, posts). No annotation processor runs in this build,
 * so PostsDatabase_Impl, which Room finds by name, is written by hand in the generated style.
 */
public abstract class PostsDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "posts.db";

    private static volatile PostsDatabase instance;

    /**
     * The one instance of the app, opened on the application context the first time it is asked
     * for. Its DAO must be called off the main thread.
     */
    public static PostsDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (PostsDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            PostsDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }

    public abstract PostDao postsDao();
}
