/*
 * Builds the SQL behind a transaction list and hands back cursors over its rows, all in one fixed
 * column shape. searchQuery stitches six SELECT branches together with UNION ALL: scheduled
 * transactions, mirrored rows for the far side of scheduled transfers, real transactions, and
 * sub-transaction rows that only appear under a category filter. uncategorizedSearchQuery keeps
 * just the real-transaction branch and narrows it to rows that still need attention. Both queries
 * share argumentTypes, so callers bind the same seven arguments in the same order.
 * mobileSearchCursor gets its SQL text and arguments from a passed-in builder and reads the result
 * with the same allColumns as the two raw queries.
 */
package ynab.app.database.queries

import app.db.query.ArgumentBinder
import app.db.query.ColumnDefinitions
import app.db.query.DbType
import app.db.query.RawQuery
import app.db.query.RowCursor
import app.db.query.newNullableColumn
import io.requery.android.database.sqlite.SQLiteDatabase
import ynab.app.util.Tuple7
import ynab.sharedlibrary.v8.MobileTransactionSearchQueryBuilder

/**
 * A singleton whose vals are all built once, on first use, and then shared by every caller. Every
 * branch of both SQL texts tests tombstones as "isTombstone = 0 OR isTombstone IS NULL" on the two
 * joined account rows. This lets a row through when its LEFT JOIN found no account, since the join
 * fills in NULLs. A row whose account is tombstoned is still dropped.
 */
object TransactionsQueries {
  /**
   * Binds positions ?1 to ?7 of both SQL texts, in this order. ?1 is the budget version id. ?2 is
   * the inclusive start and ?3 the exclusive end, both epoch milliseconds, so adjacent windows
   * never both contain the same row. ?4 is an account id, or '' for all accounts. ?5 is a sub
   * category id, '' for no category filter, or '__uncategorized__'. ?6 = 1 admits rows whose
   * source is 'Pending'. ?7 = 0 drops rows whose cleared value is 'Reconciled'.
   */
  private val argumentTypes = ArgumentBinder.binder7(
        // budget version id
        DbType.StringType,
        // date range
        DbType.LongType,
        DbType.LongType,
        // optional account and category filters
        DbType.StringType,
        DbType.StringType,
        // include pending, include reconciled
        DbType.BooleanType,
        DbType.BooleanType
  )

