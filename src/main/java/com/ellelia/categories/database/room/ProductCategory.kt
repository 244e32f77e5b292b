/*
 * Declares the product_categories row, keyed by the pair of category id and language id. Its
 * foreign key points from parentId and language_id to the row with that category id in the same
 * language, and deleting that row cascades to its children.
 */
package com.ellelia.categories.database.room

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey

/**
 * A stored category of one language; top-level categories have no parent id.
 */
@Entity(tableName = "product_categories",
        primaryKeys = ["category_id", "language_id"],
        foreignKeys = [ForeignKey(entity = ProductCategory::class,
                parentColumns = ["category_id", "language_id"],
                childColumns = ["parent_id", "language_id"],
                onDelete = ForeignKey.CASCADE)])
/**
 * CategoryDao_Impl builds rows by passing column values in this parameter order.
 */
data class ProductCategory(
        @ColumnInfo(name = "category_id") val categoryId: String,
        @ColumnInfo(name = "language_id") val languageId: String,
        @ColumnInfo(name = "name") val name: String,
        @ColumnInfo(name = "url") val url: String,
        @ColumnInfo(name = "doi") val doi: String,
        @ColumnInfo(name = "level") val level: Int,
        @ColumnInfo(name = "parent_id") val parentId: String?,
        @ColumnInfo(name = "created_at") val createdAt: Long,
        @ColumnInfo(name = "sort_index") val sortIndex: Int
)
