/*
 * Moshi-mapped shape of one asset entry in a product JSON response.
 */
package com.ellelia.feature.productlist.remote.product.model

import com.squareup.moshi.Json

data class RemoteAssets(
    @Json(name = "pixelboxx_id")
    val pixelboxxId: String? = null,
    @Json(name = "usage_type")
    val usageType: String
)