  /**
   * Not unique per row. Sub-transaction rows repeat their parent's id. Mirrored transfer rows
   * append '_fabricatedOtherSideOfScheduledTransfer' or
   * '_fabricatedOtherSideOfScheduledSubTransfer' to the source entity id, so they never collide
   * with it. It is also the last ORDER BY key, which fixes the order of rows that tie on
   * everything else.
   */
  val transactionIdColumn = newNullableColumn("transactionId", DbType.StringType)
  /**
   * Real rows take the stored value as is. Scheduled rows derive it from upcomingInstances:
   * substr(…, 2, 10) skips the leading brace and keeps a YYYY-MM-DD string. That string gets '
   * 12:00:00' appended, and strftime('%s') turns the result into epoch seconds, which are
   * multiplied by 1000. So a date of D yields noon on D in milliseconds. The same expression is
   * repeated in each date filter, so the filter and this column always agree.
   */
  val dateColumn = newNullableColumn("date", DbType.LongType)
  /**
   * NULL for every scheduled row and every mirrored transfer row. Sub-transaction rows show their
   * parent transaction's cleared value.
   */
  val clearedColumn = newNullableColumn("cleared", DbType.ClearedStatusType)
  /**
   * Literal 1 in the three scheduled branches and 0 in the others. It is the first sort key
   * (DESC), so all scheduled rows come before every real row.
   */
  val isScheduledTransactionColumn = newNullableColumn("isScheduledTransaction", DbType.BooleanType)
  /**
   * Copied from the scheduled transaction, including for its sub-transaction and mirrored rows. It
   * is NULL on every real-transaction row.
   */
  val frequencyColumn = newNullableColumn("frequency", DbType.FrequencyType)
  /**
   * Without a transfer account, this is the payee name; sub rows prefer their own payee over the
   * parent's. With a transfer account, a prefix is joined to the other account's name. 'To/From: '
   * is used when the amount is 0 or the account type is blank, and 'Payment: ' when the other
   * account has a listed debt type. Otherwise the direction and the cash-like types (Checking,
   * Savings, OtherAsset, Cash) decide. Example: between two Checking accounts, -5000 in X reads
   * 'Transfer to: Y', and its mirrored row reads 'Transfer from: X'.
   */
  val payeeNameColumn = newNullableColumn("payeeName", DbType.NullableStringType)
  /**
   * Sub rows carry only the sub-transaction's share. Mirrored transfer rows negate the source
   * amount, so a scheduled -5000 in one account also shows as +5000 in the other. As the fourth
   * sort key (ascending), on the same date the row with -2000 comes before the one with 1500.
   */
  val amountColumn = newNullableColumn("amount", DbType.LongType)
  /**
   * Sub rows show the sub-transaction's own memo, not the parent's.
   */
  val memoColumn = newNullableColumn("memo", DbType.NullableStringType)
  /**
   * In mirrored transfer rows this is the transfer account's name, because the two accounts trade
   * places there.
   */
  val accountNameColumn = newNullableColumn("accountName", DbType.StringType)
  /**
   * NULL whenever the account is off budget, including mirrored rows. When present, the same value
   * decides the 'Inflow: Ready to Assign' and split labels and the isSplit flag.
   */
  val categoryInternalNameColumn = newNullableColumn("categoryInternalName", DbType.NullableStringType)
  /**
   * Sub-transaction and mirrored rows take the flag of their parent transaction.
   */
  val flagColumn = newNullableColumn("flag", DbType.NullableFlagType)
  /**
   * Always 1 on scheduled and mirrored rows; real rows copy the stored accepted value. In
   * uncategorizedSearchQuery, accepted = 0 on its own is enough to include a row.
   */
  val isAcceptedColumn = newNullableColumn("isAccepted", DbType.BooleanType)
  /**
   * 1 only on real main-transaction rows whose source is 'Pending'. Such rows appear only when ?6
   * = 1: otherwise the CASE in the IN list yields NULL, so 'Pending' matches no member and the row
   * is filtered out. This is the second sort key, placing pending rows right after scheduled ones.
   */
  val isPendingTransactionColumn = newNullableColumn("isPendingTransaction", DbType.BooleanType)
  /**
   * 1 on real main-transaction rows whose source is 'ImportedPending'. That source is always in
   * the allowed list, so unlike 'Pending' these rows don't depend on ?6.
   */
  val isImportedPendingTransactionColumn = newNullableColumn("isImportedPendingTransaction", DbType.BooleanType)
  /**
   * NULL when the account is off budget and on all mirrored transfer rows. Sub rows use the
   * sub-transaction's category, not the parent's.
   */
  val categoryIdColumn = newNullableColumn("categoryId", DbType.NullableStringType)
  /**
   * The first matching rule wins. An off-budget account gives ''. A transfer to an on-budget
   * account gives 'Transfer'. On real main rows only, a pending row with no category gives
   * 'Uncategorized'. The two special internal names become 'Inflow: Ready to Assign' and 'Split
   * (Multiple Categories)…'. Anything else shows the category name. Mirrored rows use fixed
   * values: 'Transfer' for whole transfers and '' for sub-transfers.
   */
  val categoryNameColumn = newNullableColumn("categoryName", DbType.NullableStringType)
  /**
   * 1 only when the category's internal name is 'Category/__Split__'. Sub rows and mirrored rows
   * always get 0.
   */
  val isSplitColumn = newNullableColumn("isSplit", DbType.BooleanType)
  /**
   * NULL on all scheduled and mirrored rows. Sub rows show the parent's value.
   */
  val matchedTransactionIdColumn = newNullableColumn("matchedTransactionId", DbType.NullableStringType)
  /**
   * Mirrored transfer rows take the transfer account's on-budget flag, since the accounts trade
   * places there.
   */
  val accountOnBudgetColumn = newNullableColumn("accountOnBudget", DbType.BooleanType)

  /**
   * Shared by searchQuery, uncategorizedSearchQuery and mobileSearchCursor. Each of the two SQL
   * texts selects a column under every one of these names; the SQL selects further columns too,
   * such as subTransactionId, accountId and payeeId, that are not listed here. A column added here
   * must get a matching alias in every SELECT branch, and UNION ALL also needs each branch to keep
   * the same column count and order.
   */
  private val allColumns = ColumnDefinitions.of(
        transactionIdColumn, dateColumn, clearedColumn, isScheduledTransactionColumn, frequencyColumn,
        payeeNameColumn, amountColumn, memoColumn, accountNameColumn, categoryInternalNameColumn,
        flagColumn, isAcceptedColumn, isPendingTransactionColumn, isImportedPendingTransactionColumn,
        categoryIdColumn, categoryNameColumn, isSplitColumn, matchedTransactionIdColumn,
        accountOnBudgetColumn
  )

