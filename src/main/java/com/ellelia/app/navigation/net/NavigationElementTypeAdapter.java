/*
 * Lets Gson build the right NavigationElement subclass: it reads the object's "type" member, maps
 * it to NavigationCategory or NavigationItem, and then hands the same JSON back to the context to
 * be deserialized as that concrete class.
 */
package com.ellelia.app.navigation.net;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ellelia.app.navigation.model.NavigationCategory;
import com.ellelia.app.navigation.model.NavigationElement;
import com.ellelia.app.navigation.model.NavigationItem;

import java.lang.reflect.Type;

public class NavigationElementTypeAdapter implements JsonDeserializer<NavigationElement> {
	@Override
	public NavigationElement deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// The cast assumes every element is a JSON object; an array or primitive here throws
		// ClassCastException rather than JsonParseException.
		JsonElement jsonElement = getTypeElement((JsonObject) json);
		Type type = resolveType(jsonElement);
		// Deserializes as the concrete class, so Gson fills that class's own @SerializedName
		// fields.
		return context.deserialize(json, type);
	}

	// Maps the "type" value of the JSON element to the concrete model class
	private Type resolveType(JsonElement jsonType) {
		// A type value that is not a string or number, such as an object, makes getAsString throw.
		String jsonTypeStr = jsonType.getAsString();
		if (jsonTypeStr.equals(NavigationElement.ElementType.NAVIGATION_CATEGORY.getValue())) {
			return NavigationCategory.class;
		}
		if (jsonTypeStr.equals(NavigationElement.ElementType.NAVIGATION_ITEM.getValue())) {
			return NavigationItem.class;
		}
		// A value that matches neither constant, for example "banner", makes the whole parse fail
		// here.
		throw new JsonParseException("No class found for type '" + jsonTypeStr + "'");
	}

	private JsonElement getTypeElement(JsonObject object) {
		// A missing "type" member fails here, but an explicit JSON null is returned as JsonNull
		// and fails later in getAsString.
		JsonElement jsonElement = object.get("type");
		if (jsonElement == null) {
			throw new JsonParseException("no 'type' member found in json file.");
		}
		return jsonElement;
	}
}
