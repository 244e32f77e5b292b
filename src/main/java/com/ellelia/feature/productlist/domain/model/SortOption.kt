/*
 * Selectable sort with title, selected flag and multi-valued query parameters.
 */
package com.ellelia.feature.productlist.domain.model

data class SortOption(
        val title : String,
        val selected : Boolean,
        val queryParams : Map<String, List<String>>
)
