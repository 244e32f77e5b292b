package com.ellelia.feature.productlist.remote.product.model

import com.d.a.e_2

/**
 * Market availability where all four fields are non-null, so each key must be present in the
 * payload.
 */
data class RemoteMarketAvailabilityInfo(
    @e_2(a = "type")
    val type: String,
    @e_2(a = "delivery_information")
    val deliveryInformation: String,
    @e_2(a = "outlet_id")
    val outletId: String,
    @e_2(a = "store_name")
    val storeName: String
)
