package sql

import ynab.slik.schema.tableNames

/**
 * Which of the app's tables a statement writes, so that a commit notifies the queries reading them.
 */
object SqlTables {
    private val writeTarget = Regex(
        """\b(?:INSERT(?:\s+OR\s+\w+)?\s+INTO|REPLACE\s+INTO|UPDATE(?:\s+OR\s+\w+)?|DELETE\s+FROM)\s+["'`\[]?(\w+)""",
        RegexOption.IGNORE_CASE,
    )

    fun tablesWrittenBy(sql: String): Set<String> =
        writeTarget.findAll(sql)
            .mapNotNull { match -> tableNames.firstOrNull { it.equals(match.groupValues[1], ignoreCase = true) } }
            .toSet()
}
