/*
 * Gives Room the notifications schema at version 1 and the DAO for it. Room opens the file through
 * the RoomOpenHelper built in createOpenHelper, whose delegate creates, drops or checks the one
 * table. The invalidation tracker follows writes to that table. notificationDao builds its
 * NotificationDaoImpl once and returns it on every later call.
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
 * Room's implementation of NotificationsDatabase: creates the notifications table with the columns
 * NotificationDaoImpl reads and writes, and hands out one NotificationDaoImpl.
 */
public class NotificationsDatabase_Impl extends NotificationsDatabase {
  /**
   * volatile, so the unlocked read in notificationDao sees a fully built DAO that another thread
   * set.
   */
  private volatile NotificationDao _notificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite keep the largest id ever used in sqlite_sequence and never
        // reuse it, so a deleted notification's id is not handed to a later one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `versionCode` INTEGER NOT NULL, `title` TEXT, `subtitle` TEXT, `maxItems` INTEGER NOT NULL, `url` TEXT, `timeout` INTEGER NOT NULL, `address` TEXT, `email` TEXT, `phone` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room rebuilds the file destructively instead of migrating it.
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The builder's callbacks, if any were added, run after the table has been created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored first, because the invalidation tracker set up next works on
        // it.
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
        // The expected table has ten columns, with id as the only primary key (position 1), and id
        // plus the INTEGER columns marked NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(10);
        _columnsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotifications.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0));
        _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNotifications.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0));
        _columnsNotifications.put("maxItems", new TableInfo.Column("maxItems", "INTEGER", true, 0));
        _columnsNotifications.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsNotifications.put("timeout", new TableInfo.Column("timeout", "INTEGER", true, 0));
        _columnsNotifications.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsNotifications.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsNotifications.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        // TableInfo.read returns the table as it really is in the file, and equals compares
        // columns, foreign keys and indices, so a migration that leaves any of them different
        // fails the open.
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (! _infoNotifications.equals(_existingNotifications)) {
          throw new IllegalStateException("Migration didn't properly handle notifications(com.jalbeto.himachalikhabar.models.NotificationItem).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
      }
    // The identity hash is the MD5 of the CREATE statement above; Room stores it and checks it on
    // each open, so a changed table needs a new hash and a new version.
    }, "ec9db5785d60d4e34a6ce53828230919");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers registered on "notifications" learn of writes made through this database.
    return new InvalidationTracker(this, "notifications");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread before touching the file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE empties the table but leaves sqlite_sequence alone, so ids given out after clearing
      // continue above the last one used.
      _db.execSQL("DELETE FROM `notifications`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds one
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }
}
