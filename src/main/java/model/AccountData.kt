package model

data class AccountData(
    val accountName: String,
    val accountOnBudget: Boolean,
)
