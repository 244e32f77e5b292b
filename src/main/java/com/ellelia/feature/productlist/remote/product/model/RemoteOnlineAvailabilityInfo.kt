/*
 * Moshi-mapped online availability: a type plus delivery text, both required non-null fields.
 */
package com.ellelia.feature.productlist.remote.product.model

import com.squareup.moshi.Json

data class RemoteOnlineAvailabilityInfo(
    @Json(name = "delivery_information")
    val deliveryInformation: String,
    @Json(name = "type")
    val type: String
)
