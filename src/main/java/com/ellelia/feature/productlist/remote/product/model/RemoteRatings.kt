/*
 * Wraps the rating summary, matching the nested rating_summary object in JSON.
 */
package com.ellelia.feature.productlist.remote.product.model

import com.squareup.moshi.Json

data class RemoteRatings(
    @Json(name = "rating_summary") val ratingSummary: RemoteRatingSummary
)
