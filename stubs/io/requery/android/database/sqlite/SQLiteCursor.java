package io.requery.android.database.sqlite;

/**
 * Stand-in for requery sqlite-android's SQLiteCursor: the framework cursor (android.database.sqlite, which
 * Robolectric runs) over the query that the stand-in SQLiteDatabase made.
 */
public class SQLiteCursor extends android.database.sqlite.SQLiteCursor {
    public SQLiteCursor(SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        super(driver.driver, editTable, query.query);
    }
}
