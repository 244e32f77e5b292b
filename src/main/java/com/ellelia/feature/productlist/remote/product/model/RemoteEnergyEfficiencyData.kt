package com.ellelia.feature.productlist.remote.product.model

import com.d.a.e_2

/**
 * Efficiency class and label color are independent optional strings, null when missing.
 */
data class RemoteEnergyEfficiencyData(
    @e_2(a = "energy_efficiency_class")
    val efficiencyClass: String? = null,
    @e_2(a = "energy_efficiency_color")
    val labelColor: String? = null
)
