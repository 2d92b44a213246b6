/*
 * Gives JavaScript running in a V8 runtime access to Android SharedPreferences. It does this by
 * registering the Java callbacks getString, getInt, setString and setInt on the
 * ynab.utilities.LocalStorage object. inject must run after that JS object exists. If the global
 * ynab is undefined, nothing is registered. All values go into one private preferences file, so
 * they outlive the runtime.
 */
package ynab.sharedlibrary.v8

import android.content.Context
import com.eclipsesource.v8.JavaCallback
import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.utils.MemoryManager

/**
 * Class to handle the injection of the LocalStorage methods into
 * the V8 engine.
 */
class LocalStorageInjector(
    private val v8: V8
) {

    fun inject(context: Context) {
        // Tracks the V8 handles created during this call so that the finally block releases them,
        // including on the early return.
        val memoryManager = MemoryManager(v8)
        try {
            val sharedPrefs = context.getSharedPreferences("sl_local_storage_sharedPreferences", Context.MODE_PRIVATE)

            val ynab = v8.getObject("ynab")

            if (ynab.isUndefined) return

            val localStorage = ynab
                    .getObject("utilities")
                    .getObject("LocalStorage")

            localStorage.registerJavaMethod(JavaCallback { _, parameters ->
                val key = parameters.getString(0)
                // A missing key returns the default given here instead of null.
                sharedPrefs.getString(key, "")
            }, "getString")

            localStorage.registerJavaMethod(JavaCallback { _, parameters ->
                val key = parameters.getString(0)
                // A missing key returns 0.
                sharedPrefs.getInt(key, 0)
            }, "getInt")

            localStorage.registerJavaMethod(JavaVoidCallback { _, parameters ->
                val key = parameters.getString(0)
                val value = parameters.getString(1)
                val edit = sharedPrefs.edit()
                edit.putString(key, value)
                edit.commit()
                edit.apply()
            }, "setString")

            localStorage.registerJavaMethod(JavaVoidCallback { _, parameters ->
                val key = parameters.getString(0)
                val value = parameters.getInteger(1)
                val edit = sharedPrefs.edit()
                edit.putInt(key, value)
                edit.commit()
                edit.apply()
            }, "setInt")
        } finally {
            memoryManager.release()
        }
    }
}
