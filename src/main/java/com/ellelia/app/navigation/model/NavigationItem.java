/*
 * Holds a navigation drawer entry that is parsed from JSON by Gson and stored by ORMLite. Its
 * category foreign key ties it to NavigationCategory's foreign collection, and login state and
 * language are set from outside after parsing.
 */
package com.ellelia.app.navigation.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ellelia.app.model.action.Action;
import com.ellelia.app.navigation.database.NavigationItemDao;

import java.io.ByteArrayOutputStream;

@DatabaseTable(tableName = "nav_drawer_items", daoClass = NavigationItemDao.class)
public class NavigationItem extends NavigationElement {
	@SerializedName("title")
	@DatabaseField(columnName = "title")
	private String title;

	@SerializedName("url")
	@DatabaseField(columnName = "url")
	private String url;

	@SerializedName("action")
	@DatabaseField(columnName = "action")
	private Action action;

	@SerializedName("src")
	@DatabaseField(columnName = "src")
	private String src;

	@SerializedName("doi")
	@DatabaseField(columnName = "doi")
	private String doi;

	/**
	 * Only the database generates this id; the JSON has no id field.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "logged_in")
	private Boolean loggedIn;

	@DatabaseField(columnName = "lang_id")
	private String langId;

	/**
	 * foreignAutoRefresh loads the full category row when an item is read, not just the category's
	 * id.
	 */
	@DatabaseField(columnName = "category", foreign = true, foreignAutoRefresh = true)
	private NavigationCategory category;

	private byte[] imageBytes;

	public NavigationItem() {
		// ORMLite needs a no-argument constructor; this one passes null for every value, so
		// imageBytes starts as an empty array and not as null.
		this(null, null, null, null, null, null);
	}

	private NavigationItem(String title, String url, Action action, Bitmap image, NavigationCategory category, String langId) {
		this.type = ElementType.NAVIGATION_ITEM.getValue();
		this.title = title;
		this.url = url;
		this.action = action;
		if (image == null) imageBytes = new byte[0];
		else imageBytes = this.toPngBytes(image);
		this.category = category;
		this.langId = langId;
	}

	/**
	 * Quality 100 is passed, but Android ignores the quality value for lossless formats such as
	 * PNG.
	 */
	private byte[] toPngBytes(Bitmap image) {
		ByteArrayOutputStream imgFileStream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, imgFileStream);
		return imgFileStream.toByteArray();
	}

	public String getSrc() {
		return src;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public Action getAction() {
		return action;
	}

	public String getDoi() {
		return doi;
	}

	@Override
	public void setLoggedIn(boolean loggedIn) {
		// Sets only this item's own flag; NavigationCategory.setLoggedIn is what fans the value
		// out to a category's items.
		this.loggedIn = loggedIn;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setLangId(String langId) {
		this.langId = langId;
	}

	public void setCategory(NavigationCategory category) {
		this.category = category;
	}
}
