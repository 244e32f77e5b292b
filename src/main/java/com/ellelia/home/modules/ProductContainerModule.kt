package com.ellelia.home.modules

import com.google.gson.annotations.SerializedName

/** Represents the product container module. */
data class ProductContainerModule(
        val showMoreLink: ShowMoreLink,
        @SerializedName("products") val items: List<ProductContainerItem>,
        override val title: String,
        var scrollPositionPx: Int = 0
) : Module {

  override val type: String = TYPE

  override fun equals(other: Any?) = (other is ProductContainerModule) && items == other.items && showMoreLink == other.showMoreLink

  // Only the items and the show more link take part in equality.
  override fun hashCode() = items.hashCode() + showMoreLink.hashCode()

  companion object {
    const val TYPE = "productContainer"
  }
}
