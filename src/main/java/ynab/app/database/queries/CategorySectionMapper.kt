/*
 * Turns rows from four SQL queries over the budget tables into on-screen category lists grouped
 * into named sections. Each query returns one flat, ordered stream in which a row with
 * is_section_header = 1 opens a section and the rows after it with 0 are that section's
 * categories. All four queries share one column set, rowMapper. readItem decodes one row into a
 * SectionHeader or a Category, readItems does this for the whole cursor, and groupIntoSections
 * folds the flat list into Section objects, numbering the entries of the "Suggested" section. Each
 * query has a bind extension that maps named arguments onto its numbered SQL parameters.
 */
package ynab.app.database.queries

import app.currency.CurrencyFormatter
import app.db.query.ArgumentBinder
import app.db.query.ColumnDefinitions
import app.db.query.DbType.BooleanType
import app.db.query.DbType.NullableBooleanType
import app.db.query.DbType.NullableLongType
import app.db.query.DbType.NullableStringType
import app.db.query.DbType.StringType
import app.db.query.DbType.YearMonthType
import app.db.query.RawQuery
import app.db.query.RowCursor
import app.db.query.newColumn
import app.db.query.newNullableColumn
import ynab.app.edit.SelectableCategory
import ynab.app.util.Tuple3
import ynab.app.util.Tuple4
import ynab.app.util.Tuple5
import ynab.app.util.tuple3
import ynab.app.util.tuple4
import ynab.app.util.tuple5
import java.time.YearMonth

/**
 * Maps the query results for budget, income, and suggested categories to be displayed on screen.
 */
object CategorySectionMapper {

  /**
   * One column set used as the row mapper by every query in CategoryQueries2, so each SQL text
   * must expose these aliases. Some queries select only some of them: searchCategoriesQuery has no
   * amount or isDebtPayment, and only suggestedCategoriesQuery selects section_name.
   */
  private val rowMapper: ColumnDefinitions<Any> = ColumnDefinitions.create(
      CategoryColumns.sectionHeader, CategoryColumns.entityId, CategoryColumns.type,
      CategoryColumns.name, CategoryColumns.amount, CategoryColumns.isDebtPayment,
      CategoryColumns.internalName, CategoryColumns.accountId, CategoryColumns.accountName,
      CategoryColumns.sectionName
  )

  /**
   * Column handles whose string names must match the SQL aliases exactly, including the camel-case
   * isDebtPayment, because readItem looks values up through these handles.
   */
  object CategoryColumns {
    // The 1/0 flag that readItem uses to pick between a SectionHeader and a Category for each row.
    val sectionHeader = newNullableColumn("is_section_header", BooleanType)
    // Header rows set this to 0 or NULL, and readItem reads it only for category rows.
    val entityId = newNullableColumn("entity_id", StringType)
    val type = newNullableColumn("type", NullableStringType)
    val name = newNullableColumn("name", StringType)
    // Read with readColumn rather than readRequiredColumn, so a category row can come back without
    // a balance and then has a null formattedBalance.
    val amount = newColumn("amount", NullableLongType)
    // Set to 1 by the queries when the subcategory's type is 'DBT', otherwise 0 or NULL.
    val isDebtPayment = newColumn("isDebtPayment", NullableBooleanType)
    val internalName = newNullableColumn("internal_name", NullableStringType)
    val accountId = newNullableColumn("account_id", NullableStringType)
    val accountName = newNullableColumn("account_name", NullableStringType)
    // Filled only by suggestedCategoriesQuery, with 'Inflow' or the master category name for
    // suggested entries and NULL elsewhere. It ends up in Category.groupName.
    val sectionName = newColumn("section_name", NullableStringType)
  }

  /**
   * @property value The balance, represented by a [Long].
   * @property formatted The user-displayable balance, represented by a [String].
   */
  data class FormattedBalance(val value: Long, val formatted: String)

  /**
   * One decoded row. The list is flat until groupIntoSections attaches each Category to the
   * SectionHeader most recently seen before it.
   */
  sealed interface ListItem {
    /**
     * Only the header's display name is kept. Its amount, id and internal name columns are not
     * read.
     */
    data class SectionHeader(val name: String) : ListItem
    /**
     * A selectable row. The nullable fields reflect columns that the queries fill with NULL for
     * some row kinds, such as account data for the Ready to Assign row.
     */
    data class Category(
        val id: String,
        val type: String?,
        val name: String,
        val formattedBalance: FormattedBalance?,
        val isDebtPayment: Boolean?,
        val internalName: String?,
        val accountId: String?,
        val accountName: String?,
        val groupName: String?, // Special case to handle Suggested Categories section names since it uses category group names within itself.
        val suggestionNumber: Int? = null
    ) : ListItem {
      /**
       * Converts to the edit model. A missing balance becomes 0L, so a row without an amount and a
       * row with a zero amount look the same afterward.
       */
      fun toSelectableCategory(): SelectableCategory {
        // mscbId is always passed as null here, and isDebt can stay null when the query gave no
        // flag.
        return SelectableCategory(
            entityId = id,
            mscbId = null,
            name = name,
            internalName = internalName,
            balance = formattedBalance?.value ?: 0L,
            isDebt = isDebtPayment
        )
      }
    }
  }

