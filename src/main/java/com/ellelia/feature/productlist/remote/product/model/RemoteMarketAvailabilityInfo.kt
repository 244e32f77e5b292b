/*
 * Moshi-mapped market availability for one store; all four fields are non-null with no defaults,
 * so decoding requires them.
 */
package com.ellelia.feature.productlist.remote.product.model

import com.squareup.moshi.Json

data class RemoteMarketAvailabilityInfo(
    @Json(name = "type")
    val type: String,
    @Json(name = "delivery_information")
    val deliveryInformation: String,
    @Json(name = "outlet_id")
    val outletId: String,
    @Json(name = "store_name")
    val storeName: String
)
