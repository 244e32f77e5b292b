package com.ellelia.categories

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Gives back the stored product categories as a tree.
 */
@Singleton
class CategoriesProvider @Inject constructor()
