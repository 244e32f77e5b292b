/*
 * Holds the top-level search response as read by Moshi; filters, sortings and paging nest the
 * other model classes, while products arrive only as ID strings.
 */
package com.ellelia.feature.productlist.remote.search.model

import com.squareup.moshi.Json

/**
 * The Kotlin names differ from the keys: products becomes productsIds and sortsList becomes
 * sortings.
 */
data class RemoteSearchResult(
    @Json(name = "filters") val filters: List<RemoteFilter>,
    @Json(name = "products") val productsIds: List<String>,
    @Json(name = "resultCount") val resultCount: Int,
    @Json(name = "sortsList") val sortings: List<RemoteSorting>,
    @Json(name = "paging") val paging: RemotePaging
)