  /**
   * The six branches always run: scheduled, mirrored scheduled transfers, real, category scheduled
   * subs, category subs, mirrored scheduled sub-transfers. Each branch's WHERE decides if it
   * returns rows. The two mirrored branches require ?5 = '' and match ?4 against the transfer
   * account. The two category-sub branches require ?5 to be non-empty, so split parts appear one
   * by one only in category lists. Example: with ?5 = '', no sub rows appear, and each scheduled
   * transfer shows once per account. The sub-transaction branch ignores ?6 and ?7 and never admits
   * 'Pending'. The real-transaction branches drop rows whose debtTransactionType is 2 or 3,
   * keeping NULL.
   */
  val searchQuery: RawQuery<Tuple7<String, Long, Long, String, String, Boolean, Boolean>, Any> = RawQuery(
        argumentTypes,
        allColumns,
        """WITH SubTransactionSearchCTE AS (
  SELECT
    NULL AS splitParentId,
    NULL AS subTransactionSearchText
),
     ScheduledSubTransactionSearchCTE AS (
  SELECT
    NULL AS splitParentId,
    NULL AS subTransactionSearchText
)
                

SELECT
  T.entityId as transactionId,
  NULL as subTransactionId,

  (strftime('%s', substr(T.upcomingInstances, 2, 10) || ' 12:00:00') * 1000) as date,
  T.frequency as frequency,
  1 as isScheduledTransaction,
  0 as isPendingTransaction,
  0 as isImportedPendingTransaction,
  1 as isAccepted,

  T.amount as amount,

  T.accountId as accountId,
  A.accountName as accountName,
  A.onBudget as accountOnBudget,
  A.accountType as accountType,

  CASE WHEN A.onBudget = 1 THEN T.subCategoryId ELSE NULL END as categoryId,
  CASE
    WHEN A.onBudget = 0                                                                      THEN ''
    WHEN TA.onBudget = 1                                                                     THEN 'Transfer'
    WHEN SC.internalName = 'Category/__ImmediateIncome__' THEN 'Inflow: Ready to Assign'
    WHEN SC.internalName = 'Category/__Split__'           THEN 'Split (Multiple Categories)…'
    ELSE                                                                                          SC.name
  END as categoryName,
  CASE WHEN A.onBudget = 1 THEN SC.internalName ELSE NULL END as categoryInternalName,

  T.payeeId as payeeId,
  CASE
    WHEN T.transferAccountId IS NULL THEN P.name
    ELSE 
CASE
WHEN COALESCE(A.accountType, '') = '' THEN 'To/From: '
WHEN TA.accountType IN ('Mortgage', 'AutoLoan', 'StudentLoan', 'PersonalLoan', 'MedicalDebt', 'OtherDebt') THEN 'Payment: '
WHEN NOT T.amount = 0 THEN
    CASE WHEN T.amount <= 0 THEN
        CASE
            WHEN A.accountType IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
                AND TA.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
            THEN 'Payment to: '
            ELSE 'Transfer to: '
        END
    ELSE
        CASE
            WHEN (
                    (A.accountType IN ('Checking', 'Savings', 'OtherAsset', 'Cash')) OR
                    (
                        A.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash') AND
                        TA.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
                    )
                )
            THEN 'Transfer from: '
            ELSE 'Payment from: '
        END
    END
ELSE 'To/From: '
END || TA.accountName
  END as payeeName,

  T.memo as memo,
  NULL as cleared,
  NULL as checkNumber,
  T.flag as flag,

  NULL as matchedTransactionId,

  T.transferAccountId as transferAccountId,
  TA.accountName as transferAccountName,

  NULL as transferTransactionId,
  NULL as transferSubTransactionId,

  CASE WHEN SC.internalName = 'Category/__Split__' THEN 1 ELSE 0 END as isSplit,

  ScheduledSubTransactionSearchCTE.subTransactionSearchText as subTransactionSearchText


FROM
  ScheduledTransactions T

LEFT JOIN
  Accounts A
ON
  T.accountId = A.entityId

LEFT JOIN
  SubCategories SC
ON
  T.subCategoryId = SC.entityId

LEFT JOIN
  Payees P
ON
  T.payeeId = P.entityId

LEFT JOIN
  Accounts TA
ON
  T.transferAccountId = TA.entityId

LEFT JOIN
  ScheduledSubTransactionSearchCTE
ON
  ScheduledSubTransactionSearchCTE.splitParentId = transactionId


WHERE
  T.budgetVersionId = ?1
AND
  T.isTombstone = 0
AND
  length(T.upcomingInstances) >= 12 /* Must have at least one instance, e.g. {2016-12-01} */
AND
  (A.isTombstone = 0 OR A.isTombstone IS NULL)
AND
  (TA.isTombstone = 0 OR TA.isTombstone IS NULL)
AND
  (strftime('%s', substr(T.upcomingInstances, 2, 10) || ' 12:00:00') * 1000) >= ?2 /* Start date is inclusive */
AND
  (strftime('%s', substr(T.upcomingInstances, 2, 10) || ' 12:00:00') * 1000) < ?3 /* End date is exclusive */

/* Optional Account Filter */
AND
  (?4 = '' OR T.accountId = ?4)

/* Optional Category Filter */
AND
  ((?5 = '' OR (T.subCategoryId = ?5 AND A.onBudget = 1)) OR (?5 = '__uncategorized__' AND T.subCategoryId IS NULL AND A.onBudget = 1 AND (TA.onBudget = 0 OR TA.onBudget IS NULL)))


/* END main scheduled transactions */

UNION ALL

/* START main scheduled transfer counterpart transactions */

SELECT
  (T.entityId || '_fabricatedOtherSideOfScheduledTransfer') as transactionId,
  NULL as subTransactionId,

  (strftime('%s', substr(T.upcomingInstances, 2, 10) || ' 12:00:00') * 1000) as date,
  T.frequency as frequency,
  1 as isScheduledTransaction,
  0 as isPendingTransaction,
  0 as isImportedPendingTransaction,
  1 as isAccepted,

  (T.amount * -1) as amount,    /* amounts are inverse for transfer counterparts */

  T.transferAccountId as accountId, /* accounts are reversed */
  TA.accountName as accountName,    /* accounts are reversed */
  TA.onBudget as accountOnBudget,
  TA.accountType as accountType,

  /* Scheduled transfer counterparts can't have categories. */
  NULL as categoryId,
  'Transfer' as categoryName,
  NULL as categoryInternalName,

  T.payeeId as payeeId,
  /* accounts and outflow direction are reversed */
  
CASE
WHEN COALESCE(TA.accountType, '') = '' THEN 'To/From: '
WHEN A.accountType IN ('Mortgage', 'AutoLoan', 'StudentLoan', 'PersonalLoan', 'MedicalDebt', 'OtherDebt') THEN 'Payment: '
WHEN NOT T.amount = 0 THEN
    CASE WHEN T.amount > 0 THEN
        CASE
            WHEN TA.accountType IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
                AND A.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
            THEN 'Payment to: '
            ELSE 'Transfer to: '
        END
    ELSE
        CASE
            WHEN (
                    (TA.accountType IN ('Checking', 'Savings', 'OtherAsset', 'Cash')) OR
                    (
                        TA.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash') AND
                        A.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
                    )
                )
            THEN 'Transfer from: '
            ELSE 'Payment from: '
        END
    END
ELSE 'To/From: '
END || A.accountName as payeeName,

  T.memo as memo,
  NULL as cleared,
  NULL as checkNumber,
  T.flag as flag,

  NULL as matchedTransactionId,

  T.accountId as transferAccountId,     /* accounts are reversed */
  A.accountName as transferAccountName, /* accounts are reversed */

  NULL as transferTransactionId,
  NULL as transferSubTransactionId,

  0 as isSplit,  /* can't have a category, so can't be a split */

  NULL as subTransactionSearchText


FROM
  ScheduledTransactions T

LEFT JOIN
  Accounts A
ON
  T.accountId = A.entityId

LEFT JOIN
  SubCategories SC
ON
  T.subCategoryId = SC.entityId

LEFT JOIN
  Payees P
ON
  T.payeeId = P.entityId

LEFT JOIN
  Accounts TA
ON
  T.transferAccountId = TA.entityId

LEFT JOIN
  ScheduledSubTransactionSearchCTE
ON
  ScheduledSubTransactionSearchCTE.splitParentId = transactionId


WHERE
  T.budgetVersionId = ?1
AND
  T.isTombstone = 0
AND
  length(T.upcomingInstances) >= 12 /* Must have at least one instance, e.g. {2016-12-01} */
AND
  (A.isTombstone = 0 OR A.isTombstone IS NULL)
AND
  (TA.isTombstone = 0 OR TA.isTombstone IS NULL)
AND
  T.transferAccountId IS NOT NULL
AND
  (strftime('%s', substr(T.upcomingInstances, 2, 10) || ' 12:00:00') * 1000) >= ?2 /* Start date is inclusive */
AND
  (strftime('%s', substr(T.upcomingInstances, 2, 10) || ' 12:00:00') * 1000) < ?3 /* End date is exclusive */

/* Only include phantom counterpart if All Accounts, or account param matches the transfer account. */
AND
  (?4 = '' OR T.transferAccountId = ?4)

/* Scheduled counterparts can't have a category, so exclude them from category transaction lists */
AND
  (?5 = '')

/* END main scheduled transfer counterpart transactions */

UNION ALL

/* START main transactions */

SELECT
  T.entityId as transactionId,
  NULL as subTransactionId,

  T.date as date,
  NULL as frequency,
  0 as isScheduledTransaction,
  CASE WHEN T.source = 'Pending' THEN 1 ELSE 0 END as isPendingTransaction,
  CASE WHEN T.source = 'ImportedPending' THEN 1 ELSE 0 END as isImportedPendingTransaction,
  T.accepted as isAccepted,

  T.amount as amount,

  T.accountId as accountId,
  A.accountName as accountName,
  A.onBudget as accountOnBudget,
  A.accountType as accountType,

  CASE WHEN A.onBudget = 1 THEN T.subCategoryId ELSE NULL END as categoryId,
  CASE
    WHEN A.onBudget = 0                                                       THEN ''
    WHEN TA.onBudget = 1                                                      THEN 'Transfer'
    WHEN T.source = 'Pending' AND SC.name IS NULL        THEN 'Uncategorized'
    WHEN SC.internalName = 'Category/__ImmediateIncome__' THEN 'Inflow: Ready to Assign'
    WHEN SC.internalName = 'Category/__Split__'           THEN 'Split (Multiple Categories)…'
    ELSE                                                                                          SC.name
  END as categoryName,
  CASE WHEN A.onBudget = 1 THEN SC.internalName ELSE NULL END as categoryInternalName,

  T.payeeId as payeeId,

  CASE
    WHEN T.transferAccountId IS NULL THEN P.name
    ELSE 
CASE
WHEN COALESCE(A.accountType, '') = '' THEN 'To/From: '
WHEN TA.accountType IN ('Mortgage', 'AutoLoan', 'StudentLoan', 'PersonalLoan', 'MedicalDebt', 'OtherDebt') THEN 'Payment: '
WHEN NOT T.amount = 0 THEN
    CASE WHEN T.amount <= 0 THEN
        CASE
            WHEN A.accountType IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
                AND TA.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
            THEN 'Payment to: '
            ELSE 'Transfer to: '
        END
    ELSE
        CASE
            WHEN (
                    (A.accountType IN ('Checking', 'Savings', 'OtherAsset', 'Cash')) OR
                    (
                        A.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash') AND
                        TA.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
                    )
                )
            THEN 'Transfer from: '
            ELSE 'Payment from: '
        END
    END
ELSE 'To/From: '
END || TA.accountName
  END as payeeName,

  T.memo as memo,
  T.cleared as cleared,
  T.checkNumber as checkNumber,
  T.flag as flag,

  T.matchedTransactionId as matchedTransactionId,

  T.transferAccountId as transferAccountId,
  TA.accountName as transferAccountName,

  T.transferTransactionId as transferTransactionId,
  T.transferSubTransactionId as transferSubTransactionId,

  CASE WHEN SC.internalName = 'Category/__Split__' THEN 1 ELSE 0 END as isSplit,

  NULL as subTransactionSearchText


FROM
  Transactions T

LEFT JOIN
  Accounts A
ON
  T.accountId = A.entityId

LEFT JOIN
  SubCategories SC
ON
  T.subCategoryId = SC.entityId

LEFT JOIN
  Payees P
ON
  T.payeeId = P.entityId

LEFT JOIN
  Accounts TA
ON
  T.transferAccountId = TA.entityId




WHERE
  T.budgetVersionId = ?1
AND
  T.isTombstone = 0
AND
  /* Pending transactions will be only displayed, but do not affect the budget in any way for now. */
  COALESCE(T.source,'') IN (
    '', 'Scheduler', 'Matched', 'Imported', 'ImportedPending',
    CASE WHEN ?6 = 1 THEN 'Pending' END
  )
AND
  CASE WHEN ?7 = 0 THEN cleared != 'Reconciled' ELSE 1 END
AND
  (A.isTombstone = 0 OR A.isTombstone IS NULL)
AND
  (TA.isTombstone = 0 OR TA.isTombstone IS NULL)
AND
  T.date >= ?2 /* Start date is inclusive */
AND
  T.date < ?3 /* End date is exclusive */

/* Optional Account Filter */
AND
  (?4 = '' OR T.accountId = ?4)

/* Optional Category Filter */
AND
  ((?5 = '' OR (T.subCategoryId = ?5 AND A.onBudget = 1)) OR (?5 = '__uncategorized__' AND T.subCategoryId IS NULL AND A.onBudget = 1 AND (TA.onBudget = 0 OR TA.onBudget IS NULL)))
AND
  (T.debtTransactionType NOT IN (2, 3) OR T.debtTransactionType IS NULL)

/* END main transactions */

UNION ALL

/* START category scheduled sub-transactions */

SELECT
  ST.scheduledTransactionId as transactionId,
  ST.entityId as subTransactionId,

  (strftime('%s', substr(T.upcomingInstances, 2, 10) || ' 12:00:00') * 1000) as date,
  T.frequency as frequency,
  1 as isScheduledTransaction,
  0 as isPendingTransaction,
  0 as isImportedPendingTransaction,
  1 as isAccepted,

  ST.amount as amount,

  T.accountId as accountId,
  A.accountName as accountName,
  A.onBudget as accountOnBudget,
  A.accountType as accountType,

  CASE WHEN A.onBudget = 1 THEN ST.subCategoryId ELSE NULL END as categoryId,
  CASE
    WHEN A.onBudget = 0                                                                      THEN ''
    WHEN TA.onBudget = 1                                                                     THEN 'Transfer'
    WHEN SC.internalName = 'Category/__ImmediateIncome__' THEN 'Inflow: Ready to Assign'
    WHEN SC.internalName = 'Category/__Split__'           THEN 'Split (Multiple Categories)…'
    ELSE                                                                                          SC.name
  END as categoryName,
  CASE WHEN A.onBudget = 1 THEN SC.internalName ELSE NULL END as categoryInternalName,

  COALESCE(ST.payeeId, T.payeeId) as payeeId,
  CASE
    WHEN T.transferAccountId IS NULL THEN COALESCE(SP.name, P.name)
    WHEN T.amount <= 0               THEN 'Transfer to: '   || TA.accountName
    ELSE                                  'Transfer from: ' || TA.accountName
  END as payeeName,

  ST.memo as memo,
  NULL as cleared,
  NULL as checkNumber,
  T.flag as flag,

  NULL as matchedTransactionId,

  ST.transferAccountId as transferAccountId,
  TA.accountName as transferAccountName,

  NULL as transferTransactionId,
  NULL as transferSubTransactionId,

  0 as isSplit,

  NULL as subTransactionSearchText


FROM
  ScheduledSubTransactions ST

LEFT JOIN
  ScheduledTransactions T
ON ST.scheduledTransactionId = T.entityId

LEFT JOIN
  Accounts A
ON
  T.accountId = A.entityId

LEFT JOIN
  SubCategories SC
ON
  ST.subCategoryId = SC.entityId

LEFT JOIN
  Payees P
ON
  T.payeeId = P.entityId

LEFT JOIN
  Payees SP
ON
  ST.payeeId = SP.entityId

LEFT JOIN
  Accounts TA
ON
  ST.transferAccountId = TA.entityId


WHERE
  T.budgetVersionId = ?1
AND
  T.isTombstone = 0
AND
  ST.isTombstone = 0
AND
  (A.isTombstone = 0 OR A.isTombstone IS NULL)
AND
  (TA.isTombstone = 0 OR TA.isTombstone IS NULL)

AND
  (strftime('%s', substr(T.upcomingInstances, 2, 10) || ' 12:00:00') * 1000) >= ?2 /* Start date is inclusive */

AND
  (strftime('%s', substr(T.upcomingInstances, 2, 10) || ' 12:00:00') * 1000) < ?3 /* End date is exclusive */

/* Optional Account Filter */
AND
  (?4 = '' OR T.accountId = ?4)

/* Category is required */
AND
  ((?5 != '' AND ST.subCategoryId = ?5 AND A.onBudget = 1) OR (?5 = '__uncategorized__' AND ST.subCategoryId IS NULL AND A.onBudget = 1 AND (TA.onBudget = 0 OR TA.onBudget IS NULL)))


/* END category scheduled sub-transactions */

UNION ALL

/* START category sub-transactions */

SELECT
  ST.transactionId as transactionId,
  ST.entityId as subTransactionId,

  T.date as date,
  NULL as frequency,
  0 as isScheduledTransaction,
  0 as isPendingTransaction,
  0 as isImportedPendingTransaction,
  T.accepted as isAccepted,

  ST.amount as amount,

  T.accountId as accountId,
  A.accountName as accountName,
  A.onBudget as accountOnBudget,
  A.accountType as accountType,

  CASE WHEN A.onBudget = 1 THEN ST.subCategoryId ELSE NULL END as categoryId,
  CASE
    WHEN A.onBudget = 0                                                                      THEN ''
    WHEN TA.onBudget = 1                                                                     THEN 'Transfer'
    WHEN SC.internalName = 'Category/__ImmediateIncome__' THEN 'Inflow: Ready to Assign'
    WHEN SC.internalName = 'Category/__Split__'           THEN 'Split (Multiple Categories)…'
    ELSE                                                                                          SC.name
  END as categoryName,
  CASE WHEN A.onBudget = 1 THEN SC.internalName ELSE NULL END as categoryInternalName,

  COALESCE(ST.payeeId, T.payeeId) as payeeId,
  CASE
    WHEN T.transferAccountId IS NULL THEN COALESCE(SP.name, P.name)
    WHEN T.amount <= 0               THEN 'Transfer to: '   || TA.accountName
    ELSE                                  'Transfer from: ' || TA.accountName
  END as payeeName,

  ST.memo as memo,
  T.cleared as cleared,
  ST.checkNumber as checkNumber,
  T.flag as flag,

  T.matchedTransactionId as matchedTransactionId,

  ST.transferAccountId as transferAccountId,
  TA.accountName as transferAccountName,

  T.transferTransactionId as transferTransactionId,
  T.transferSubTransactionId as transferSubTransactionId,

  0 as isSplit,

  NULL as subTransactionSearchText


FROM
  SubTransactions ST

LEFT JOIN
  Transactions T
ON ST.transactionId = T.entityId

LEFT JOIN
  Accounts A
ON
  T.accountId = A.entityId

LEFT JOIN
  SubCategories SC
ON
  ST.subCategoryId = SC.entityId

LEFT JOIN
  Payees P
ON
  T.payeeId = P.entityId

LEFT JOIN
  Payees SP
ON
  ST.payeeId = SP.entityId

LEFT JOIN
  Accounts TA
ON
  ST.transferAccountId = TA.entityId


WHERE
  T.budgetVersionId = ?1
AND
  T.isTombstone = 0
AND
  ST.isTombstone = 0
AND
  COALESCE(T.source,'') IN ('', 'Scheduler', 'Matched', 'Imported', 'ImportedPending')
AND
  (A.isTombstone = 0 OR A.isTombstone IS NULL)
AND
  (TA.isTombstone = 0 OR TA.isTombstone IS NULL)

AND
  T.date >= ?2 /* Start date is inclusive */

AND
  T.date < ?3 /* End date is exclusive */

/* Optional Account Filter */
AND
  (?4 = '' OR T.accountId = ?4)

/* Category is required */
AND
  ((?5 != '' AND ST.subCategoryId = ?5 AND A.onBudget = 1) OR (?5 = '__uncategorized__' AND ST.subCategoryId IS NULL AND A.onBudget = 1 AND (TA.onBudget = 0 OR TA.onBudget IS NULL)))


/* END category sub-transactions */

UNION ALL

/* START scheduled sub-transaction transfer counterparts */

SELECT
  (ST.entityId || '_fabricatedOtherSideOfScheduledSubTransfer') as transactionId,
  ST.entityId as subTransactionId,

  (strftime('%s', substr(T.upcomingInstances, 2, 10) || ' 12:00:00') * 1000) as date,
  T.frequency as frequency,
  1 as isScheduledTransaction,
  0 as isPendingTransaction,
  0 as isImportedPendingTransaction,
  1 as isAccepted,

  (ST.amount * -1) as amount,           /* amounts are inverse for transfer counterparts */

  ST.transferAccountId as accountId,    /* accounts are reversed */
  TA.accountName as accountName,        /* accounts are reversed */
  TA.onBudget as accountOnBudget,
  TA.accountType as accountType,

  /* Scheduled transfer counterparts can't have categories. */
  NULL as categoryId,
  '' as categoryName,
  NULL as categoryInternalName,

  COALESCE(ST.payeeId, T.payeeId) as payeeId,
  CASE
    WHEN ST.transferAccountId IS NULL THEN COALESCE(SP.name, P.name)
    WHEN ST.amount >= 0               THEN 'Transfer to: '  || A.accountName  /* accounts are reversed */
    ELSE                                  'Transfer from: ' || A.accountName  /* accounts are reversed */
  END as payeeName,

  ST.memo as memo,
  NULL as cleared,
  NULL as checkNumber,
  T.flag as flag,

  NULL as matchedTransactionId,

  T.accountId as transferAccountId,     /* accounts are reversed */
  A.accountName as transferAccountName, /* accounts are reversed */

  NULL as transferTransactionId,
  NULL as transferSubTransactionId,

  0 as isSplit,

  NULL as subTransactionSearchText


FROM
  ScheduledSubTransactions ST

LEFT JOIN
  ScheduledTransactions T
ON ST.scheduledTransactionId = T.entityId

LEFT JOIN
  Accounts A
ON
  T.accountId = A.entityId

LEFT JOIN
  SubCategories SC
ON
  ST.subCategoryId = SC.entityId

LEFT JOIN
  Payees P
ON
  T.payeeId = P.entityId

LEFT JOIN
  Payees SP
ON
  ST.payeeId = SP.entityId

LEFT JOIN
  Accounts TA
ON
  ST.transferAccountId = TA.entityId


WHERE
  T.budgetVersionId = ?1
AND
  T.isTombstone = 0
AND
  ST.isTombstone = 0
AND
  ST.transferAccountId IS NOT NULL
AND
  (A.isTombstone = 0 OR A.isTombstone IS NULL)
AND
  (TA.isTombstone = 0 OR TA.isTombstone IS NULL)

AND
  (strftime('%s', substr(T.upcomingInstances, 2, 10) || ' 12:00:00') * 1000) >= ?2 /* Start date is inclusive */

AND
  (strftime('%s', substr(T.upcomingInstances, 2, 10) || ' 12:00:00') * 1000) < ?3 /* End date is exclusive */

/* Only include phantom counterpart if All Accounts, or account param matches the transfer account. */
AND
  (?4 = '' OR ST.transferAccountId = ?4)

/* Scheduled subtransaction transfer counterparts can't have a category, so skip them if we are category filtering */
AND
  (?5 = '')

/* END scheduled sub-transaction transfer counterparts */



/*
  Transactions are sorted as
  1) Scheduled
  2) Pending
  3) Rest
  And then by date within each of these groups
*/
ORDER BY
  isScheduledTransaction DESC,
  isPendingTransaction DESC,
  date DESC,
  amount,
  transactionId"""
  )

