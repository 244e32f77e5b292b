/*
 * Moshi-mapped energy label data; both fields are optional and their JSON keys differ from the
 * property names.
 */
package com.ellelia.feature.productlist.remote.product.model

import com.squareup.moshi.Json

data class RemoteEnergyEfficiencyData(
    @Json(name = "energy_efficiency_class")
    val efficiencyClass: String? = null,
    @Json(name = "energy_efficiency_color")
    val labelColor: String? = null
)
