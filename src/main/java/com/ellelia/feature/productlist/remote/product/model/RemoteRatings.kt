package com.ellelia.feature.productlist.remote.product.model

import com.d.a.e_2

/**
 * Holds only the summary, which is non-null with no default.
 */
data class RemoteRatings(
    @e_2(a = "rating_summary") val ratingSummary: RemoteRatingSummary
)
