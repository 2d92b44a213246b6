package io.requery.android.database.sqlite;

/**
 * Stand-in for requery sqlite-android's SQLiteCursorDriver: carries the framework driver of one query
 * (android.database.sqlite, which Robolectric runs) to the cursor that the CursorFactory makes.
 */
public final class SQLiteCursorDriver {
    final android.database.sqlite.SQLiteCursorDriver driver;

    SQLiteCursorDriver(android.database.sqlite.SQLiteCursorDriver driver) {
        this.driver = driver;
    }
}
