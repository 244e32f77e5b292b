/*
 * Holds one search filter as Moshi reads it from JSON; the filterType key lands in type, and
 * elements lists its options.
 */
package com.ellelia.feature.productlist.remote.search.model

import com.squareup.moshi.Json

data class RemoteFilter(
    @Json(name = "filterType") val type: String,
    @Json(name = "name") val name: String,
    @Json(name = "unit") val unit: String,
    @Json(name = "elements") val elements: List<RemoteFilterElement>
)
