/*
 * Gives Room the posts schema at version 1 and the PostDao it uses. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates, drops and validates the single fifteen-column table.
 * createInvalidationTracker watches that table for change notifications. postsDao creates one
 * PostDaoImpl on first use and shares it.
 */
package com.jalbeto.himachalikhabar.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's implementation of PostsDatabase: creates the posts table with the columns PostDaoImpl
 * reads and writes, and hands out one PostDaoImpl.
 */
public class PostsDatabase_Impl extends PostsDatabase {
  /**
   * Written once under the lock in postsDao; volatile makes that write visible to the unlocked
   * read there.
   */
  private volatile PostDao _postDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is compared with the version stored in the file; a mismatch sends Room to its
    // migrations and then to validateMigration below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is an ordinary INTEGER primary key taken from the post itself, not generated, so two
        // posts with the same id share one row. comment_count is the only other NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`id` INTEGER NOT NULL, `date` TEXT, `title` TEXT, `authorName` TEXT, `link` TEXT, `type` TEXT, `categories` TEXT, `better_featured_image` TEXT, `excerpt` TEXT, `comment_count` INTEGER NOT NULL, `content` TEXT, `slug` TEXT, `next` TEXT, `previous` TEXT, `tag` TEXT, PRIMARY KEY(`id`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `posts`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Builder callbacks, when present, learn of the newly created file after createAllTables
        // has run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialised because the tracker reads the
        // open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // There are fifteen expected columns, each given a name, type, NOT NULL flag and
        // primary-key position; the map's initial size matches that count.
        final HashMap<String, TableInfo.Column> _columnsPosts = new HashMap<String, TableInfo.Column>(15);
        _columnsPosts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPosts.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsPosts.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPosts.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0));
        _columnsPosts.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsPosts.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsPosts.put("categories", new TableInfo.Column("categories", "TEXT", false, 0));
        _columnsPosts.put("better_featured_image", new TableInfo.Column("better_featured_image", "TEXT", false, 0));
        _columnsPosts.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0));
        _columnsPosts.put("comment_count", new TableInfo.Column("comment_count", "INTEGER", true, 0));
        _columnsPosts.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsPosts.put("slug", new TableInfo.Column("slug", "TEXT", false, 0));
        _columnsPosts.put("next", new TableInfo.Column("next", "TEXT", false, 0));
        _columnsPosts.put("previous", new TableInfo.Column("previous", "TEXT", false, 0));
        _columnsPosts.put("tag", new TableInfo.Column("tag", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPosts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPosts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPosts = new TableInfo("posts", _columnsPosts, _foreignKeysPosts, _indicesPosts);
        // The live table is read back from the file and must equal the expected one column for
        // column, with no foreign keys or indices on either side, or the open fails with the
        // exception below.
        final TableInfo _existingPosts = TableInfo.read(_db, "posts");
        if (! _infoPosts.equals(_existingPosts)) {
          throw new IllegalStateException("Migration didn't properly handle posts(com.jalbeto.himachalikhabar.model.WordpressPost).\n"
                  + " Expected:\n" + _infoPosts + "\n"
                  + " Found:\n" + _existingPosts);
        }
      }
    // The identity hash is the MD5 of the CREATE statement above; Room stores it and checks it on
    // each open, so a changed table needs a new hash and a new version.
    }, "b555a03da985ebce5e08098487dac287");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to posts through this database notify observers registered on that table name.
    return new InvalidationTracker(this, "posts");
  }

  @Override
  public void clearAllTables() {
    // Rejects a call on the main thread with an exception.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are removed inside a transaction, so a failure during the delete leaves the posts as
      // they were.
      _db.execSQL("DELETE FROM `posts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint moves committed pages into the main file, and VACUUM then rebuilds
      // the file to release freed space. VACUUM is left out while any transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PostDao postsDao() {
    // Later calls take this path without locking; only the first call, or calls racing with it,
    // enter the synchronized block.
    if (_postDao != null) {
      return _postDao;
    } else {
      synchronized(this) {
        if(_postDao == null) {
          _postDao = new PostDaoImpl(this);
        }
        return _postDao;
      }
    }
  }
}
