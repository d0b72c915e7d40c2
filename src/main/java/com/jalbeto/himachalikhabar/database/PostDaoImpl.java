/*
 * Reads and writes WordpressPost rows in the posts table through one RoomDatabase. Writes go
 * through two adapters built once in the constructor: one binds all fifteen columns for an INSERT
 * OR REPLACE, the other binds only the id for a DELETE, and the public methods run each inside a
 * transaction. Reads borrow a pooled RoomSQLiteQuery, look up column indexes by name, then copy
 * cursor rows into new WordpressPost objects. Object fields pass through the converter classes,
 * Gson JSON for most and a bare string for the title, so each toJson on write must stay paired
 * with the matching fromJson on read, column by column.
 */
package com.jalbeto.himachalikhabar.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalbeto.himachalikhabar.database.converter.CategoryConverter;
import com.jalbeto.himachalikhabar.database.converter.ContentConverter;
import com.jalbeto.himachalikhabar.database.converter.ExcerptConverter;
import com.jalbeto.himachalikhabar.database.converter.AuthorConverter;
import com.jalbeto.himachalikhabar.database.converter.NavigationConverter;
import com.jalbeto.himachalikhabar.database.converter.PreviousConverter;
import com.jalbeto.himachalikhabar.database.converter.TitleConverter;
import com.jalbeto.himachalikhabar.model.WordpressPost;

import java.util.ArrayList;
import java.util.List;

public class PostDaoImpl implements PostDao {
  /**
   * Shared by both adapters and every query, so reads, inserts and deletes all run against this
   * same database.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT text and its binding for insertItems; bind indexes must follow the
   * placeholder order of the column list.
   */
  private final EntityInsertionAdapter<WordpressPost> __insertionAdapterOfPostItem;

  /**
   * Binds only the id, so deleteItem matches rows by id alone and ignores every other field of the
   * post passed in.
   */
  private final EntityDeletionOrUpdateAdapter<WordpressPost> __deletionAdapterOfPostItem;

