package com.ellelia.feature.productlist.remote.product.model

import com.d.a.e_2

/**
 * Only manufacturer and assets have defaults. Energy efficiency data and ratings are non-null and
 * have no default.
 */
data class RemoteProduct(
    @e_2(a = "article_id") val articleId: String,
    @e_2(a = "title") val title: String,
    @e_2(a = "manufacturer") val manufacturer: String? = null,
    @e_2(a = "assets") val assets: List<RemoteAssets> = listOf(),
    @e_2(a = "energy_efficiency_data") val energyEfficiencyData: RemoteEnergyEfficiencyData,
    @e_2(a = "ratings") val ratings: RemoteRatings
)
