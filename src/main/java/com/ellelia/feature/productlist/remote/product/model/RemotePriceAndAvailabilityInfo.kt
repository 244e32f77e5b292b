/*
 * Moshi-mapped price and availability for one article, pairing RemotePriceInfo with
 * RemoteAvailabilityInfo; all three fields are required.
 */
package com.ellelia.feature.productlist.remote.product.model

import com.squareup.moshi.Json

data class RemotePriceAndAvailabilityInfo(
    @Json(name = "article_id")
    val articleId: String,
    @Json(name = "price_info")
    val priceInfo: RemotePriceInfo,
    @Json(name = "availability")
    val availabilityInfo: RemoteAvailabilityInfo
)
