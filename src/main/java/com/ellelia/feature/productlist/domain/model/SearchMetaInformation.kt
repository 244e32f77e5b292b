/*
 * Search paging counts and the sort options offered for the results.
 */
package com.ellelia.feature.productlist.domain.model

data class SearchMetaInformation(
    val searchResultCount : Int,
    val pageCount : Int,
    val resultsPerPage : Int,
    val sortOptions : List<SortOption>
)
