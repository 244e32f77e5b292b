package com.ellelia.home.modules

/** Represents an item in the image carousel module. */
data class ImageCarouselItem(val src: String? = null, val doi: String? = null, val url: String? = null) {

  /**
   * Gives every field an empty string instead of the null defaults.
   */
  constructor() : this("", "", "")
}
