package ynab.app.usecases

import io.requery.android.database.sqlite.SQLiteDatabase

class DeviceIdReader(private val db: SQLiteDatabase) {

    fun getDeviceId(): String? =
        // Any failure while querying or reading the cursor yields null instead of a crash.
        runCatching {
            // Only the first matching row is read; any further rows with the same setting name are
            // ignored.
            db.rawQuery("""SELECT settingValue FROM GlobalSettings WHERE settingName = "deviceId"""", null).use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getString(0)
                } else {
                    null
                }
            }
        }.getOrNull()
}
