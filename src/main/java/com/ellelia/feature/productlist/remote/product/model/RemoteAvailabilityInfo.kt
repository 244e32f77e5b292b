package com.ellelia.feature.productlist.remote.product.model

import com.d.a.e_2

/**
 * Both online and market availability are optional; either may be null independently.
 */
data class RemoteAvailabilityInfo(
    @e_2(a = "online")
    val online: RemoteOnlineAvailabilityInfo? = null,
    @e_2(a = "market")
    val market: RemoteMarketAvailabilityInfo? = null
)
