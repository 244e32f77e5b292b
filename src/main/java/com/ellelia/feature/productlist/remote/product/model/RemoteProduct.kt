/*
 * Models one product from the list response, nesting assets, energy data and ratings under their
 * JSON keys.
 */
package com.ellelia.feature.productlist.remote.product.model

import com.squareup.moshi.Json

/**
 * Only manufacturer and assets carry defaults, null and an empty list.
 */
data class RemoteProduct(
    @Json(name = "article_id") val articleId: String,
    @Json(name = "title") val title: String,
    @Json(name = "manufacturer") val manufacturer: String? = null,
    @Json(name = "assets") val assets: List<RemoteAssets> = listOf(),
    @Json(name = "energy_efficiency_data") val energyEfficiencyData: RemoteEnergyEfficiencyData,
    @Json(name = "ratings") val ratings: RemoteRatings
)
