/*
 * Carries out RecentSearchSuggestionDao on a RoomDatabase. insert writes one row through an INSERT
 * OR REPLACE adapter inside a transaction. findLatest runs a pooled query ordered by created_at
 * and copies each row into a new RecentSearchSuggestion.
 */
package com.ellelia.suggestions.database.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.List;

public class RecentSearchSuggestionDao_Impl implements RecentSearchSuggestionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRecentSearchSuggestion;

  public RecentSearchSuggestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearchSuggestion = new EntityInsertionAdapter<RecentSearchSuggestion>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recent_search_suggestions`(`name`,`created_at`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearchSuggestion value) {
        // Placeholder 1 is name and 2 is created_at, matching the column list in createQuery.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getCreatedAt());
      }
    };
  }

  @Override
  public void insert(RecentSearchSuggestion suggestion) {
    // A failing insert skips setTransactionSuccessful, so endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentSearchSuggestion.insert(suggestion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RecentSearchSuggestion> findLatest(int limit) {
    final String _sql = "SELECT * FROM recent_search_suggestions ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit fills the LIMIT placeholder. With 5 and eight stored rows, the five newest come
    // back; SQLite treats a negative limit as no limit.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final List<RecentSearchSuggestion> _result = new ArrayList<RecentSearchSuggestion>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentSearchSuggestion _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item = new RecentSearchSuggestion(_tmpName,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to Room's pool even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
