/*
 * Extends ORMLite's generic DAO for navigation items with one bulk delete scoped to a language.
 */
package com.ellelia.app.navigation.database;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.ellelia.app.navigation.model.NavigationItem;

import java.sql.SQLException;

public class NavigationItemDao extends BaseDaoImpl<NavigationItem, Integer> {

	public NavigationItemDao(ConnectionSource connectionSource, Class<NavigationItem> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public NavigationItemDao(ConnectionSource connectionSource, DatabaseTableConfig<NavigationItem> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * Removes every item row whose lang_id matches. An unknown language deletes nothing and does
	 * not throw.
	 */
	public void deleteByLangId(String langId) throws SQLException {
		DeleteBuilder<NavigationItem, Integer> deleteBuilder = deleteBuilder();
		deleteBuilder.where().eq("lang_id", langId);
		deleteBuilder.delete();
	}
}
