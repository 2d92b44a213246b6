/*
 * Holds the preferences file name as a file-private constant.
 */
@file:JvmName("LocalStorageInjectorKt")

package ynab.sharedlibrary.v8

private const val LOCAL_STORAGE = "sl_local_storage_sharedPreferences"
