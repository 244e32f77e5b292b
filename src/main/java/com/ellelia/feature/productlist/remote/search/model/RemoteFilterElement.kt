/*
 * Describes one option of a filter as Moshi reads it from JSON.
 */
package com.ellelia.feature.productlist.remote.search.model

import com.squareup.moshi.Json

/**
 * Only previewImageUrl has a default of null, so it may be missing; the other properties are
 * non-null and have no default.
 */
data class RemoteFilterElement(
    @Json(name = "name") val name: String,
    @Json(name = "recordCount") val recordCount: Int,
    @Json(name = "previewImageURL") val previewImageUrl: String? = null,
    @Json(name = "selected") val selected: Boolean
)
