/*
 * Carries out CategoryDao against a RoomDatabase. An insertion adapter is built once in the
 * constructor and writes each ProductCategory as one INSERT OR REPLACE row. findByLanguage runs a
 * pooled query and copies every cursor row into a new ProductCategory. insertAll writes its whole
 * list in one transaction.
 */
package com.ellelia.categories.database.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.List;

public class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProductCategory;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is built once per DAO; it prepares the SQL from createQuery and calls bind for
    // each entity it writes.
    this.__insertionAdapterOfProductCategory = new EntityInsertionAdapter<ProductCategory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `product_categories`(`category_id`,`language_id`,`name`,`url`,`doi`,`level`,`parent_id`,`created_at`,`sort_index`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductCategory value) {
        // Placeholders follow the column order in createQuery, from 1 for category_id to 9 for
        // sort_index. A null string is bound as SQL NULL.
        if (value.getCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategoryId());
        }
        if (value.getLanguageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLanguageId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getDoi() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDoi());
        }
        // Primitive properties need no null check; the Int level is widened to a long for binding.
        stmt.bindLong(6, value.getLevel());
        if (value.getParentId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParentId());
        }
        stmt.bindLong(8, value.getCreatedAt());
        stmt.bindLong(9, value.getSortIndex());
      }
    };
  }

  @Override
  public void insertAll(List<ProductCategory> categories) {
    // If any row throws, setTransactionSuccessful is skipped and endTransaction rolls every row
    // back. An empty list opens and commits a transaction with no rows.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProductCategory> findByLanguage(String languageId) {
    final String _sql = "SELECT * FROM product_categories WHERE language_id = ?";
    // The statement comes from Room's shared pool with one argument slot and must be released,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null language binds NULL. Since language_id = NULL is never true in SQL, the result is
    // then an empty list.
    if (languageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name once, before the loop; a column missing from the result
      // makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("language_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfDoi = _cursor.getColumnIndexOrThrow("doi");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfSortIndex = _cursor.getColumnIndexOrThrow("sort_index");
      final List<ProductCategory> _result = new ArrayList<ProductCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductCategory _item;
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        final String _tmpLanguageId;
        _tmpLanguageId = _cursor.getString(_cursorIndexOfLanguageId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpDoi;
        _tmpDoi = _cursor.getString(_cursorIndexOfDoi);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final String _tmpParentId;
        // A NULL parent_id comes back as null, which parentId, the one nullable property, takes
        // for a top-level category.
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmpSortIndex;
        _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
        _item = new ProductCategory(_tmpCategoryId,_tmpLanguageId,_tmpName,_tmpUrl,_tmpDoi,_tmpLevel,_tmpParentId,_tmpCreatedAt,_tmpSortIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs on return and on exception; the returned list holds its own objects, so it stays
      // usable after the cursor closes.
      _cursor.close();
      _statement.release();
    }
  }
}
