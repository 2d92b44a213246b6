/*
 * Reads a whole Android asset file as UTF-8 text; use closes the reader even if reading throws.
 */
package ynab.sharedlibrary.v8

import android.content.Context
import java.io.InputStreamReader

object Utils {

  fun loadAssetFile(context: Context, filename: String): String {

    val assetManager = context.assets
    val inputStream = assetManager.open(filename)

    return InputStreamReader(inputStream, Charsets.UTF_8).use {
      it.readText()
    }
  }
}
