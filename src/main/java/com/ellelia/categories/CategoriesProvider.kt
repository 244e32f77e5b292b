package com.ellelia.categories

import com.ellelia.app.common.network.BackendClient
import com.ellelia.app.settings.AppSettings
import com.ellelia.categories.database.room.CategoryDao
import com.ellelia.categories.database.room.ProductCategory
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Gives back the stored product categories of the current language as a tree. When none are
 * stored for that language, the backend's categories are fetched and stored first.
 */
@Singleton
class CategoriesProvider @Inject constructor(
        private val categoryDao: CategoryDao,
        private val backendClient: BackendClient,
        private val appSettings: AppSettings
) {

    /**
     * Emits the top-level categories, each with its children sorted by index and linked to its
     * parent. Reads the database, so it must be subscribed to off the main thread.
     */
    fun getCategories(): Single<List<Category>> {
        return Single.fromCallable {
            val language = appSettings.getLanguage()
            var stored = categoryDao.findByLanguage(language)
            // A fetch happens only when this language has no rows at all; once any are stored,
            // they are served as they are.
            if (stored.isEmpty()) {
                categoryDao.insertAll(fetchCategories())
                // Read back so that the tree holds only this language's rows, whatever languages
                // the fetch returned.
                stored = categoryDao.findByLanguage(language)
            }
            toTree(stored, null)
        }
    }

    private fun fetchCategories(): List<ProductCategory> {
        // One timestamp for the whole fetch, so every row of a load has the same createdAt.
        val createdAt = System.currentTimeMillis()
        return backendClient.get<Array<ProductCategory>>(backendClient.url("categories").build(), Array<ProductCategory>::class.java)
                .map { it.copy(createdAt = createdAt) }
    }

    private fun toTree(stored: List<ProductCategory>, parent: Category?): List<Category> {
        // A null parent selects the top-level rows, whose parentId is null. Each level scans the
        // whole list, so the work grows with depth times row count.
        return stored.filter { it.parentId == parent?.id }
                .sortedWith(compareBy { it.sortIndex })
                .map {
                    val category = Category(it.categoryId, it.name, it.url, it.doi, it.level, it.sortIndex, parent = parent)
                    // Children are built after their parent exists so each child can link back to
                    // it.
                    category.categories = toTree(stored, category)
                    category
                }
    }
}
