/*
 * Holds one sort option read by Moshi from JSON; the searchParams key is exposed as queryString,
 * and selected marks it as chosen.
 */
package com.ellelia.feature.productlist.remote.search.model

import com.squareup.moshi.Json

data class RemoteSorting(
    @Json(name = "description") val description: String,
    @Json(name = "selected") val selected: Boolean,
    @Json(name = "searchParams") val queryString: String
)
