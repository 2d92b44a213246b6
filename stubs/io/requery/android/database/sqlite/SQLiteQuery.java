package io.requery.android.database.sqlite;

/**
 * Stand-in for requery sqlite-android's SQLiteQuery: the framework query (android.database.sqlite, which
 * Robolectric runs) that a cursor reads its rows from.
 */
public final class SQLiteQuery {
    final android.database.sqlite.SQLiteQuery query;

    SQLiteQuery(android.database.sqlite.SQLiteQuery query) {
        this.query = query;
    }

    @Override
    public String toString() {
        return query.toString();
    }
}
