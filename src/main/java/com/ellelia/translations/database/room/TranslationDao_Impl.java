/*
 * Carries out TranslationDao on a RoomDatabase. Writes go through an INSERT OR REPLACE adapter and
 * a shared DELETE statement, each in its own transaction, which nests inside any transaction the
 * caller already holds. The two lookups bind key and language when called but query only when
 * subscribed. findTranslation returns a Maybe that completes empty when no row matches, and
 * observeTranslation returns a Flowable that RxRoom reruns whenever the translations table
 * changes.
 */
package com.ellelia.translations.database.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.util.List;
import java.util.concurrent.Callable;

public class TranslationDao_Impl implements TranslationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTranslationDetail;

  /**
   * One prepared DELETE is reused across calls; acquire hands it out and release takes it back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  public TranslationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTranslationDetail = new EntityInsertionAdapter<TranslationDetail>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `translations`(`key`,`value`,`language_id`,`created_at`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslationDetail value) {
        // Placeholders 1 to 4 are key, value, language_id and created_at, the order of
        // createQuery's column list.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        if (value.getLanguageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLanguageId());
        }
        stmt.bindLong(4, value.getCreatedAt());
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM translations WHERE created_at < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<TranslationDetail> translations) {
    // All rows of a load commit together or not at all.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTranslationDetail.insert(translations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOlderThan(long createdAt) {
    // The statement is acquired before the transaction and released in finally after the
    // transaction ends, so the shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    // Inside TranslationsRepository's runInTransaction this transaction nests in the outer one, so
    // the delete commits only together with the insert.
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Only rows with created_at strictly below the bound are removed. After a load at 1000, rows
      // stamped 1000 stay and rows stamped 999 are removed.
      _stmt.bindLong(_argIndex, createdAt);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  @Override
  public Maybe<TranslationDetail> findTranslation(String key, String languageId) {
    final String _sql = "SELECT * FROM translations WHERE `key` = ? AND language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null key binds NULL, which `key` = NULL never matches, so the Maybe completes empty.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (languageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageId);
    }
    // The query runs on each subscription, not on this call, and reuses the statement bound above.
    return Maybe.fromCallable(new Callable<TranslationDetail>() {
      @Override
      public TranslationDetail call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("language_id");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final TranslationDetail _result;
          // Only the first row is read; the primary key on key and language allows at most one.
          if(_cursor.moveToFirst()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            final String _tmpLanguageId;
            _tmpLanguageId = _cursor.getString(_cursorIndexOfLanguageId);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new TranslationDetail(_tmpKey,_tmpValue,_tmpLanguageId,_tmpCreatedAt);
          } else {
            // Returning null from Maybe.fromCallable completes the Maybe without a value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is given back only when this callable is garbage-collected, because
      // later subscriptions still need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<TranslationDetail> observeTranslation(String key, String languageId) {
    final String _sql = "SELECT * FROM translations WHERE `key` = ? AND language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (languageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageId);
    }
    // RxRoom runs the callable on subscription and again after each change to the translations
    // table, so a new load re-emits the current row.
    return RxRoom.createFlowable(__db, new String[]{"translations"}, new Callable<TranslationDetail>() {
      @Override
      public TranslationDetail call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("language_id");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final TranslationDetail _result;
          if(_cursor.moveToFirst()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            final String _tmpLanguageId;
            _tmpLanguageId = _cursor.getString(_cursorIndexOfLanguageId);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new TranslationDetail(_tmpKey,_tmpValue,_tmpLanguageId,_tmpCreatedAt);
          } else {
            // When no row matches, null is not emitted; the Flowable waits for a later change that
            // adds the row.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
