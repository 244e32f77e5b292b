package com.ellelia.categories

data class Category @JvmOverloads constructor(
        val id: String,
        val name: String = "",
        val url: String = "",
        val doi: String = "",
        var level: Int = ROOT_CATEGORY_LEVEL,
        var sortIndex: Int = 0,
        var categories: List<Category> = emptyList(),
        var parent: Category? = null
) {

    companion object {

        const val ROOT_CATEGORY_ID = "root"
        private const val ROOT_CATEGORY_LEVEL = 0

        @JvmField
        val ROOT = Category(id = ROOT_CATEGORY_ID, level = ROOT_CATEGORY_LEVEL)

        /**
         * Populates subcategories with details about their parents.
         *
         * @param categories Categories to populate with links to their parent.
         * @see Category.parent
         */
        @JvmStatic
        @Deprecated(message = "Use CategoriesRepository instead")
        fun transformCategories(categories: List<Category>) {
            linkChildren(categories, null)
        }

        private fun linkChildren(categories: List<Category>, parent: Category?) {

            categories.forEach {
                it.parent = parent
                // A category without parent gets level 1, and each child one more than its parent.
                it.level = (parent?.level ?: 0) + 1

                linkChildren(it.categories, it)
            }
        }
    }

    /**
     * Flattens `this` category including all children. Ignores categories.parent.
     *
     * @see Category.parent
     */
    fun flatten(): List<Category> {
        // The list is pre-order: this category first, then each child's flattened list in order,
        // e.g. A(B(C), D) gives A, B, C, D.
        val list: MutableList<Category> = arrayListOf(this)
        this.categories
                ?.flatMap(Category::flatten)
                ?.let(list::addAll)

        return list
    }

    fun getPathFromRoot(): List<Category> {
        val list = mutableListOf<Category>()
        var c: Category? = this

        while (c != null) {
            list.add(c)
            c = c.parent
        }

        // The walk collects this category up to the topmost parent, and reversing it puts the
        // topmost first, e.g. C under B under A gives A, B, C.
        return list.reversed()
    }

    /**
     * Equality and hashing use only id, so categories with equal ids match in sets and maps even
     * when the other fields differ.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) return false
        other as Category

        return id == other.id
    }

    /**
     * Sorts the category children in regard of their index. Applied recursively till every category has it's children sorted.
     * Guaranteed to be stable.
     */
    fun sortByIndex(): Category {
        val comparator = SortIndexComparator<Category>()
        val sortedCategories: List<Category> = (this.categories.sortedWith(comparator).map(Category::sortByIndex))

        // A copy is returned and this category's list is left unsorted; copied children keep their
        // old parent reference.
        return this.copy(categories = sortedCategories)
    }

    class SortIndexComparator<T> : Comparator<T> {
         /**
          * This comparator only works on Category, and any other T fails on the cast.
          */
         override fun compare(a: T, b: T): Int = compareValues((a as Category).sortIndex, (b as Category).sortIndex)
    }

    override fun toString(): String {

        return "Category(id='$id', name='$name', url='$url', doi='$doi', " +
                "categories=$categories, level=$level)"
    }
}
