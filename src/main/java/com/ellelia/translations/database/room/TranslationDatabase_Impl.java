/*
 * Opens a Room database holding one translations table. createOpenHelper wraps a delegate that
 * creates, drops, validates and opens the schema. createInvalidationTracker watches that same
 * table. getTranslationDao lazily builds one DAO that every caller shares. On each open, the
 * database is stored and invalidation tracking starts before any registered callbacks run.
 */
package com.ellelia.translations.database.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class TranslationDatabase_Impl extends TranslationDatabase {
  /**
   * Volatile so the unlocked first read in getTranslationDao sees a fully built instance.
   */
  private volatile TranslationDao daoInstance;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is schema version 1, and the identity hash given at the end must stay equal to
    // the one inserted into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key allows one row per key per language, so a second insert with
        // the same key and language_id conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `translations` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `language_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`key`, `language_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0c3d559c1433b9d9a0847249f7802c86\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `translations`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before tracker setup and callbacks, so both already see the open database.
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
        final HashMap<String, TableInfo.Column> _columnsTranslations = new HashMap<String, TableInfo.Column>(4);
        // The last argument is the column's position in the primary key, where 0 means not in it,
        // so key comes first and language_id second.
        _columnsTranslations.put("key", new TableInfo.Column("key", "TEXT", true, 1));
        _columnsTranslations.put("value", new TableInfo.Column("value", "TEXT", true, 0));
        _columnsTranslations.put("language_id", new TableInfo.Column("language_id", "TEXT", true, 2));
        _columnsTranslations.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTranslations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTranslations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranslations = new TableInfo("translations", _columnsTranslations, _foreignKeysTranslations, _indicesTranslations);
        final TableInfo _existingTranslations = TableInfo.read(_db, "translations");
        // Any difference in type, nullability or key position throws, for example a migration that
        // left value nullable.
        if (! _infoTranslations.equals(_existingTranslations)) {
          throw new IllegalStateException("Migration didn't properly handle translations(com.ellelia.translations.database.room.TranslationDetail).\n"
                  + " Expected:\n" + _infoTranslations + "\n"
                  + " Found:\n" + _existingTranslations);
        }
      }
    }, "0c3d559c1433b9d9a0847249f7802c86");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory from the configuration chooses the SQLite helper implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "translations");
  }

  @Override
  public TranslationDao getTranslationDao() {
    // Double-checked locking: the fast path skips the lock, and the second check inside it makes
    // two racing threads create only one instance.
    if (daoInstance != null) {
      return daoInstance;
    } else {
      synchronized(this) {
        if(daoInstance == null) {
          daoInstance = new TranslationDao_Impl(this);
        }
        return daoInstance;
      }
    }
  }
}
