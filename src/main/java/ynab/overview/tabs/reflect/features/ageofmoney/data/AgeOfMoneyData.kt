package ynab.overview.tabs.reflect.features.ageofmoney.data

/**
 * The budget's age of money for each month that has one, oldest first.
 */
data class AgeOfMoneyData(
    val months: List<MonthlyAgeOfMoney>,
)