  /**
   * Reads every row first, then walks them in query order. A SectionHeader closes the section
   * being built and opens a new empty one, and each Category is appended to the open section.
   * Example: Header "Suggested", A, B, Header "Pinned", C yields Section("Suggested", [A#1, B#2])
   * and Section("Pinned", [C]). A header followed by no categories still yields a Section with an
   * empty list, and an empty cursor yields an empty list.
   */
  fun RowCursor<Any>.groupIntoSections(amountFormatter: CurrencyFormatter): List<Section> {
    // Consumes the whole cursor up front, so grouping works on an in-memory list.
    val items = readItems(amountFormatter)
    val sections = mutableListOf<Section>()

    // Null until the first header is seen. It decides whether there is a finished section to
    // flush.
    var currentSectionName: String? = null
    // Only a header named exactly "Suggested" turns on numbering. The "Selected" header that
    // suggestedCategoriesQuery can emit leaves entries unnumbered.
    var isSuggestionsSection = false
    // Always assigned in the same branch as currentSectionName, which is what makes the later
    // non-null assertions hold once a header has appeared.
    var currentCategories: MutableList<ListItem.Category>? = null

    for (item in items) {
      when (item) {
        is ListItem.SectionHeader -> {
          // On the first header there is nothing collected yet, so flushing is skipped.
          if (currentSectionName != null) {
            // The current list is handed to Section as is. A new list is created right after, so
            // this Section keeps its own list.
            sections.add(Section(currentSectionName, currentCategories!!))
          }
          currentSectionName = item.name
          // Case-sensitive string comparison against the header name that comes from the SQL.
          isSuggestionsSection = currentSectionName == "Suggested"
          // A fresh list for every header keeps categories from leaking into the previous section.
          currentCategories = mutableListOf()
        }

        is ListItem.Category -> {
          // The SQL must order a header before its categories. Otherwise the first categories have
          // no list to join.
          currentCategories!!.add( // Crash if no section name.
              if (isSuggestionsSection) {
                // The size is taken before adding, so positions are 1-based: the first suggestion
                // gets 1, the second gets 2, and so on.
                val suggestionNumber = currentCategories.size + 1
                // copy keeps every decoded field and only sets the position.
                item.copy(suggestionNumber = suggestionNumber)
              } else {
                // Outside the Suggested section, suggestionNumber keeps its default of null.
                item
              }
          )
        }
      }
    }

    // The last section has no following header to trigger its flush, so it is added here.
    if (currentSectionName != null) {
      sections.add(Section(currentSectionName, currentCategories!!))
    }

    // Sections come back in the order their headers appeared in the rows.
    return sections
  }

  /**
   * One ListItem per row, in cursor order.
   */
  private fun RowCursor<Any>.readItems(amountFormatter: CurrencyFormatter): List<ListItem> =
      mapRows { readItem(amountFormatter) }

  /**
   * Decodes the current cursor row. The header flag is required and picks the branch.
   */
  private fun RowCursor<Any>.readItem(amountFormatter: CurrencyFormatter): ListItem {
    // Local alias so the column reads below stay short.
    val columns = CategoryColumns
    return if (readRequiredColumn(columns.sectionHeader)) {
      // For headers only the name column is read. For example, the summed amount that
      // budgetCategoriesQuery puts on a master category header is dropped here.
      ListItem.SectionHeader(readRequiredColumn(columns.name))
    } else {
      // A null amount gives a null formattedBalance. A value such as 12345 becomes
      // FormattedBalance(12345, amountFormatter.formatUnscaled(12345)), keeping the raw number and
      // the display text together.
      val amount = readColumn(columns.amount)
      // Most fields are read as required columns. Which of them may hold NULL follows the DbType
      // each handle was declared with in CategoryColumns.
      ListItem.Category(
          id = readRequiredColumn(columns.entityId),
          type = readRequiredColumn(columns.type),
          name = readRequiredColumn(columns.name),
          formattedBalance = amount?.let { FormattedBalance(value = it, formatted = amountFormatter.formatUnscaled(it)) },
          isDebtPayment = readColumn(columns.isDebtPayment),
          internalName = readRequiredColumn(columns.internalName),
          accountId = readRequiredColumn(columns.accountId),
          accountName = readRequiredColumn(columns.accountName),
          groupName = readColumn(columns.sectionName)
      )
    }
  }

  /**
   * A named group ready for display, with its categories in query order.
   */
  data class Section(val name: String, val categories: List<ListItem.Category>)

  /**
   * Holds the four category queries, each paired with a binder whose types match its positional
   * parameters, plus bind helpers that map named arguments to those positions.
   */
  object CategoryQueries2 {

