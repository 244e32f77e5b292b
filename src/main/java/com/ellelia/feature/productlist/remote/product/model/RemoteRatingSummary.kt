/*
 * Carries a product's average rating as a float alongside its rating count.
 */
package com.ellelia.feature.productlist.remote.product.model

import com.squareup.moshi.Json

data class RemoteRatingSummary(
    @Json(name = "rating_average") val averageRating: Float,
    @Json(name = "rating_count") val ratingCount: Int
)
