package com.ellelia.translations.database.room;

import android.arch.b.b.f;
import android.arch.b.b.h;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database for the single `translations` table. The schema identity hash appears in two
 * places below and must match in both.
 */
public class TranslationDatabase_Impl extends TranslationDatabase {
  private volatile TranslationDao daoInstance;

  @Override
  protected android.arch.b.a.c_2 b(android.arch.b.b.a_2 configuration) {
    // Schema version is 1.
    final h _openHelper = new h(configuration, new h.a_2(1) {
      @Override
      public void b(android.arch.b.a.b_2 _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `translations` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `language_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`key`, `language_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema hash. It must equal the hash passed to the open helper, or the
        // stored schema is treated as mismatched.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0c3d559c1433b9d9a0847249f7802c86\")");
      }

      @Override
      public void a(android.arch.b.a.b_2 _db) {
        // Drops all data in the table. The next create step rebuilds it empty.
        _db.c("DROP TABLE IF EXISTS `translations`");
      }

      @Override
      protected void d(android.arch.b.a.b_2 _db) {
        if (TranslationDatabase_Impl.this.b != null) {
          for (int _i = 0, _size = TranslationDatabase_Impl.this.b.size(); _i < _size; _i++) {
            ((f.b_2) TranslationDatabase_Impl.this.b.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void c(android.arch.b.a.b_2 _db) {
        // Stores the database before running callbacks, so listeners already see it assigned.
        TranslationDatabase_Impl.this.a = _db;
        TranslationDatabase_Impl.this.a(_db);
        if (TranslationDatabase_Impl.this.b != null) {
          for (int _i = 0, _size = TranslationDatabase_Impl.this.b.size(); _i < _size; _i++) {
            ((f.b_2) TranslationDatabase_Impl.this.b.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b_2 _db) {
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsTranslations = new HashMap<String, android.arch.b.b.b.a_2.a_3>(4);
        // The last argument is the column's position in the primary key. `key` is 1 and
        // `language_id` is 2, matching PRIMARY KEY(`key`, `language_id`); 0 means the column is
        // not part of the key.
        _columnsTranslations.put("key", new android.arch.b.b.b.a_2.a_3("key", "TEXT", true, 1));
        _columnsTranslations.put("value", new android.arch.b.b.b.a_2.a_3("value", "TEXT", true, 0));
        _columnsTranslations.put("language_id", new android.arch.b.b.b.a_2.a_3("language_id", "TEXT", true, 2));
        _columnsTranslations.put("created_at", new android.arch.b.b.b.a_2.a_3("created_at", "INTEGER", true, 0));
        final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysTranslations = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
        final HashSet<android.arch.b.b.b.a_2.d_2> _indicesTranslations = new HashSet<android.arch.b.b.b.a_2.d_2>(0);
        final android.arch.b.b.b.a_2 _infoTranslations = new android.arch.b.b.b.a_2("translations", _columnsTranslations, _foreignKeysTranslations, _indicesTranslations);
        final android.arch.b.b.b.a_2 _existingTranslations = android.arch.b.b.b.a_2.a(_db, "translations");
        // Opening fails if the on-disk table differs in columns, types, nullability or primary-key
        // order from the expected description.
        if (! _infoTranslations.equals(_existingTranslations)) {
          throw new IllegalStateException("Migration didn't properly handle translations(com.ellelia.translations.database.room.TranslationDb).\n"
                  + " Expected:\n" + _infoTranslations + "\n"
                  + " Found:\n" + _existingTranslations);
        }
      }
    }, "0c3d559c1433b9d9a0847249f7802c86");
    final android.arch.b.a.c_2.b_2 _sqliteConfig = android.arch.b.a.c_2.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openHelper)
        .a();
    final android.arch.b.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.b.b.d_2 c() {
    return new android.arch.b.b.d_2(this, "translations");
  }

  @Override
  public TranslationDao getTranslationDao() {
    // Double-checked lazy creation. The field is volatile so another thread never sees a partly
    // built DAO. At most one instance is created per database.
    if (daoInstance != null) {
      return daoInstance;
    } else {
      synchronized(this) {
        if(daoInstance == null) {
          daoInstance = new TranslationDaoImpl(this);
        }
        return daoInstance;
      }
    }
  }
}
