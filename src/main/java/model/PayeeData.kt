package model

data class PayeeData(
    val payeeName: String,
)
