package com.ellelia.feature.productlist.remote.product.model

import com.d.a.e_2

/**
 * Maps an asset record; usageType is required, pixelboxxId defaults to null when absent.
 */
data class RemoteAssets(
    @e_2(a = "pixelboxx_id")
    val pixelboxxId: String? = null,
    @e_2(a = "usage_type")
    val usageType: String
)
