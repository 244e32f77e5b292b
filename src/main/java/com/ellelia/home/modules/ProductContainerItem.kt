/*
 * Holds one product shown inside a product container module, with several fields optional or
 * defaulted.
 */
package com.ellelia.home.modules

/** Represents the individual product item in product container module item list. */
data class ProductContainerItem(
        val name: String,
        val description: String? = null,
        val brandLogo: String? = null,
        val detailLink: String?,
        val imageURL: String?,
        val rating: Double = 0.0,
        val ratingCount: Int = 0,
        val features: List<Feature> = emptyList(),
        val price: String,
        val crossedPrice: String?,
        val energyEfficiency: String = "",
        val marketingFlags: List<String> = emptyList(),
        val clubProduct: Boolean = false,
        val modelNumber: Int
) {

  /**
   * Builds an item with empty strings for the required text fields and a zero model number,
   * leaving description and brand logo null and every other field at its declared default.
   */
  constructor() : this(
          name = "",
          detailLink = "",
          imageURL = "",
          price = "",
          crossedPrice = "",
          energyEfficiency = "",
          modelNumber = 0
  )
}