    /**
     * Parameters: ?1 budget version id, ?2 month, ?3 whether debt-payment categories are included.
     * It stacks six UNIONed blocks: the Pinned header and pinned subcategories, the Inflow header
     * and the Ready to Assign row, and master category headers with their subcategories. Rows are
     * sorted by seq_basic first (0 for the pinned blocks, 1 for income, 2 for master and sub
     * categories), then by seq_pinned, seq_mc and seq_sc. Rows whose amount is not above 0 are
     * left out. The outer select drops the seq columns.
     */
    val budgetCategoriesQuery: RawQuery<Tuple3<String, YearMonth, Boolean>, Any> =
        RawQuery(
            ArgumentBinder.binder3(StringType, YearMonthType, BooleanType),
            rowMapper,
            """SELECT is_section_header, entity_id, type, name, amount, isDebtPayment, internal_name, account_id, account_name FROM
(

/* Start Pinned Pseudo Master Category */

SELECT * FROM
  (
  SELECT
    1 AS is_section_header,
    0 AS entity_id,
    NULL AS type,
    'PseudoMasterCategory/__Pinned__' AS internal_name,
    'Pinned' AS name,
    MSCB.balance AS amount,
    NULL AS isDebtPayment,
    NULL AS account_id,
    NULL AS account_name,

    0 AS seq_basic,
    -2147483651 AS seq_pinned,
    -2147483651 AS seq_mc,
    -2147483649 AS seq_sc

  FROM
    SubCategories SC

  INNER JOIN
    MasterCategories MC
  ON
    MC.entityId = SC.masterCategoryId
  INNER JOIN
    MonthlySubCategoryBudgets MSCB
  ON
    MSCB.subCategoryId = SC.entityId

  WHERE
    COALESCE(SC.pinnedIndex, 0) != 0
  AND
    SC.budgetVersionId = ?1
  AND
    MSCB.budgetVersionId = ?1
  AND
    SC.isTombstone = 0
  AND
    SC.isHidden = 0
  AND
    MC.isHidden = 0
  AND
    MSCB.masterCategoryId IS NOT NULL /* MC not tombstone */
  AND
    COALESCE(MSCB.masterCategoryInternalName, '') != 'MasterCategory/__Internal__'
  AND
    MSCB.month = ?2
  AND
    amount > 0

  LIMIT 1
)

/* END Pinned Pseudo Master Category */

UNION

/* BEGIN Pinned Categories */

SELECT
  0 AS is_section_header,
  SC.entityId AS entity_id,
  NULL AS type,
  SC.internalName AS internal_name,
  SC.name AS name,
  MSCB.balance AS amount,
  NULL AS isDebtPayment,
  SC.accountId AS account_id,
  A.accountName AS account_name,

  0 AS seq_basic,
  SC.pinnedIndex AS seq_pinned,
  -2147483651 AS seq_mc,
  -2147483649 AS seq_sc

FROM
  SubCategories SC

LEFT JOIN
  Accounts A
ON
  A.entityId = SC.accountId

INNER JOIN
  MasterCategories MC
ON
  MC.entityId = SC.masterCategoryId
INNER JOIN
  MonthlySubCategoryBudgets MSCB
ON
  MSCB.subCategoryId = SC.entityId

WHERE
  COALESCE(SC.pinnedIndex, 0) != 0
AND
  SC.budgetVersionId = ?1
AND
  MSCB.budgetVersionId = ?1
AND
  SC.isTombstone = 0
AND
  SC.isHidden = 0
AND
  MC.isTombstone = 0
AND
  MC.isHidden = 0
AND
  MSCB.masterCategoryId IS NOT NULL /* MC not tombstone */
AND
  COALESCE(MSCB.masterCategoryInternalName, '') != 'MasterCategory/__Internal__'
AND
  MSCB.month = ?2
AND
  amount > 0

/* END Pinned Categories */

UNION

/* Start Income Pseudo Master Category */

SELECT * FROM
  (
  SELECT
    1 AS is_section_header,
    0 AS entity_id,
    NULL AS type,
    'PseudoMasterCategory/__Income__' AS internal_name,
    'Inflow' AS name,
    
MB.availableToBudget + (
  SELECT CASE
    -- v2 TbB
    WHEN userFeatureFlags.futureBudgetedTbB = 1 AND ?2 >= date('now', 'localtime', 'start of month') THEN -(future.budgetedSum)
    -- v1 TbB
    WHEN MB.availableToBudget <= 0 OR future.budgetedSum <= 0 THEN 0
    WHEN future.budgetedSum < MB.availableToBudget THEN -(future.budgetedSum)
    ELSE -(MB.availableToBudget) END
  FROM (
    SELECT
      COALESCE(SUM(budgeted), 0) AS budgetedSum
    FROM
      MonthlyBudgets
    WHERE
      budgetVersionId = ?1 AND month > ?2
  ) AS future,
  (
SELECT
  CASE
    WHEN COALESCE(u.featureFlags, '') LIKE '%future-budgeting-tbb%' THEN 1
    ELSE 0
  END AS futureBudgetedTbB
FROM
  UserBudgets ub
INNER JOIN
  Users u
ON
  ub.userId = u.entityId
WHERE
  ub.budgetVersionId = ?1) AS userFeatureFlags
) AS amount,
    NULL AS isDebtPayment,
    NULL AS account_id,
    NULL AS account_name,

    1 AS seq_basic,
    -2147483649 AS seq_pinned,
    -2147483651 AS seq_mc,
    -2147483649 AS seq_sc

    FROM
    SubCategories SC, MonthlyBudgets MB

    WHERE
      SC.budgetVersionId = ?1
    AND
      MB.budgetVersionId = ?1
    AND
      MB.month = ?2
    AND
      SC.internalName =  'Category/__ImmediateIncome__'
    AND
      amount > 0

    LIMIT 1
)

/* END Income Pseudo Master Category */

UNION

/* Start Income Category */

SELECT * FROM
  (
  SELECT
    0 AS is_section_header,
    SC.entityId AS entity_id,
    NULL AS type,
    SC.internalName AS internal_name,
    'Ready to Assign' AS name,
    
MB.availableToBudget + (
  SELECT CASE
    -- v2 TbB
    WHEN userFeatureFlags.futureBudgetedTbB = 1 AND ?2 >= date('now', 'localtime', 'start of month') THEN -(future.budgetedSum)
    -- v1 TbB
    WHEN MB.availableToBudget <= 0 OR future.budgetedSum <= 0 THEN 0
    WHEN future.budgetedSum < MB.availableToBudget THEN -(future.budgetedSum)
    ELSE -(MB.availableToBudget) END
  FROM (
    SELECT
      COALESCE(SUM(budgeted), 0) AS budgetedSum
    FROM
      MonthlyBudgets
    WHERE
      budgetVersionId = ?1 AND month > ?2
  ) AS future,
  (
SELECT
  CASE
    WHEN COALESCE(u.featureFlags, '') LIKE '%future-budgeting-tbb%' THEN 1
    ELSE 0
  END AS futureBudgetedTbB
FROM
  UserBudgets ub
INNER JOIN
  Users u
ON
  ub.userId = u.entityId
WHERE
  ub.budgetVersionId = ?1) AS userFeatureFlags
) AS amount,
    NULL AS isDebtPayment,
    NULL AS account_id,
    NULL AS account_name,

    1 AS seq_basic,
    -2147483649 AS seq_pinned,
    0 AS seq_mc,
    -2147483648 AS seq_sc

  FROM
    SubCategories SC, MonthlyBudgets MB

  WHERE
    SC.budgetVersionId = ?1
  AND
    MB.budgetVersionId = ?1
  AND
    MB.month = ?2
  AND
    SC.internalName =  'Category/__ImmediateIncome__'
  AND
    amount > 0
)

/* END Income Category */

UNION

/* BEGIN Master Categories */

SELECT
  1 AS is_section_header,
  MC.entityId AS entity_id,
  NULL AS type,
  MC.internalName AS internal_name,
  MC.name AS name,
  SUM(MSCB.balance) AS amount,
  NULL AS isDebtPayment,
  NULL AS account_id,
  NULL AS account_name,

  2 AS seq_basic,
  -2147483649 AS seq_pinned,
  MC.sortableIndex AS seq_mc,
  -2147483649 AS seq_sc

FROM
  MasterCategories MC

INNER JOIN
  MonthlySubCategoryBudgets MSCB
ON
  MC.entityId = MSCB.masterCategoryId

WHERE
  MC.budgetVersionId = ?1
AND
  MC.isTombstone = 0
AND
  MSCB.budgetVersionId = ?1
AND
  COALESCE(MC.internalName, '') != 'MasterCategory/__Internal__'
AND
  COALESCE(MC.internalName, '') != 'MasterCategory/__Hidden__'
AND
  (CAST(?3 AS INTEGER) != 0 OR COALESCE(MC.internalName, '') != 'MasterCategory/__DebtPayment__')
AND
  MSCB.month = ?2
AND
  /* only include master categories where we have at least one active (non-deleted & non-hidden) subcategory */
  (SELECT COUNT(*)
        FROM
          SubCategories SC
        INNER JOIN
          MasterCategories MC
        ON
          MC.entityId = SC.masterCategoryId
        INNER JOIN
          MonthlySubCategoryBudgets MSCB
        ON
          MSCB.subCategoryId = SC.entityId
        WHERE
          SC.budgetVersionId = ?1
        AND
          MSCB.budgetVersionId = ?1
        AND
          MSCB.month = ?2
        AND
          SC.masterCategoryId = entity_id
        AND
          SC.isTombstone = 0
        AND
          SC.isHidden = 0
        AND
          MC.isHidden = 0
        AND
          MSCB.balance > 0
    ) > 0

GROUP BY
  MC.entityId

/* END Master Categories */

UNION

/* BEGIN Sub Categories */

SELECT
  0 AS is_section_header,
  SC.entityId AS entity_id,
  NULL AS type,
  SC.internalName AS internal_name,
  SC.name AS name,
  MSCB.balance AS amount,
  CASE WHEN COALESCE(SC.type, '') = 'DBT' THEN 1 ELSE 0 END as isDebtPayment,
  SC.accountId AS account_id,
  A.accountName AS account_name,

  2 AS seq_basic,
  -2147483649 AS seq_pinned,
  MSCB.masterCategorySortableIndex AS seq_mc,
  SC.sortableIndex AS seq_sc

FROM
  SubCategories SC

LEFT JOIN
  Accounts A
ON
  A.entityId = SC.accountId

INNER JOIN
  MasterCategories MC
ON
  MC.entityId = SC.masterCategoryId
INNER JOIN
  MonthlySubCategoryBudgets MSCB
ON
  MSCB.subCategoryId = SC.entityId

WHERE
  SC.budgetVersionId = ?1
AND
  MSCB.budgetVersionId = ?1
AND
  SC.isTombstone = 0
AND
  SC.isHidden = 0
AND
  MC.isTombstone = 0
AND
  MC.isHidden = 0
AND
  MSCB.masterCategoryId IS NOT NULL /* MC not tombstone */
AND
  COALESCE(MSCB.masterCategoryInternalName, '') != 'MasterCategory/__Internal__'
AND
  (CAST(?3 AS INTEGER) != 0 OR COALESCE(MSCB.masterCategoryInternalName, '') != 'MasterCategory/__DebtPayment__')
AND
  MSCB.month = ?2
AND
  amount > 0

/* END Sub Categories */

ORDER BY
  seq_basic, seq_pinned, seq_mc, seq_sc
)""")