  public PostDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPostItem = new EntityInsertionAdapter<WordpressPost>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a uniqueness constraint replace the stored row
        // instead of aborting the batch. The fifteen placeholders follow the column list, so 1 is
        // id and 15 is tag.
        return "INSERT OR REPLACE INTO `posts`(`id`,`date`,`title`,`authorName`,`link`,`type`,`categories`,`better_featured_image`,`excerpt`,`comment_count`,`content`,`slug`,`next`,`previous`,`tag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordpressPost value) {
        // The int from getId widens to a long for bindLong, with no null check.
        stmt.bindLong(1, value.getId());
        // A null string goes to bindNull, because bindString does not accept null.
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        final String _tmp;
        // TitleConverter returns the rendered text itself, not JSON, so a null title throws
        // NullPointerException here, while a title whose rendered text is null binds NULL.
        _tmp = TitleConverter.toJson(value.getTitle());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthorName());
        }
        if (value.getLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLink());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        final String _tmp_1;
        // Gson writes a null list as the text null, so this branch binds that string rather than
        // SQL NULL; on read, CategoryConverter.fromJson turns that text back into null. A list of
        // two categories is stored as a JSON array of two objects.
        _tmp_1 = CategoryConverter.toJson(value.getCategoriesDetail());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        // The featured image is serialized by AuthorConverter and stored in better_featured_image.
        _tmp_2 = AuthorConverter.toJson(value.getBetterFeaturedImage());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = ExcerptConverter.toJson(value.getExcerpt());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        // comment_count has no null branch; the value is widened to a long.
        stmt.bindLong(10, value.getCommentCount());
        final String _tmp_4;
        _tmp_4 = ContentConverter.toJson(value.getContent());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        if (value.getSlug() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSlug());
        }
        final String _tmp_5;
        // next and previous each hold the Gson text of a single link object, written by separate
        // converters.
        _tmp_5 = NavigationConverter.toJson(value.getNextPostLink());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = PreviousConverter.toJson(value.getPreviousPostLink());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_6);
        }
        // getSubtitle feeds the tag column, and both read methods put tag back through
        // setSubtitle, so this pairing must be changed on both sides together.
        if (value.getSubtitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSubtitle());
        }
      }
    };
    this.__deletionAdapterOfPostItem = new EntityDeletionOrUpdateAdapter<WordpressPost>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `posts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordpressPost value) {
        // Only the id reaches the DELETE, so a post that has just its id set is enough to remove
        // the row.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public WordpressPost getItem(int id) {
    final String _sql = "SELECT * FROM posts where posts.id = ?";
    // acquire borrows a pooled query with one argument slot; the finally block releases it after
    // the cursor closes so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are found by column name, so table column order does not matter, but a missing
      // column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthorName = _cursor.getColumnIndexOrThrow("authorName");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCategoriesDetail = _cursor.getColumnIndexOrThrow("categories");
      final int _cursorIndexOfBetterFeaturedImage = _cursor.getColumnIndexOrThrow("better_featured_image");
      final int _cursorIndexOfExcerpt = _cursor.getColumnIndexOrThrow("excerpt");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("comment_count");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
      final int _cursorIndexOfNextPostLink = _cursor.getColumnIndexOrThrow("next");
      final int _cursorIndexOfPreviousPostLink = _cursor.getColumnIndexOrThrow("previous");
      final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("tag");
      final WordpressPost _result;
      // moveToFirst is false on an empty result, which yields null rather than an empty post.
      if(_cursor.moveToFirst()) {
        final String _tmp;
        final String _tmp_1;
        final String _tmp_2;
        final String _tmp_3;
        final String _tmp_4;
        _result = new WordpressPost();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _result.setDate(_tmpDate);
        // getString gives null for a NULL column, but TitleConverter still wraps it, so the title
        // is never null after a read, only its rendered text.
        _tmp = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(TitleConverter.fromJson(_tmp));
        final String _tmpAuthorName;
        _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        _result.setAuthorName(_tmpAuthorName);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _result.setLink(_tmpLink);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        // For the Gson converters, both SQL NULL and the stored text null come back as a null
        // field.
        _tmp_1 = _cursor.getString(_cursorIndexOfCategoriesDetail);
        _result.setCategoriesDetail(CategoryConverter.fromJson(_tmp_1));
        _tmp_2 = _cursor.getString(_cursorIndexOfBetterFeaturedImage);
        _result.setBetterFeaturedImage(AuthorConverter.fromJson(_tmp_2));
        _tmp_3 = _cursor.getString(_cursorIndexOfExcerpt);
        _result.setExcerpt(ExcerptConverter.fromJson(_tmp_3));
        final int _tmpCommentCount;
        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        _result.setCommentCount(_tmpCommentCount);
        _tmp_4 = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(ContentConverter.fromJson(_tmp_4));
        final String _tmpSlug;
        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        _result.setSlug(_tmpSlug);
        final String _tmpNextPostLink;
        _tmpNextPostLink = _cursor.getString(_cursorIndexOfNextPostLink);
        _result.setNextPostLink(NavigationConverter.fromJson(_tmpNextPostLink));
        final String _tmpPreviousPostLink;
        _tmpPreviousPostLink = _cursor.getString(_cursorIndexOfPreviousPostLink);
        _result.setPreviousPostLink(PreviousConverter.fromJson(_tmpPreviousPostLink));
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        _result.setSubtitle(_tmpSubtitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WordpressPost> getItems() {
    final String _sql = "SELECT * FROM posts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once, before the loop, and reused for every row.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthorName = _cursor.getColumnIndexOrThrow("authorName");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCategoriesDetail = _cursor.getColumnIndexOrThrow("categories");
      final int _cursorIndexOfBetterFeaturedImage = _cursor.getColumnIndexOrThrow("better_featured_image");
      final int _cursorIndexOfExcerpt = _cursor.getColumnIndexOrThrow("excerpt");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("comment_count");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
      final int _cursorIndexOfNextPostLink = _cursor.getColumnIndexOrThrow("next");
      final int _cursorIndexOfPreviousPostLink = _cursor.getColumnIndexOrThrow("previous");
      final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("tag");
      // Presized to the row count, so 20 rows give an initial capacity of 20 and the list does not
      // grow while filling.
      final List<WordpressPost> _result = new ArrayList<WordpressPost>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once, the
      // first included.
      while(_cursor.moveToNext()) {
        final WordpressPost _item;
        final String _tmp;
        final String _tmp_1;
        final String _tmp_2;
        final String _tmp_3;
        final String _tmp_4;
        // A new WordpressPost per row, so no two list entries share an object.
        _item = new WordpressPost();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        _tmp = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(TitleConverter.fromJson(_tmp));
        final String _tmpAuthorName;
        _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        _item.setAuthorName(_tmpAuthorName);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _item.setLink(_tmpLink);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        _tmp_1 = _cursor.getString(_cursorIndexOfCategoriesDetail);
        _item.setCategoriesDetail(CategoryConverter.fromJson(_tmp_1));
        _tmp_2 = _cursor.getString(_cursorIndexOfBetterFeaturedImage);
        _item.setBetterFeaturedImage(AuthorConverter.fromJson(_tmp_2));
        _tmp_3 = _cursor.getString(_cursorIndexOfExcerpt);
        _item.setExcerpt(ExcerptConverter.fromJson(_tmp_3));
        final int _tmpCommentCount;
        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        _item.setCommentCount(_tmpCommentCount);
        _tmp_4 = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(ContentConverter.fromJson(_tmp_4));
        final String _tmpSlug;
        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        _item.setSlug(_tmpSlug);
        final String _tmpNextPostLink;
        _tmpNextPostLink = _cursor.getString(_cursorIndexOfNextPostLink);
        _item.setNextPostLink(NavigationConverter.fromJson(_tmpNextPostLink));
        final String _tmpPreviousPostLink;
        _tmpPreviousPostLink = _cursor.getString(_cursorIndexOfPreviousPostLink);
        _item.setPreviousPostLink(PreviousConverter.fromJson(_tmpPreviousPostLink));
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        _item.setSubtitle(_tmpSubtitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes the row with this post's id from the posts table.
  @Override
  public void deleteItem(WordpressPost post) {
    // setTransactionSuccessful runs only if handle returns; if it throws, endTransaction closes
    // the transaction unmarked and the delete is rolled back. A post whose id matches no row
    // deletes nothing and still commits.
    __db.beginTransaction();
    try {
      __deletionAdapterOfPostItem.handle(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertItems(WordpressPost... posts) {
    // All posts are written in one transaction, each bound in turn through the adapter's bind; if
    // any one throws, the whole batch is rolled back. With no arguments, the transaction commits
    // with nothing written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostItem.insert(posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
