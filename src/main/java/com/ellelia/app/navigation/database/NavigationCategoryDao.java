/*
 * Adds language-scoped queries over the navigation category table to ORMLite's generic DAO; the
 * model class names this DAO as its daoClass.
 */
package com.ellelia.app.navigation.database;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.ellelia.app.navigation.model.NavigationCategory;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class NavigationCategoryDao extends BaseDaoImpl<NavigationCategory, Integer> {
	public NavigationCategoryDao(ConnectionSource connectionSource, Class<NavigationCategory> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public NavigationCategoryDao(ConnectionSource connectionSource, DatabaseTableConfig<NavigationCategory> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * Builds lang_id = ? AND logged_in = ?, and adds AND created_at >= date only when date is not
	 * null. For example, ("en", true, null) returns every English logged-in category, whatever its
	 * age.
	 */
	public List<NavigationCategory> findByLangIdAndLoggedInSince(String langId, boolean loggedIn, Date date) throws SQLException {
		Where<NavigationCategory, Integer> where = queryBuilder().where()
			.eq("lang_id", langId)
			.and()
			.eq("logged_in", loggedIn);
		if (date != null) {
			where = where.and()
				.ge("created_at", date);
		}

		return where.query();
	}

	/**
	 * Deletes only category rows for the language; item rows are removed separately through
	 * NavigationItemDao.
	 */
	public void deleteByLangId(String langId) throws SQLException {
		DeleteBuilder<NavigationCategory, Integer> deleteBuilder = deleteBuilder();
		deleteBuilder.where().eq("lang_id", langId);
		deleteBuilder.delete();
	}
}
