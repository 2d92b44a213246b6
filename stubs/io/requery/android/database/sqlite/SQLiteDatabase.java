package io.requery.android.database.sqlite;

import android.database.Cursor;

/**
 * Stand-in for requery sqlite-android's SQLiteDatabase (its artifact and SQLite natives are not served).
 * Hands on to android.database.sqlite, which Robolectric runs; only the members the app calls.
 * Unlike the framework class, bind arguments may be of any type (null, numbers, booleans, blobs, text).
 */
public final class SQLiteDatabase {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;
    public static final int CREATE_IF_NECESSARY = android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY;
    public static final int ENABLE_WRITE_AHEAD_LOGGING =
            android.database.sqlite.SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING;

    /** Makes the cursor for each query; the default makes a plain SQLiteCursor. */
    public interface CursorFactory {
        Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query);
    }

    private final android.database.sqlite.SQLiteDatabase db;
    private final CursorFactory factory;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db, CursorFactory factory) {
        this.db = db;
        this.factory = factory;
    }

    /** An in-memory database. */
    public static SQLiteDatabase create(CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.create(null), factory);
    }

    public static SQLiteDatabase openDatabase(String path, CursorFactory factory, int flags) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags), factory);
    }

    public Cursor rawQuery(String sql) {
        return rawQuery(sql, null);
    }

    public Cursor rawQuery(String sql, Object[] bindArgs) {
        return db.rawQueryWithFactory((androidDb, driver, editTable, query) -> {
            bindAll(query, bindArgs);
            SQLiteCursorDriver cursorDriver = new SQLiteCursorDriver(driver);
            SQLiteQuery wrapped = new SQLiteQuery(query);
            return factory == null
                    ? new SQLiteCursor(cursorDriver, editTable, wrapped)
                    : factory.newCursor(this, cursorDriver, editTable, wrapped);
        }, sql, null, null);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs == null ? new Object[0] : bindArgs);
    }

    public void beginTransactionNonExclusive() {
        db.beginTransactionNonExclusive();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void close() {
        db.close();
    }

    private static void bindAll(android.database.sqlite.SQLiteProgram program, Object[] args) {
        if (args == null) return;
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            int index = i + 1;
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof Double || arg instanceof Float) {
                program.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(index, ((Number) arg).longValue());
            } else if (arg instanceof Boolean) {
                program.bindLong(index, (Boolean) arg ? 1 : 0);
            } else if (arg instanceof byte[]) {
                program.bindBlob(index, (byte[]) arg);
            } else {
                program.bindString(index, arg.toString());
            }
        }
    }
}