    /**
     * Parameters: ?1 budget version id, ?2 subcategory ids to exclude, ?3 master category ids to
     * exclude, ?4 an escaped name fragment. Exclusion uses INSTR, a substring test, so ?2 and ?3
     * can each hold several ids joined together. Names match with LIKE '%fragment%' using '!' as
     * the escape character. A master header appears only if at least one of its visible
     * subcategories passes the same exclusion and name filter. No amount or debt columns are
     * selected, and rows are ordered by seq_mc, then seq_sc.
     */
    val searchCategoriesQuery: RawQuery<Tuple4<String, String, String, String>, Any> =
        RawQuery(
            ArgumentBinder.binder4(StringType, StringType, StringType, StringType),
            rowMapper,
            """SELECT is_section_header, entity_id, type, name, internal_name, account_id, account_name FROM
(

/* BEGIN Master Categories */

SELECT
1 AS is_section_header,
MC.entityId AS entity_id,
NULL AS type,
MC.internalName AS internal_name,
MC.name AS name,
NULL AS account_id,
NULL AS account_name,

MC.sortableIndex AS seq_mc,
-2147483649 AS seq_sc

FROM
MasterCategories MC

WHERE
MC.budgetVersionId = ?1
AND
MC.isTombstone = 0
AND
COALESCE(MC.internalName, '') != 'MasterCategory/__Internal__'
AND
COALESCE(MC.internalName, '') != 'MasterCategory/__Hidden__'
AND
COALESCE(MC.internalName, '') != 'MasterCategory/__DebtPayment__'
AND
INSTR(?3, MC.entityId) == 0
AND
/* only include master categories where we have at least one active (non-deleted & non-hidden) subcategory */
(SELECT COUNT(*)
      FROM
        SubCategories SC
      WHERE
        SC.budgetVersionId = ?1
      AND
        SC.masterCategoryId = MC.entityId
      AND
        SC.isTombstone = 0
      AND
        SC.isHidden = 0
      AND
        MC.isHidden = 0
      AND
        INSTR(?2, SC.entityId) == 0
      AND
        SC.name LIKE '%' || ?4 || '%' ESCAPE '!'
  ) > 0

GROUP BY
MC.entityId

/* END Master Categories */

UNION
/* BEGIN Sub Categories */

SELECT

0 AS is_section_header,
SC.entityId AS entity_id,
NULL AS type,
SC.internalName AS internal_name,
SC.name AS name,
NULL AS account_id,
NULL AS account_name,
MC.sortableIndex AS seq_mc,
SC.sortableIndex AS seq_sc

FROM
SubCategories SC

INNER JOIN
MasterCategories MC
ON
MC.entityId = SC.masterCategoryId

WHERE
SC.budgetVersionId = ?1
AND
SC.isTombstone = 0
AND
MC.isTombstone = 0
AND
MC.isHidden = 0
AND
SC.isHidden = 0
AND
COALESCE(MC.internalName, '') != 'MasterCategory/__Internal__'
AND
COALESCE(MC.internalName, '') != 'MasterCategory/__Hidden__'
AND
COALESCE(MC.internalName, '') != 'MasterCategory/__DebtPayment__'
AND
INSTR(?3, MC.entityId) == 0
AND
INSTR(?2, SC.entityId) == 0
AND
SC.name LIKE '%' || ?4 || '%' ESCAPE '!'
/* END Sub Categories */

ORDER BY seq_mc, seq_sc
)""")

    /**
     * Binds in order: activeBudgetId to ?1, categories to ?2, groups to ?3 and escapedConstraint
     * to ?4. For example, groups holding two master ids hides both of those groups and their
     * subcategories.
     */
    fun RawQuery<Tuple4<String, String, String, String>, Any>.bindCategories(
        activeBudgetId: String,
        categories: String,
        groups: String,
        escapedConstraint: String,
    ) = bind(tuple4(
        activeBudgetId,
        categories,
        groups,
        escapedConstraint
    ))

