/*
 * Holds a navigation drawer category that is both parsed by Gson and stored by ORMLite. Items
 * arrive from JSON in itemMap, which is not persisted, while itemCollection is filled from the
 * database by items whose foreign key points back here. linkItems sets that back-reference on the
 * parsed items so they can be saved under this category.
 */
package com.ellelia.app.navigation.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.ellelia.app.navigation.database.NavigationCategoryDao;

import java.util.HashMap;
import java.util.Map;

/**
 * title, logged_in and lang_id form a single unique combination, so the same title may exist once
 * per language and login state.
 */
@DatabaseTable(tableName = "nav_drawer_categories", daoClass = NavigationCategoryDao.class)
public class NavigationCategory extends NavigationElement {

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@SerializedName("title")
	@DatabaseField(columnName = "title", uniqueCombo = true)
	private String title;

	@DatabaseField(columnName = "logged_in", uniqueCombo = true)
	private Boolean loggedIn;

	@DatabaseField(columnName = "lang_id", uniqueCombo = true)
	private String langId;

	/**
	 * Loaded eagerly from the items table whenever a category is read, and it is null on a
	 * category built by Gson.
	 */
	@ForeignCollectionField(columnName = "items", eager = true)
	private ForeignCollection<NavigationItem> itemCollection;

	@SerializedName("items")
	@DatabaseField(persisted = false)
	private Map<Integer, NavigationItem> itemMap = new HashMap<>();

	public NavigationCategory() {
		// Fixes the type discriminator that NavigationElementTypeAdapter compares with the JSON
		// "type" value.
		type = ElementType.NAVIGATION_CATEGORY.getValue();
	}

	public ForeignCollection<NavigationItem> getItemCollection() {
		return itemCollection;
	}

	/**
	 * Does nothing if Gson set itemMap to null, for example when the JSON has "items": null.
	 */
	public void linkItems() {
		if (itemMap == null) {
			return;
		}

		for (NavigationItem item : itemMap.values()) {
			item.setCategory(this);
		}
	}

	@Override
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;

		if (itemMap != null) {
			for (NavigationItem item : itemMap.values()) {
				item.setLoggedIn(loggedIn);
			}
		}

		if (itemCollection != null) {
			for (NavigationItem item : itemCollection) {
				item.setLoggedIn(loggedIn);
			}
		}
	}

	public String getTitle() {
		return title;
	}

	public Map<Integer, NavigationItem> getItemMap() {
		return itemMap;
	}

	public int getId() {
		return id;
	}

	public Boolean getLoggedIn() {
		return loggedIn;
	}

	public String getLangId() {
		return langId;
	}

	public void setLangId(String langId) {
		this.langId = langId;
	}

	@Override
	public String toString() {
		// itemMap is left out, so items that are only parsed from JSON do not appear here.
		return "NavigationCategory(id=" + this.getId() + ", title=" + this.getTitle() + ", loggedIn=" + this.getLoggedIn() + ", langId=" + this.getLangId()
			+ ", itemCollection=" + this.getItemCollection() + ")";
	}
}
