/*
 * Exposes a fixed, read-only set of thirty-two table names as a top-level value. Callers use it
 * for lookup or iteration.
 */
package ynab.slik.schema

/**
 * setOf keeps insertion order, so iteration follows the order written here. Membership checks are
 * exact, case-sensitive string matches.
 */
public val tableNames: Set<String> = setOf(
  "AccountMappings",
  "AccountMonthlyCalculations",
  "Accounts",
  "BudgetVersionKnowledge",
  "Budgets",
  "CalculationQueue",
  "CalculationTransactions",
  "CategorySuggestions",
  "Families",
  "FamilyKnowledge",
  "FamilyMembers",
  "GlobalSettings",
  "MasterCategories",
  "MoneyMovementGroups",
  "MoneyMovements",
  "MonthlyBudgets",
  "MonthlySubCategoryBudgets",
  "PayeeLocations",
  "PayeeRenameConditions",
  "Payees",
  "ScheduledSubTransactions",
  "ScheduledTransactions",
  "Settings",
  "SubCategories",
  "SubTransactions",
  "Transactions",
  "UserBudgets",
  "UserKnowledge",
  "UserPrivacyPolicyAgreements",
  "UserSettings",
  "Users",
  "VersionInfo",
)
