/*
 * Stores and reads NotificationItem objects in the notifications table. insert and delete each
 * wrap one adapter call in a transaction; insert binds ten fields and delete binds only the id.
 * getAll walks the cursor and fills a new NotificationItem for each row through its setters.
 */
package com.jalbeto.himachalikhabar.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalbeto.himachalikhabar.models.NotificationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the notifications table that maps each NotificationItem to one row, one column per
 * field.
 */
public class NotificationDaoImpl implements NotificationDao {
  private final RoomDatabase __db;

  /**
   * Compiled once and reused for every item passed to insert.
   */
  private final EntityInsertionAdapter<NotificationItem> __insertionAdapterOfNotificationItem;

  /**
   * Matches rows by id alone; the other fields of the item passed in play no part.
   */
  private final EntityDeletionOrUpdateAdapter<NotificationItem> __deletionAdapterOfNotificationItem;

  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationItem = new EntityInsertionAdapter<NotificationItem>(__db) {
      // OR ABORT makes a nonzero id that already exists fail with a constraint error instead of
      // replacing the stored row.
      @Override
      public String createQuery() {
        // nullif turns an unset id of 0 into NULL, so SQLite picks the next id for the new row.
        return "INSERT OR ABORT INTO `notifications`(`id`,`versionCode`,`title`,`subtitle`,`maxItems`,`url`,`timeout`,`address`,`email`,`phone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationItem value) {
        // Example: an item with id 0 gets the next AUTOINCREMENT id, while one with id 7 is stored
        // as row 7, or is rejected if row 7 already exists.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVersionCode());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubtitle());
        }
        // type fills parameter 5, which is the maxItems column, and postId below fills parameter
        // 7, which is the timeout column.
        stmt.bindLong(5, value.getType());
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        stmt.bindLong(7, value.getPostId());
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
      }
    };
    this.__deletionAdapterOfNotificationItem = new EntityDeletionOrUpdateAdapter<NotificationItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `notifications` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(NotificationItem item) {
    // The insert runs in its own transaction; a failure such as a duplicate id rolls it back, and
    // the exception reaches the caller.
    __db.beginTransaction();
    try {
      // The generated id is not written back into item, so item still holds 0 afterwards. An item
      // read back through getAll carries the real id that delete needs.
      __insertionAdapterOfNotificationItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NotificationItem item) {
    __db.beginTransaction();
    try {
      // handle deletes the row whose id equals item's id; when no row matches, nothing changes and
      // no error is raised.
      __deletionAdapterOfNotificationItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every stored notification in whatever order SQLite yields, since the query has no
   * ORDER BY. An empty table gives an empty list.
   */
  @Override
  public List<NotificationItem> getAll() {
    final String _sql = "SELECT * FROM notifications";
    // No arguments; release in the finally block returns the pooled statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle");
      // The item's type is read from maxItems and its postId from timeout, the same columns insert
      // wrote them to.
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("maxItems");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("timeout");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationItem _item;
        _item = new NotificationItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpVersionCode;
        _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
        _item.setVersionCode(_tmpVersionCode);
        final String _tmpTitle;
        // A nullable text column stored as NULL reads back as null, so an item's missing title or
        // url comes back unchanged.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        _item.setSubtitle(_tmpSubtitle);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final int _tmpPostId;
        _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
        _item.setPostId(_tmpPostId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when building an item throws.
      _cursor.close();
      _statement.release();
    }
  }
}
