/*
 * Immutable value holding an entry id plus a category's id and name.
 */
package ir.fensato.model.inputs.product_by_categories

/**
 * Being a data class, equality and hashing compare all three fields.
 */
data class RandomCategoriesModel(
    val id : Int,
    val categoryId : Int,
    val categoryName : String,
)