    /**
     * Parameters: ?1 budget version id, ?2 month, ?3 escaped name fragment, ?4 include
     * debt-payment categories, ?5 only positive balances. The income part cross-joins the Ready to
     * Assign row with two constant rows (-1 and -2), so each match becomes an Inflow header (the
     * -1 copy, amount 0) and the category itself (the -2 copy). Sorting by that id in descending
     * order puts the header first. That part appears only when the text 'Ready to Assign' matches
     * the fragment. A master header's amount sums every one of its monthly balances, not only
     * those of matching subcategories.
     */
    val searchBudgetCategoriesQuery: RawQuery<Tuple5<String, YearMonth, String, Boolean, Boolean>, Any> =
        RawQuery(
            ArgumentBinder.binder5(StringType, YearMonthType, StringType, BooleanType, BooleanType),
            rowMapper,
            """SELECT is_section_header, entity_id, type, name, amount, isDebtPayment, internal_name, account_id, account_name FROM
            (

                /* START Income Pseudo Master Category and Income Category
                TbB is handled in a single query that returns two rows.  The first row
                returned is the master category and the second row is the subcategory.
                */

                SELECT *
                FROM (
                    SELECT
                        CASE e.rowid WHEN -1 THEN 1 ELSE 0 END AS is_section_header,
                        CASE e.rowid WHEN -1 THEN 0 ELSE a.entity_id END AS entity_id,
                        NULL AS type,
                        CASE e.rowid WHEN -1 THEN 'PseudoMasterCategory/__Income__' ELSE a.internal_name END AS internal_name,
                        CASE e.rowid WHEN -1 THEN 'Inflow' ELSE a.name END AS name,
                        CASE e.rowid WHEN -1 THEN 0 ELSE a.amount END AS amount,
                        NULL as isDebtPayment,
                        NULL AS account_id,
                        NULL AS account_name,
                        0 AS seq_mc,
                        CASE e.rowid WHEN -1 THEN -2147483649 ELSE -2147483648 END AS seq_sc
                    FROM
                      (
                SELECT
                    0 AS is_section_header,
                    SC.entityId AS entity_id,
                    SC.internalName AS internal_name,
                    'Ready to Assign' AS name,
                    
MB.availableToBudget + (
  SELECT CASE
    -- v2 TbB
    WHEN userFeatureFlags.futureBudgetedTbB = 1 AND ?2 >= date('now', 'localtime', 'start of month') THEN -(future.budgetedSum)
    -- v1 TbB
    WHEN MB.availableToBudget <= 0 OR future.budgetedSum <= 0 THEN 0
    WHEN future.budgetedSum < MB.availableToBudget THEN -(future.budgetedSum)
    ELSE -(MB.availableToBudget) END
  FROM (
    SELECT
      COALESCE(SUM(budgeted), 0) AS budgetedSum
    FROM
      MonthlyBudgets
    WHERE
      budgetVersionId = ?1 AND month > ?2
  ) AS future,
  (
SELECT
  CASE
    WHEN COALESCE(u.featureFlags, '') LIKE '%future-budgeting-tbb%' THEN 1
    ELSE 0
  END AS futureBudgetedTbB
FROM
  UserBudgets ub
INNER JOIN
  Users u
ON
  ub.userId = u.entityId
WHERE
  ub.budgetVersionId = ?1) AS userFeatureFlags
) AS amount,
                    CASE WHEN COALESCE(SC.type, '') = 'DBT' THEN 1 ELSE 0 END as isDebtPayment,
                    SC.accountId AS account_id,
                    A.accountName AS account_name,
                    0 AS seq_mc,
                    -2147483648 AS seq_sc
                FROM
                    SubCategories SC,
                    MonthlyBudgets MB
                LEFT JOIN
                    Accounts A
                ON
                    A.entityId = SC.accountId
                WHERE
                    SC.budgetVersionId = ?1
                AND
                    MB.budgetVersionId = ?1
                AND
                    MB.month = ?2
                AND
                    'Ready to Assign' LIKE '%' || ?3 || '%' ESCAPE '!'
                AND
                    SC.internalName = 'Category/__ImmediateIncome__'
                AND
                    (CAST(?5 AS INTEGER) = 0 OR amount > 0)) AS a
                    CROSS JOIN (
                        SELECT
                            -1 AS rowid
                        UNION ALL
                        SELECT
                            -2 AS rowid
                    ) e
                    ORDER BY
                        e.rowid DESC
                )

            /* END Income Pseudo Master Category and Income Category */

            UNION

            /* BEGIN Master Categories */

            SELECT
                1 AS is_section_header,
                MC.entityId AS entity_id,
                NULL AS type,
                MC.internalName AS internal_name,
                MC.name AS name,
                SUM(MSCB.balance) AS amount,
                NULL as isDebtPayment,
                NULL AS account_id,
                NULL AS account_name,
                MC.sortableIndex AS seq_mc,
                -2147483649 AS seq_sc

            FROM
                MasterCategories MC
            INNER JOIN
                MonthlySubCategoryBudgets MSCB
            ON
                MC.entityId = MSCB.masterCategoryId

            WHERE
                MC.budgetVersionId = ?1
            AND
                MC.isTombstone = 0
            AND
                MSCB.budgetVersionId = ?1
            AND
                COALESCE(MC.internalName, '') != 'MasterCategory/__Internal__'
            AND
                COALESCE(MC.internalName, '') != 'MasterCategory/__Hidden__'
            AND
                (CAST(?4 AS INTEGER) != 0 OR COALESCE(MC.internalName, '') != 'MasterCategory/__DebtPayment__')
            AND
                MSCB.month = ?2
            AND
                /* only include master categories where at least one subcategory matches the filter */
                (SELECT COUNT(*)
                    FROM  
                SubCategories SC
            INNER JOIN
                MasterCategories IMC
            ON
                IMC.entityId = SC.masterCategoryId
            INNER JOIN
                MonthlySubCategoryBudgets MSCB
            ON
                MSCB.subCategoryId = SC.entityId
        
                    WHERE 
                SC.budgetVersionId = ?1
            AND
                MSCB.budgetVersionId = ?1
            AND
                SC.isTombstone = 0
            AND
                SC.isHidden = 0
            AND
                IMC.isTombstone = 0
            AND
                IMC.isHidden = 0
            AND
                MSCB.masterCategoryId IS NOT NULL
            AND
                COALESCE(MSCB.masterCategoryInternalName, '') != 'MasterCategory/__Internal__'
            AND
                (CAST(?4 AS INTEGER) != 0 OR COALESCE(MSCB.masterCategoryInternalName, '') != 'MasterCategory/__DebtPayment__')
            AND
                MSCB.month = ?2
            AND
                SC.name LIKE '%' || ?3 || '%' ESCAPE '!'
            AND
                (CAST(?5 AS INTEGER) = 0 OR MSCB.balance > 0)
         AND SC.masterCategoryId=MC.entityId
                ) > 0

            GROUP BY
                MC.entityId

            /* END Master Categories */

            UNION

            /* BEGIN Sub Categories */

            SELECT
                0 AS is_section_header,
                SC.entityId AS entity_id,
                NULL AS type,
                SC.internalName AS internal_name,
                SC.name AS name,
                MSCB.balance AS amount,
                CASE WHEN COALESCE(SC.type, '') = 'DBT' THEN 1 ELSE 0 END as isDebtPayment,
                SC.accountId AS account_id,
                A.accountName AS account_name,
                MSCB.masterCategorySortableIndex AS seq_mc,
                SC.sortableIndex AS seq_sc

            FROM
                
                SubCategories SC
            INNER JOIN
                MasterCategories IMC
            ON
                IMC.entityId = SC.masterCategoryId
            INNER JOIN
                MonthlySubCategoryBudgets MSCB
            ON
                MSCB.subCategoryId = SC.entityId
        

            LEFT JOIN
                Accounts A
            ON
                A.entityId = SC.accountId

            WHERE
                
                SC.budgetVersionId = ?1
            AND
                MSCB.budgetVersionId = ?1
            AND
                SC.isTombstone = 0
            AND
                SC.isHidden = 0
            AND
                IMC.isTombstone = 0
            AND
                IMC.isHidden = 0
            AND
                MSCB.masterCategoryId IS NOT NULL
            AND
                COALESCE(MSCB.masterCategoryInternalName, '') != 'MasterCategory/__Internal__'
            AND
                (CAST(?4 AS INTEGER) != 0 OR COALESCE(MSCB.masterCategoryInternalName, '') != 'MasterCategory/__DebtPayment__')
            AND
                MSCB.month = ?2
            AND
                SC.name LIKE '%' || ?3 || '%' ESCAPE '!'
            AND
                (CAST(?5 AS INTEGER) = 0 OR MSCB.balance > 0)
        

            /* END Sub Categories */

            ORDER BY
                seq_mc, seq_sc
        )""")

