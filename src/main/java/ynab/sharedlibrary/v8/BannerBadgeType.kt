/*
 * Maps the raw strings sent from JS for a banner badge onto enum entries, read from a V8Object by
 * key.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class BannerBadgeType (val rawValue: String){
	None("none"),
	Image("image"),
	Counted("counted")
	;
	
	companion object {
		
		@JvmStatic
		fun getByRawValue(rawValue: String): BannerBadgeType {
			// An unmatched raw value throws NoSuchElementException.
			return entries.first { it.rawValue == rawValue }
		}
		
		@JvmStatic
		fun fromV8Object(v8Object: V8Object, key: String): BannerBadgeType {
			val rawValue = v8Object.getString(key)!!
			return getByRawValue(rawValue)
		}
		
	}
	
}
