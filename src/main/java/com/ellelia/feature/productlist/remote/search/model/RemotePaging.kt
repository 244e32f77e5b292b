/*
 * Carries the page position of a search result, which Moshi reads from the three keys of the
 * paging object.
 */
package com.ellelia.feature.productlist.remote.search.model

import com.squareup.moshi.Json

data class RemotePaging(
    @Json(name = "currentPage") val currentPage: Int,
    @Json(name = "pageCount") val pageCount: Int,
    @Json(name = "resultsPerPage") val resultsPerPage: Int
)
