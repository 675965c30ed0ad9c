package ir.ixsanex.model.output.product_category

/**
 * Product categories come from the same category/get endpoint as blog categories and have the same
 * shape (data[]{id, name, count, description, childs[]}), so the post_category classes, Parcelable
 * already, serve both.
 */
typealias ProductCategoryModel = ir.ixsanex.model.output.post_category.PostCategoryModel

typealias Data = ir.ixsanex.model.output.post_category.Data

typealias Child = ir.ixsanex.model.output.post_category.Child
