package com.ellelia.feature.productlist.remote.product.model

import com.d.a.e_2

/**
 * Combines article id, price and availability; all three are required with no defaults.
 */
data class RemotePriceAndAvailabilityInfo(
    @e_2(a = "article_id")
    val articleId: String,
    @e_2(a = "price_info")
    val priceInfo: RemotePriceInfo,
    @e_2(a = "availability")
    val availabilityInfo: RemoteAvailabilityInfo
)
