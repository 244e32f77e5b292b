/*
 * Lets Gson read the Suggestion interface by picking a concrete class from each object's type
 * field and handing the object back to Gson's context to fill.
 */
package com.ellelia.suggestions

import com.ellelia.suggestions.model.ErrorSuggestion
import com.ellelia.suggestions.model.QueryInCategory
import com.ellelia.suggestions.model.RecentSearchSuggestion
import com.ellelia.suggestions.model.SearchTerm
import com.ellelia.suggestions.model.Suggestion
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads each suggestion as the class that its type field names; an unknown type is read as null.
 */
class SuggestionDeserializer : JsonDeserializer<Suggestion> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Suggestion? {
        // A missing type field gives null through the safe call and falls to the else branch like
        // an unknown value; a non-object element makes asJsonObject throw.
        val type = when (json.asJsonObject.get(Suggestion.TYPE_FIELD)?.asString) {
            SearchTerm.TYPE -> SearchTerm::class.java
            QueryInCategory.TYPE -> QueryInCategory::class.java
            RecentSearchSuggestion.TYPE -> RecentSearchSuggestion::class.java
            ErrorSuggestion.TYPE -> ErrorSuggestion::class.java
            else -> return null
        }
        return context.deserialize(json, type)
    }
}
