/*
 * Maps Category objects to rows of the categories table and back. The insertion adapter compiles
 * one INSERT OR REPLACE statement and binds each category's nine fields to it in column order.
 * insertAll runs it over a whole list in one transaction. getAll reads every row back through the
 * cursor's column indexes and rebuilds meta with MetaConverter.
 */
package com.jalbeto.himachalikhabar.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalbeto.himachalikhabar.database.converter.MetaConverter;
import com.jalbeto.himachalikhabar.model.category.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the categories table that maps each Category to one row, storing its cmb2 meta as
 * the JSON string MetaConverter produces.
 */
public class CategoryDaoImpl implements CategoryDao {
  private final RoomDatabase __db;

  /**
   * Created once per DAO; Room reuses its compiled statement for each category bound to it.
   */
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  public CategoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // A category loaded again overwrites its cached row.
        return "INSERT OR REPLACE INTO `categories`(`id`,`count`,`description`,`link`,`slug`,`taxonomy`,`parentId`,`name`,`meta`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Parameter numbers follow the column list of the INSERT, 1 for id through 9 for meta, so
      // adding a column means changing both in step.
      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCount());
        // A null String is bound as SQL NULL, since bindString rejects null.
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLink());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSlug());
        }
        if (value.getTaxonomy() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTaxonomy());
        }
        // id, count and parentId are int fields bound as longs and always present, matching their
        // NOT NULL columns.
        stmt.bindLong(7, value.getParentId());
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        final String _tmp;
        // Gson turns a null meta into the string "null", which MetaConverter reads back as null.
        _tmp = MetaConverter.toJson(value.getMeta());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
      }
    };
  }

  @Override
  public void insertAll(List<Category> categories) {
    // All categories go in one transaction. If any row throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back, so a list of three whose third row fails leaves none of them
    // stored. An empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every cached category in whatever order SQLite yields, since the query has no ORDER
   * BY. An empty table gives an empty list.
   */
  @Override
  public List<Category> getAll() {
    final String _sql = "SELECT * FROM categories";
    // The query takes no arguments; release in the finally block hands the pooled statement back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws when the table lacks a column, so a table missing one of
      // these nine columns fails here rather than reading the wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
      final int _cursorIndexOfTaxonomy = _cursor.getColumnIndexOrThrow("taxonomy");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMeta = _cursor.getColumnIndexOrThrow("meta");
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item;
        final String _tmp;
        _item = new Category();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _item.setLink(_tmpLink);
        final String _tmpSlug;
        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        _item.setSlug(_tmpSlug);
        final String _tmpTaxonomy;
        _tmpTaxonomy = _cursor.getString(_cursorIndexOfTaxonomy);
        _item.setTaxonomy(_tmpTaxonomy);
        final int _tmpParentId;
        // getInt would read a NULL as 0, but id, count and parentId are NOT NULL columns, so each
        // value is the one stored.
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        // meta comes back as the stored JSON string, and MetaConverter.fromJson turns it back into
        // the object that toJson wrote.
        _tmp = _cursor.getString(_cursorIndexOfMeta);
        _item.setMeta(MetaConverter.fromJson(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
