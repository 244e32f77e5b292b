package com.ellelia.feature.productlist.remote.product.model

import com.d.a.e_2

/**
 * Prices and shipping costs are kept as strings, not numbers. The four strike and unit fields are
 * nullable with null defaults, so they may be absent.
 */
data class RemotePriceInfo(
    @e_2(a = "price") val price: String,
    @e_2(a = "currency") val currency: String,
    @e_2(a = "shipping_costs") val shippingCost: String,
    @e_2(a = "shipping_costs_label") val shippingCostLabel: String,
    @e_2(a = "strike_price") val strikePrice: String? = null,
    @e_2(a = "strike_price_type") val strikePriceType: String? = null,
    @e_2(a = "strike_price_label") val strikePriceLabel: String? = null,
    @e_2(a = "unit_price") val unitPrice: String? = null
)
