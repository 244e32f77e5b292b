/*
 * Holds a title and list of categories as a home module tagged with the fixed categoriesModule
 * type.
 */
package com.ellelia.home.modules

import com.ellelia.categories.Category

/** Represents the module containing categories. */
data class CategoriesModule(override val title: String, val categories: List<Category>) : Module {

  override val type: String = TYPE

  companion object {
    const val TYPE = "categoriesModule"
  }
}
