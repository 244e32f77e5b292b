package com.ellelia.app.navigation.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * An entry of the navigation drawer: a category or an item, told apart by its type.
 */
public abstract class NavigationElement {

	/**
	 * Gson fills it from the JSON's type field. ElementType lists the values "category" and
	 * "item".
	 */
	@SerializedName("type")
	@DatabaseField(columnName = "type")
	protected String type;

	/**
	 * Set when the object is created. NavigationRepository's one-day check compares against it.
	 */
	@DatabaseField(columnName = "created_at")
	protected Date createdAt = new Date();

	public abstract void setLoggedIn(boolean loggedIn);

	public enum ElementType {
		NAVIGATION_CATEGORY("category"),
		NAVIGATION_ITEM("item");

		private final String value;

		ElementType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
