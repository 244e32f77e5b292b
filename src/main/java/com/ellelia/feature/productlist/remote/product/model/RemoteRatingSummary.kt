package com.ellelia.feature.productlist.remote.product.model

import com.d.a.e_2

/**
 * Average is a Float and count an Int. Neither is nullable or has a default.
 */
data class RemoteRatingSummary(
    @e_2(a = "rating_average") val averageRating: Float,
    @e_2(a = "rating_count") val ratingCount: Int
)
