/*
 * A search term with its result count and returned products.
 */
package com.ellelia.feature.productlist.domain.model

data class SearchResult(
    val searchTerm : String,
    val resultCount : Int,
    val resultItems : List<Product>
)
