/*
 * Supplies Room with the categories schema and its DAO. createOpenHelper gives Room a
 * RoomOpenHelper whose delegate creates, drops and checks the single table at version 1.
 * createInvalidationTracker watches that table by name. categoryDao hands out a CategoryDaoImpl
 * that is created on first use and shared afterwards.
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
 * Room's implementation of CategoryDatabase: creates the categories table with the columns
 * CategoryDaoImpl reads and writes, and hands out one CategoryDaoImpl.
 */
public class CategoryDatabase_Impl extends CategoryDatabase {
  /**
   * volatile, so a DAO set by one thread is seen fully built by others in the unlocked check in
   * categoryDao.
   */
  private volatile CategoryDao _categoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version. Opening a file stored at another version sends Room
    // through its migration path, after which validateMigration checks the result.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key without AUTOINCREMENT, so each row keeps the id its Category
        // carries, which is the key that INSERT OR REPLACE in CategoryDaoImpl matches on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER NOT NULL, `count` INTEGER NOT NULL, `description` TEXT, `link` TEXT, `slug` TEXT, `taxonomy` TEXT, `parentId` INTEGER NOT NULL, `name` TEXT, `meta` TEXT, PRIMARY KEY(`id`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the builder and is null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised, since the tracker
        // works on the open database.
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
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(9);
        // Each Column gives a name, an SQL type, a NOT NULL flag and a primary-key position, so id
        // is the only key column (position 1) and the rest carry 0.
        _columnsCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCategories.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsCategories.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsCategories.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsCategories.put("slug", new TableInfo.Column("slug", "TEXT", false, 0));
        _columnsCategories.put("taxonomy", new TableInfo.Column("taxonomy", "TEXT", false, 0));
        _columnsCategories.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCategories.put("meta", new TableInfo.Column("meta", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "categories");
        // Any difference from the expected table, such as a missing column or a changed type,
        // stops the open with this exception.
        if (! _infoCategories.equals(_existingCategories)) {
          throw new IllegalStateException("Migration didn't properly handle categories(com.jalbeto.himachalikhabar.model.category.Category).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
      }
    // The identity hash is the MD5 of the CREATE statement above; Room stores it and checks it on
    // each open, so a changed table needs a new hash and a new version.
    }, "204645ef2cde93924cb4f383c172dae3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Naming the table lets Room tell observers when a write touches categories.
    return new InvalidationTracker(this, "categories");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `categories`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, the WAL checkpoint and VACUUM shrink the file. VACUUM is skipped
      // inside an outer transaction, where SQLite refuses it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    // Double-checked locking: the first call builds the DAO under the lock, and later calls return
    // it without locking.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDaoImpl(this);
        }
        return _categoryDao;
      }
    }
  }
}
