/*
 * ORMLite helper for the app's local SQLite database. It owns the schema of eight entity tables
 * and rebuilds all of them on any version change, and it recovers from a downgrade by deleting the
 * database file. importData writes a fetched AppSnapshot into these tables, and the lookup methods
 * read view URLs by name and language, the stored configuration URL, scripts, and rating-popup
 * dates. Most DAO errors are printed and swallowed, so callers see null, an empty string or an
 * empty list instead of an exception.
 */
package com.ellelia.app.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.media.saturn.R;
import com.ellelia.app.domain.AppRatingPopupDate;
import com.ellelia.app.domain.ConfigurationParameter;
import com.ellelia.app.domain.Language;
import com.ellelia.app.domain.Script;
import com.ellelia.app.domain.View;
import com.ellelia.app.util.TranslationFormatter;
import com.ellelia.app.model.config.AppConfiguration;
import com.ellelia.app.model.config.AppSnapshot;
import com.ellelia.app.model.config.ScriptsData;
import com.ellelia.app.navigation.model.NavigationCategory;
import com.ellelia.app.navigation.model.NavigationItem;
import com.ellelia.app.settings.AppSettings;
import com.ellelia.app.settings.database.Feature;
import com.ellelia.app.settings.database.FeatureStore;
import com.ellelia.app.settings.mapping.SettingsMapper;
import com.ellelia.translations.Translation;
import com.ellelia.translations.database.TranslationStore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "ms_database.db";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 42;

    private final Context context;
    private final AppSettings appSettings;

    /**
     * Stays null until setTranslationStore is called; translateLegacy then returns only the
     * placeholder text.
     */
    private TranslationStore translationStore;

    public DatabaseHelper(Context context, AppSettings appSettings) {
        // The raw ormlite_config resource supplies ORMLite's table configuration to the helper.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
        this.context = context;
        this.appSettings = appSettings;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            Timber.i("onCreate");

            // This list must stay in step with dropAllTables: an entity added to only one of them
            // is either never created or never rebuilt on upgrade.
            TableUtils.createTable(connectionSource, NavigationCategory.class);
            TableUtils.createTable(connectionSource, NavigationItem.class);
            TableUtils.createTable(connectionSource, ConfigurationParameter.class);
           TableUtils.createTable(connectionSource, Language.class);
           TableUtils.createTable(connectionSource, View.class);
           TableUtils.createTable(connectionSource, Feature.class);
           TableUtils.createTable(connectionSource, Script.class);
           TableUtils.createTable(connectionSource, AppRatingPopupDate.class);
        } catch (SQLException e) {
            Timber.e(e, "Can't create database");
            // Rethrown unchecked because the overridden onCreate cannot throw SQLException.
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Timber.d("onUpgrade");
            // The old version number is ignored. Every upgrade drops all tables and recreates them
            // empty, so data returns only when importData runs again.
            dropAllTables();
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            Timber.e(e, "Can't drop databases");
            throw new RuntimeException(e);
        }
    }

    private void dropAllTables() throws SQLException {
        // The true flag ignores errors, so dropping a table that was never created does not stop
        // the upgrade.
        TableUtils.dropTable(connectionSource, NavigationCategory.class, true);
        TableUtils.dropTable(connectionSource, NavigationItem.class, true);
        TableUtils.dropTable(connectionSource, ConfigurationParameter.class, true);
        TableUtils.dropTable(connectionSource, Language.class, true);
        TableUtils.dropTable(connectionSource, View.class, true);
        TableUtils.dropTable(connectionSource, Feature.class, true);
        TableUtils.dropTable(connectionSource, Script.class, true);
        TableUtils.dropTable(connectionSource, AppRatingPopupDate.class, true);
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (DowngradeNotSupportedException exception) {
            Timber.e(exception, "Can't get a writable database: ");
            Timber.d("Deleting and recreating the database file...");
            context.getDatabasePath(DATABASE_NAME).delete();
            return super.getWritableDatabase();
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new DowngradeNotSupportedException();
    }

    /**
     * Writes every item through createOrUpdate inside one callBatchTasks call. An item whose id
     * already exists updates that row, and an empty collection writes nothing.
     */
    public <T> void createOrUpdateAll(final Class<T> itemClass, final Collection<T> items) throws Exception {
        final Dao<T, Integer> dao = getDao(itemClass);

        dao.callBatchTasks(() -> {
            for (T item : items) {
                dao.createOrUpdate(item);
            }
            return null;
        });
    }



    /**
     * Views and scripts are cleared before being inserted, so they end up matching the snapshot
     * exactly. Languages are replaced only when the snapshot has a list, and configuration values
     * are only added or overwritten. A null configuration throws at the getScripts call. A null
     * views list fails inside insertViews, where the error is only printed, so the views table is
     * left empty.
     */
    public void importData(AppSnapshot snapshot) {
        final FeatureStore featureStore = new FeatureStore(this);

        final AppConfiguration appConfiguration = snapshot.getConfiguration();

        clearViews();
        insertViews(snapshot.getViews());

        featureStore.saveFeatures(SettingsMapper.toFeatures(snapshot.getSettings()));
        insertConfiguration(appConfiguration);
        clearScripts();
        insertScripts(appConfiguration.getScripts());
        insertLanguages(snapshot.getLanguages());
    }

    @Deprecated
    public String translateLegacy(String textToTranslate) {
        // For example, "hello" becomes "??? hello ???". This is returned as is when there is no
        // store, or formatted as the fallback translation when the store has no match.
        String untranslated = String.format("??? %s ???", textToTranslate);

        if (translationStore == null) {
            return untranslated;
        } else {
            // An empty lookup falls back to a Translation carrying the placeholder, so the result
            // always passes through TranslationFormatter.format. blockingGet holds the caller
            // until the io-scheduler lookup finishes.
            return translationStore.findTranslation(textToTranslate)
                    // Fall back to the untranslated value
                    .toSingle(new Translation(textToTranslate, untranslated))
                    .map(translation -> TranslationFormatter.format(translation.getText()))
                    .subscribeOn(Schedulers.io())
                    .blockingGet();
        }
    }

    public void setTranslationStore(TranslationStore translationStore) {
        this.translationStore = translationStore;
    }

    public String getUrl(String viewName) {
        return getUrlForLanguage(viewName, appSettings.getLanguage());
    }

    public String getUrlForLanguage(String viewName, String language) {
        View viewItem = findView(viewName, language);
        if (viewItem != null) {
            return viewItem.getUrl();
        } else {
            // An empty string, not null, stands for both "no matching view" and "query failed".
            return "";
        }
    }

    private View findView(String name, String language) {
        List<View> viewList;
        View returnedView;

        try {
            // An empty language falls back to the current setting. A null language throws a
            // NullPointerException here, and the catch below does not handle it because it catches
            // only SQLException.
            String userLanguage = (language.isEmpty() ? appSettings.getLanguage() : language);
            Dao<View, String> viewDao = getDao(View.class);
            Map<String, Object> searchMap = new HashMap<>();
            searchMap.put("language", userLanguage);
            searchMap.put("name", name);
            // Matches on both columns exactly. When several rows match, the first row in the
            // returned list is used.
            viewList = viewDao.queryForFieldValuesArgs(searchMap);
            if (viewList.isEmpty()) {
                returnedView = null;
            } else {
                returnedView = viewList.get(0);
            }
            return returnedView;
        } catch (SQLException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void clearViews() {
        try {
            Dao<View, Integer> viewDao = getDao(View.class);
            viewDao.deleteBuilder().delete();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public void insertViews(final List<View> views) {
        try {

            final Dao<View, Integer> viewDao = getDao(View.class);

            viewDao.callBatchTasks(
                    () -> {
                        for (View view : views) {
                            Timber.d("insertView called for view name: " + view.getName() + " url: " + view.getUrl() + " language: " + view.getLanguage());
                            viewDao.createOrUpdate(view);
                        }
                        return null;
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the stored languages with the snapshot's; a snapshot without languages keeps them.
     */
    private void insertLanguages(List<Language> languages) {
        if (languages == null) {
            return;
        }
        try {
            getDao(Language.class).deleteBuilder().delete();
            createOrUpdateAll(Language.class, languages);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String findScript(String name) {
        try {
            Dao<Script, String> scriptDao = getDao(Script.class);
            // The script name is the primary key, so each name has at most one value.
            Script script = scriptDao.queryForId(name);
            if (script == null) {
                return null;
            } else {
                return (script.getValue());
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private void insertScripts(ScriptsData scriptsData) {
        if (scriptsData == null) {
            return;
        }

        try {
            Dao<Script, String> scriptDao = getDao(Script.class);
            Map<String, String> scripts = scriptsData.getEntries();
            // A null ScriptsData or null entries map writes nothing, and because importData clears
            // the table first, scripts then stay empty.
            if (scripts == null) {
                return;
            }

            for (Map.Entry<String, String> entry : scripts.entrySet()) {
                scriptDao.createOrUpdate(new Script(entry.getKey(), entry.getValue()));
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    private void clearScripts() {
        try {
            Dao<Script, String> scriptDao = getDao(Script.class);
            scriptDao.deleteBuilder().delete();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    private ConfigurationParameter findConfigParameter(String name) {
        try {
            Dao<ConfigurationParameter, String> configurationParameterStringDao = getDao(ConfigurationParameter.class);
            return configurationParameterStringDao.queryForId(name);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private void insertConfiguration(AppConfiguration configuration) {
        // Only this one URL is persisted from the configuration. When the snapshot's value is
        // null, the previously stored row is kept, because this table is never cleared during
        // import.
        if (configuration.getPixelboxxUrl() != null) {
            insertConfigParameter(new ConfigurationParameter("pixelboxxUrl", configuration.getPixelboxxUrl()));
        }
    }

    private void insertConfigParameter(ConfigurationParameter parameter) {
        try {
            Dao<ConfigurationParameter, String> configurationParameterStringDao = getDao(ConfigurationParameter.class);
            configurationParameterStringDao.createOrUpdate(parameter);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public void saveRatingPopupDate(AppRatingPopupDate date) {
        try {
            Dao<AppRatingPopupDate, String> dao = getDao(AppRatingPopupDate.class);
            // createOrUpdate keys on the entity id, so saving a date with an existing id replaces
            // that row instead of adding one.
            dao.createOrUpdate(date);

        } catch(SQLException e) {
            e.printStackTrace();
        }
    }

    public List<AppRatingPopupDate> getRatingPopupDates() {
        try {
            Dao<AppRatingPopupDate, String> dao = getDao(AppRatingPopupDate.class);
            return dao.queryForAll();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A query failure returns an empty list, which callers cannot tell apart from "no dates
        // saved".
        return new ArrayList<>();
    }

    public String getPixelboxxUrl() {
        ConfigurationParameter parameter = findConfigParameter("pixelboxxUrl");
        if (parameter != null) {
            return parameter.getValue();
        } else {
            // Null when no configuration URL has been imported, or when the lookup failed.
            return null;
        }

    }

    public String getAppToken()
    {
        // Returns the script value imported under this key, or null when it is absent or the query
        // fails.
        return(findScript("app_token_android"));
    }

    /**
     * Private so that only onDowngrade raises it and only getWritableDatabase catches it. Other
     * SQLiteExceptions are not handled there.
     */
    private static class DowngradeNotSupportedException extends SQLiteException {
    }

}