  /*
    Returns only main transactions that are not accepted, or that are on budget and
    missing a sub category themselves or in one of their sub-transactions.
  */
  val uncategorizedSearchQuery: RawQuery<Tuple7<String, Long, Long, String, String, Boolean, Boolean>, Any> = RawQuery(
        argumentTypes,
        allColumns,
        """WITH e_uncategorizedSubTransactions AS (
SELECT
  ST.transactionId
FROM
  SubTransactions ST
LEFT JOIN
  Accounts STA
ON
  ST.transferAccountId = STA.entityId
WHERE
  ST.budgetVersionId = ?1
AND
  ST.isTombstone = 0
AND
  COALESCE(ST.subCategoryId, '') = ''
AND
  COALESCE(STA.onBudget, 0) = 0
)

/* START main transactions */

SELECT
  T.entityId as transactionId,
  NULL as subTransactionId,

  T.date as date,
  NULL as frequency,
  0 as isScheduledTransaction,
  CASE WHEN T.source = 'Pending' THEN 1 ELSE 0 END as isPendingTransaction,
  CASE WHEN T.source = 'ImportedPending' THEN 1 ELSE 0 END as isImportedPendingTransaction,
  T.accepted as isAccepted,

  T.amount as amount,

  T.accountId as accountId,
  A.accountName as accountName,
  A.onBudget as accountOnBudget,
  A.accountType as accountType,

  CASE WHEN A.onBudget = 1 THEN T.subCategoryId ELSE NULL END as categoryId,
  CASE
    WHEN A.onBudget = 0                                                       THEN ''
    WHEN TA.onBudget = 1                                                      THEN 'Transfer'
    WHEN T.source = 'Pending' AND SC.name IS NULL        THEN 'Uncategorized'
    WHEN SC.internalName = 'Category/__ImmediateIncome__' THEN 'Inflow: Ready to Assign'
    WHEN SC.internalName = 'Category/__Split__'           THEN 'Split (Multiple Categories)…'
    ELSE                                                                                          SC.name
  END as categoryName,
  CASE WHEN A.onBudget = 1 THEN SC.internalName ELSE NULL END as categoryInternalName,

  T.payeeId as payeeId,

  CASE
    WHEN T.transferAccountId IS NULL THEN P.name
    ELSE 
CASE
WHEN COALESCE(A.accountType, '') = '' THEN 'To/From: '
WHEN TA.accountType IN ('Mortgage', 'AutoLoan', 'StudentLoan', 'PersonalLoan', 'MedicalDebt', 'OtherDebt') THEN 'Payment: '
WHEN NOT T.amount = 0 THEN
    CASE WHEN T.amount <= 0 THEN
        CASE
            WHEN A.accountType IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
                AND TA.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
            THEN 'Payment to: '
            ELSE 'Transfer to: '
        END
    ELSE
        CASE
            WHEN (
                    (A.accountType IN ('Checking', 'Savings', 'OtherAsset', 'Cash')) OR
                    (
                        A.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash') AND
                        TA.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
                    )
                )
            THEN 'Transfer from: '
            ELSE 'Payment from: '
        END
    END
ELSE 'To/From: '
END || TA.accountName
  END as payeeName,

  T.memo as memo,
  T.cleared as cleared,
  T.checkNumber as checkNumber,
  T.flag as flag,

  T.matchedTransactionId as matchedTransactionId,

  T.transferAccountId as transferAccountId,
  TA.accountName as transferAccountName,

  T.transferTransactionId as transferTransactionId,
  T.transferSubTransactionId as transferSubTransactionId,

  CASE WHEN SC.internalName = 'Category/__Split__' THEN 1 ELSE 0 END as isSplit,

  NULL as subTransactionSearchText


FROM
  Transactions T

LEFT JOIN
  Accounts A
ON
  T.accountId = A.entityId

LEFT JOIN
  SubCategories SC
ON
  T.subCategoryId = SC.entityId

LEFT JOIN
  Payees P
ON
  T.payeeId = P.entityId

LEFT JOIN
  Accounts TA
ON
  T.transferAccountId = TA.entityId




WHERE
  T.budgetVersionId = ?1
AND
  T.isTombstone = 0
AND
  /* Pending transactions will be only displayed, but do not affect the budget in any way for now. */
  COALESCE(T.source,'') IN (
    '', 'Scheduler', 'Matched', 'Imported', 'ImportedPending',
    CASE WHEN ?6 = 1 THEN 'Pending' END
  )
AND
  CASE WHEN ?7 = 0 THEN cleared != 'Reconciled' ELSE 1 END
AND
  (A.isTombstone = 0 OR A.isTombstone IS NULL)
AND
  (TA.isTombstone = 0 OR TA.isTombstone IS NULL)
AND
  T.date >= ?2 /* Start date is inclusive */
AND
  T.date < ?3 /* End date is exclusive */

/* Optional Account Filter */
AND
  (?4 = '' OR T.accountId = ?4)

/* Optional Category Filter */
AND
  ((?5 = '' OR (T.subCategoryId = ?5 AND A.onBudget = 1)) OR (?5 = '__uncategorized__' AND T.subCategoryId IS NULL AND A.onBudget = 1 AND (TA.onBudget = 0 OR TA.onBudget IS NULL)))
AND
  (T.debtTransactionType NOT IN (2, 3) OR T.debtTransactionType IS NULL)

/* END main transactions */

/* only return transactions that have not been accepted or
   on budget and are missing a sub category */
AND
(
    /* not accepted */
    T.accepted = 0
  OR
    /* on budget transaction that is missing a sub category id and is not transferring to another on budget account */
    (A.onBudget = 1 AND COALESCE(T.subCategoryId, '') = '' AND COALESCE(TA.onBudget, 0) = 0)
  OR
    /* on budget transaction with a sub transaction that is missing a sub category id
       and is not transferring to another on budget account */
	(A.onBudget = 1 AND T.entityId IN (SELECT transactionId FROM e_uncategorizedSubTransactions))
)


/*
  Transactions are sorted as
  1) Scheduled
  2) Pending
  3) Rest
  And then by date within each of these groups
*/
ORDER BY
  isScheduledTransaction DESC,
  isPendingTransaction DESC,
  date DESC,
  amount,
  transactionId"""
  )

  /**
   * Unlike the raw queries, the SQL text and arguments come from the passed builder. This method
   * only forwards its inputs, runs what the builder returns, and wraps the raw cursor with
   * allColumns, the same column definitions searchQuery and uncategorizedSearchQuery use.
   * searchTerms and activeBudgetId are handed over as given.
   */
  suspend fun mobileSearchCursor(
        db: SQLiteDatabase,
        queryBuilder: MobileTransactionSearchQueryBuilder,
        searchTerms: String,
        activeBudgetId: String,
        accountId: String?,
        includePending: Boolean,
        includeReconciled: Boolean
  ): RowCursor<Any> {
    // A null accountId becomes '', the same "all accounts" value the raw queries compare ?4
    // against.
    val query = queryBuilder
            .mobileSearchQuery(searchTerms, activeBudgetId, accountId ?: "", includePending, includeReconciled)
    // query.arguments is converted to an array in its own order and passed to rawQuery for
    // binding. The cursor is returned open to the caller.
    return RowCursor(
            db.rawQuery(query.query, query.arguments.toTypedArray()),
            allColumns
    )
  }
}
