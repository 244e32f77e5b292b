/*
 * Moshi-mapped pair of online and market availability; either may be absent from the JSON.
 */
package com.ellelia.feature.productlist.remote.product.model

import com.squareup.moshi.Json

data class RemoteAvailabilityInfo(
    @Json(name = "online")
    val online: RemoteOnlineAvailabilityInfo? = null,
    @Json(name = "market")
    val market: RemoteMarketAvailabilityInfo? = null
)
