package com.ellelia.home.modules

import com.google.gson.annotations.SerializedName

/** Represents the image carousel module. */
data class ImageCarouselModule(
        @SerializedName("images") val items: List<ImageCarouselItem>,
        var scrollPosition: Int = 0
) : Module {

  override val type: String = TYPE

  /**
   * Always empty; the carousel supplies no title of its own.
   */
  @Deprecated(message = "Not used in new-new-home") override val title: String = ""

  /**
   * Equality compares only the items, so two carousels with equal items are equal even when
   * scroll positions differ.
   */
  override fun equals(other: Any?) = (other is ImageCarouselModule) && items == other.items

  override fun hashCode(): Int {
    return items.hashCode()
  }

  companion object {
    const val TYPE = "imageCarousel"
  }
}
