/*
 * Four plain strings that QueryInCategory carries to describe its category.
 */
package com.ellelia.suggestions.model

data class SuggestionsCategoryAttributes(
        val categoryPath: String,
        val categoryName: String,
        val fullQuery: String,
        val filterFrequency: String
)