    /**
     * Binds in order: activeBudgetId to ?1, yearMonth to ?2, escapedConstraint to ?3,
     * includeDebtCategories to ?4 and onlyPositiveBalances to ?5. When onlyPositiveBalances is
     * false, the balance > 0 filters are switched off through CAST(?5 AS INTEGER) = 0.
     */
    fun RawQuery<Tuple5<String, YearMonth, String, Boolean, Boolean>, Any>.bindSearchBudgetCategories(
        activeBudgetId: String,
        yearMonth: YearMonth,
        escapedConstraint: String,
        includeDebtCategories: Boolean,
        onlyPositiveBalances: Boolean,
    ) = bind(tuple5(
        activeBudgetId,
        yearMonth,
        escapedConstraint,
        includeDebtCategories,
        onlyPositiveBalances
    ))

    /**
     * Binds in order: activeBudgetId to ?1, yearMonth to ?2 and includeDebtCategories to ?3. When
     * ?3 is false, both the DebtPayment master header and its subcategories are filtered out.
     */
    fun RawQuery<Tuple3<String, YearMonth, Boolean>, Any>.bindBudgetCategories(
        activeBudgetId: String,
        yearMonth: YearMonth,
        includeDebtCategories: Boolean,
    ) = bind(tuple3(
        activeBudgetId,
        yearMonth,
        includeDebtCategories
    ))

