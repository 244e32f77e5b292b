/*
 * Describes a product's price block as Moshi reads it, mapping each snake_case JSON key onto a
 * Kotlin property.
 */
package com.ellelia.feature.productlist.remote.product.model

import com.squareup.moshi.Json

/**
 * Amounts stay as strings, and only the strike and unit price fields may be null.
 */
data class RemotePriceInfo(
    @Json(name = "price") val price: String,
    @Json(name = "currency") val currency: String,
    @Json(name = "shipping_costs") val shippingCost: String,
    @Json(name = "shipping_costs_label") val shippingCostLabel: String,
    @Json(name = "strike_price") val strikePrice: String? = null,
    @Json(name = "strike_price_type") val strikePriceType: String? = null,
    @Json(name = "strike_price_label") val strikePriceLabel: String? = null,
    @Json(name = "unit_price") val unitPrice: String? = null
)
