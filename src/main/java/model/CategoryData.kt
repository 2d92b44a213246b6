package model

data class CategoryData(
    val categoryId: String,
    val categoryName: String,
    val internalName: String?,
    val hasScheduledAccountTransactions: Boolean,
)