    val suggestedCategoriesQuery: RawQuery<Tuple5<String, YearMonth, Boolean, String?, String?>, Any> =
        RawQuery(
            ArgumentBinder.binder5(
                StringType,
                YearMonthType,
                BooleanType,
                NullableStringType,
                NullableStringType
            ),
            rowMapper,
            """WITH
  -- This CTE is used by all sections to only return categories that should be rendered in the
  -- category selection screen (e.g. non-tombstoned, non-hidden, non-internal categories).
  eligible_categories AS (
    SELECT
      SC.entityId AS entity_id,
      NULL AS type,
      'Ready to Assign' AS name,
      
MB.availableToBudget + (
  SELECT CASE
    -- v2 TbB
    WHEN userFeatureFlags.futureBudgetedTbB = 1 AND ?2 >= date('now', 'localtime', 'start of month') THEN -(future.budgetedSum)
    -- v1 TbB
    WHEN MB.availableToBudget <= 0 OR future.budgetedSum <= 0 THEN 0
    WHEN future.budgetedSum < MB.availableToBudget THEN -(future.budgetedSum)
    ELSE -(MB.availableToBudget) END
  FROM (
    SELECT
      COALESCE(SUM(budgeted), 0) AS budgetedSum
    FROM
      MonthlyBudgets
    WHERE
      budgetVersionId = ?1 AND month > ?2
  ) AS future,
  (
SELECT
  CASE
    WHEN COALESCE(u.featureFlags, '') LIKE '%future-budgeting-tbb%' THEN 1
    ELSE 0
  END AS futureBudgetedTbB
FROM
  UserBudgets ub
INNER JOIN
  Users u
ON
  ub.userId = u.entityId
WHERE
  ub.budgetVersionId = ?1) AS userFeatureFlags
) AS amount,
      0 AS isDebtPayment,
      SC.internalName AS internal_name,
      NULL AS account_id,
      NULL AS account_name,
      SC.masterCategoryId AS master_category_id,
      'Inflow' AS section_name,

      -2147483648 AS master_category_sort_index,
      -2147483648 AS sub_category_sort_index,
      NULL AS pinned_sort_index

    FROM
      SubCategories SC, MonthlyBudgets MB

    WHERE
      SC.budgetVersionId = ?1
    AND
      MB.budgetVersionId = ?1
    AND
      MB.month = ?2
    AND
      SC.internalName =  'Category/__ImmediateIncome__'

    UNION ALL

    SELECT
      SC.entityId AS entity_id,
      NULL AS type,
      SC.name AS name,
      MSCB.balance AS amount,
      COALESCE(SC.type, '') = 'DBT' AS isDebtPayment,
      SC.internalName AS internal_name,
      SC.accountId AS account_id,
      A.accountName AS account_name,
      SC.masterCategoryId AS master_category_id,
      MC.name AS section_name,

      MC.sortableIndex AS master_category_sort_index,
      SC.sortableIndex AS sub_category_sort_index,
      SC.pinnedIndex AS pinned_sort_index

    FROM
      SubCategories SC

    LEFT JOIN
      Accounts A
    ON
      A.entityId = SC.accountId

    INNER JOIN
      MasterCategories MC
    ON
      MC.entityId = SC.masterCategoryId

    INNER JOIN
      MonthlySubCategoryBudgets MSCB
    ON
      MSCB.subCategoryId = SC.entityId AND MSCB.masterCategoryId = SC.masterCategoryId

    WHERE
      SC.budgetVersionId = ?1
    AND
      MSCB.budgetVersionId = ?1
    AND
      MSCB.month = ?2
    AND
      (MSCB.masterCategoryInternalName IS NULL OR MSCB.masterCategoryInternalName != 'MasterCategory/__Internal__')
    AND
      SC.isTombstone = 0
    AND
      SC.isHidden = 0
    AND
      (
        COALESCE(SC.type, '') != 'DBT' OR

        -- including payment categories
        (
            CAST(?3 AS INTEGER) != 0 AND COALESCE(A.entityId, '') != '' AND
            A.isTombstone = 0 AND -- The category shouldn't exist in this case, but just to be safe.
            (CAST(COALESCE(?7, 0) AS INTEGER) = 0 OR A.isClosed = 0) -- Either we are including closed accounts, or the account isn't closed.
            AND (
                -- If the selected account is a credit account, only show CCPC for the same account and hide any others.

                -- no selected account
                COALESCE(?6, '') = '' OR

                -- selected account equals the subcategory account id
                SC.accountId = COALESCE(?6, '') OR

                -- The selected account is not a credit account
                EXISTS (SELECT 1 FROM ACCOUNTS WHERE entityId = ?6 AND budgetVersionId = ?1 AND accountType NOT IN ('CreditCard', 'LineOfCredit', 'OtherLiability'))
            )
        )
      )
    AND
      MC.isTombstone = 0
    AND
      MC.isHidden = 0
  ),

  /* START: Category Suggestions */
  eligible_transactions AS (
    SELECT
      T.subCategoryId AS sub_category_id,
      T.date
    FROM
      Transactions T

    -- Requires a valid Account
    INNER JOIN
      Accounts A
    ON
      T.accountId = A.entityId

    -- Requires a valid Payee
    INNER JOIN
      Payees P
    ON
      T.payeeId = P.entityId

    -- Requires a valid SubCategory
    INNER JOIN
      SubCategories SC
    ON
      T.subCategoryId = SC.entityId

    -- Requires a valid MasterCategory
    INNER JOIN /* Okay to not have a master category */
      MasterCategories MC
    ON
      SC.masterCategoryId = MC.entityId

    -- Transfer Account is not required
    LEFT JOIN
      Accounts TA
    ON
      T.transferAccountId = TA.entityId

    WHERE
      A.budgetVersionId = ?1
    AND
      A.isTombstone = 0
    AND
      A.isClosed = 0
    AND
      P.budgetVersionId = ?1
    AND
      P.isTombstone = 0
    AND
      P.entityId = ?4
    AND
      SC.budgetVersionId = ?1
    AND
      SC.isTombstone = 0
    AND
      SC.isHidden = 0
    AND
      (SC.internalName IS NULL OR SC.internalName != 'Category/__Split__')
    AND
      MC.budgetVersionId = ?1
    AND
      MC.isTombstone = 0
    AND
      MC.isHidden = 0
    AND
      (TA.budgetVersionId = ?1 OR TA.budgetVersionId IS NULL)
    AND
      (TA.isTombstone = 0 OR TA.isTombstone IS NULL)
    AND
      (TA.isClosed = 0 OR TA.isClosed IS NULL)
    AND
      T.budgetVersionId = ?1
    AND
      T.isTombstone = 0
    AND
      (T.source IS NULL OR T.source IN ('', 'Scheduler', 'Matched', 'Imported', 'ImportedPending'))
    AND
      T.transferSubTransactionId IS NULL
  ),
  eligible_split_transactions AS (
    SELECT
      ST.subCategoryId AS sub_category_id,
      T.date
    FROM
      SubTransactions ST

    -- Requires a valid Transaction
    INNER JOIN
      Transactions T
    ON
      T.entityId = ST.transactionId

    -- Requires a valid Account
    INNER JOIN
      Accounts A
    ON
      T.accountId = A.entityId

    -- Requires a valid Payee
    INNER JOIN
      Payees P
    ON
      (ST.payeeId = P.entityId OR T.payeeId = P.entityId)

    -- Requires a valid SubCategory
    INNER JOIN
      SubCategories SC
    ON
      ST.subCategoryId = SC.entityId

    -- Requires a valid MasterCategory
    INNER JOIN
      MasterCategories MC
    ON
      SC.masterCategoryId = MC.entityId

    -- Transfer Account is not required
    LEFT JOIN
      Accounts TA
    ON
      (ST.transferAccountId = TA.entityId OR T.transferAccountId = TA.entityId)

    WHERE
      A.budgetVersionId = ?1
    AND
      A.isTombstone = 0
    AND
      A.isClosed = 0
    AND
      P.budgetVersionId = ?1
    AND
      P.isTombstone = 0
    AND
      P.entityId = ?4
    AND
      SC.budgetVersionId = ?1
    AND
      SC.isTombstone = 0
    AND
      SC.isHidden = 0
    AND
      (SC.internalName IS NULL OR SC.internalName != 'Category/__Split__')
    AND
      MC.budgetVersionId = ?1
    AND
      MC.isTombstone = 0
    AND
      MC.isHidden = 0
    AND
      (TA.budgetVersionId = ?1 OR TA.budgetVersionId IS NULL)
    AND
      (TA.isTombstone = 0 OR TA.isTombstone IS NULL)
    AND
      (TA.isClosed = 0 OR TA.isClosed IS NULL)
    AND
      T.budgetVersionId = ?1
    AND
      T.isTombstone = 0
    AND
      (T.source IS NULL OR T.source IN ('', 'Scheduler', 'Matched', 'Imported', 'ImportedPending'))
    AND
      T.transferSubTransactionId IS NULL
    AND
      ST.budgetVersionId = ?1
    AND
      ST.isTombstone = 0
  ),
  most_recently_used_categories AS (
    -- The following is slightly more efficient. The alternative would be to:
    -- 1. query all of the transactions grouped by 'subCategoryId'
    -- 2. pick the maximum date for each group
    -- 3. sort by the maximum date
    -- 4. then limit by 5.
    SELECT
      *,
      (
        SELECT
          MAX(date) AS date
        FROM
          eligible_transactions T
        WHERE
          T.sub_category_id = SC.entity_id

        UNION ALL

        SELECT
          MAX(date) AS date
        FROM
          eligible_split_transactions T
        WHERE
          T.sub_category_id = SC.entity_id

        ORDER BY
          date DESC
        LIMIT 1
      ) AS last_used_date,
      SC.entity_id == ?5 AS selected
    FROM
      eligible_categories SC
    WHERE
      last_used_date IS NOT NULL
    OR
      selected == 1
    ORDER BY
      selected DESC,
      last_used_date DESC,
      master_category_sort_index ASC,
      sub_category_sort_index ASC
    LIMIT 5
  ),
  suggested_category_entries AS (
    SELECT
      0 AS is_section_header,
      entity_id,
      type,
      name,
      amount,
      isDebtPayment,
      internal_name,
      account_id,
      account_name,
      section_name
    FROM
      most_recently_used_categories
    ORDER BY
      selected DESC,
      master_category_sort_index ASC,
      sub_category_sort_index ASC
  ),
  suggested_categories_header(selected, name, internal_name) AS (
    SELECT 0 as selected, 'Suggested' AS name, 'PseudoMasterCategory/__Suggestions__' AS internal_name
    UNION ALL
    SELECT 1 as selected, 'Selected' AS name, 'PseudoMasterCategory/__Selected__' AS internal_name
  ),
  suggested_categories_section AS (
    SELECT
      1 AS is_section_header,
      NULL AS entity_id,
      NULL AS type,
      H.name AS name,
      0 AS amount,
      NULL AS isDebtPayment,
      H.internal_name AS internal_name,
      NULL AS account_id,
      NULL AS account_name,
      NULL AS section_name
    FROM
      suggested_categories_header H
    WHERE
      -- Only include the section header, if 'suggested_category_entries' returns a result.
      EXISTS (SELECT 1 FROM suggested_category_entries)
    AND
      H.selected = (
          (SELECT COUNT(*) FROM suggested_category_entries) == 1
        AND
          EXISTS(SELECT 1 FROM suggested_category_entries WHERE entity_id = ?5)
      )

    UNION ALL

    SELECT * FROM suggested_category_entries
  ),
  /* END: Category Suggestions */

  /* START: Pinned Categories */
  pinned_category_entries AS (
    SELECT
      0 AS is_section_header,
      entity_id,
      type,
      name,
      amount,
      isDebtPayment,
      internal_name,
      account_id,
      account_name,
      NULL AS section_name
    FROM
      eligible_categories
    WHERE
      isDebtPayment = 0
    AND
      pinned_sort_index IS NOT NULL
    AND
      pinned_sort_index != 0
    ORDER BY
      pinned_sort_index
  ),
  pinned_categories_section AS (
    SELECT
      1 AS is_section_header,
      0 AS entity_id,
      NULL AS type,
      'Pinned' AS name,
      0 AS amount,
      NULL AS isDebtPayment,
      'PseudoMasterCategory/__Pinned__' AS internal_name,
      NULL AS account_id,
      NULL AS account_name,
      NULL AS section_name
    WHERE
      -- Only include the section header, if 'pinned_category_entries' returns a result.
      EXISTS (SELECT 1 FROM pinned_category_entries)

    UNION ALL

    SELECT * FROM pinned_category_entries
  ),
  /* END: Pinned Categories */

  /* START: Budget Categories */
  sub_category_entries AS (
    SELECT
      0 AS is_section_header,
      entity_id,
      type,
      name,
      amount,
      isDebtPayment,
      internal_name,
      account_id,
      account_name,
      master_category_sort_index,
      sub_category_sort_index
    FROM eligible_categories
  ),
  master_category_entries AS (
    SELECT
      1 AS is_section_header,
      MC.entityId AS entity_id,
      NULL AS type,
      CASE WHEN MC.internalName = 'MasterCategory/__Internal__' THEN
        'Inflow'
      ELSE
        MC.name
      END AS name,
      0 AS amount,
      NULL AS isDebtPayment,
      CASE WHEN MC.internalName = 'MasterCategory/__Internal__' THEN
        'PseudoMasterCategory/__Income__'
      ELSE
        MC.internalName
      END AS internal_name,
      NULL AS account_id,
      NULL AS account_name,

      CASE WHEN MC.internalName = 'MasterCategory/__Internal__' THEN
        -2147483648
      ELSE
        MC.sortableIndex
      END AS master_category_sort_index,
      -2147483649 AS sub_category_sort_index

    FROM
      MasterCategories MC

    WHERE
      MC.budgetVersionId = ?1
    AND
      MC.isTombstone = 0
    AND
      MC.isHidden = 0
    AND
      COALESCE(MC.internalName, '') != 'MasterCategory/__Hidden__'
    AND
      -- Only include master categories where we have at least 1 active (non-deleted and
      -- non-hidden) subcategory
      EXISTS (SELECT 1 FROM eligible_categories SC WHERE SC.master_category_id = MC.entityId)
  ),
  budget_categories_section AS (
    SELECT
      is_section_header,
      entity_id,
      type,
      name,
      amount,
      isDebtPayment,
      internal_name,
      account_id,
      account_name,
      NULL AS section_name
    FROM
      (
        SELECT * FROM master_category_entries
        UNION ALL
        SELECT * FROM sub_category_entries
      )
    ORDER BY
      master_category_sort_index,
      sub_category_sort_index
  )
  /* END: Budget Categories */

SELECT * FROM suggested_categories_section

UNION ALL

SELECT * FROM pinned_categories_section

UNION ALL

SELECT * FROM budget_categories_section""")

    /**
     * Binds in order: activeBudgetId to ?1, yearMonth to ?2, includeDebtPaymentCategories to ?3,
     * payeeIdForSuggestions to ?4 and selectedCategoryId to ?5. A null payee matches no
     * transactions, so the only possible suggestion is the selected category, which then appears
     * under a "Selected" header.
     */
    fun RawQuery<Tuple5<String, YearMonth, Boolean, String?, String?>, Any>.bindSuggestedCategories(
        activeBudgetId: String,
        yearMonth: YearMonth,
        includeDebtPaymentCategories: Boolean,
        payeeIdForSuggestions: String?,
        selectedCategoryId: String?,
    ) = bind(tuple5(
        activeBudgetId,
        yearMonth,
        includeDebtPaymentCategories,
        payeeIdForSuggestions,
        selectedCategoryId
    ))
  }
}
