package com.ellelia.feature.productlist.remote.product.model

import com.d.a.e_2

/**
 * Online availability requires both delivery information and type; neither has a default.
 */
data class RemoteOnlineAvailabilityInfo(
    @e_2(a = "delivery_information")
    val deliveryInformation: String,
    @e_2(a = "type")
    val type: String
)
