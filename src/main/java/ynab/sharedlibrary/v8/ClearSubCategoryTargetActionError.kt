package ynab.sharedlibrary.v8

/**
 * Maps a JS error object's "__code" string onto the sealed error type that perform returns; the
 * single known code yields SubCategoryToClearTargetNotFound.
 */
sealed interface ClearSubCategoryTargetActionError {
    data object SubCategoryToClearTargetNotFound : ynab.sharedlibrary.v8.ClearSubCategoryTargetActionError

    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: com.eclipsesource.v8.V8Object): ynab.sharedlibrary.v8.ClearSubCategoryTargetActionError {
            return when (val v8ObjectCode = v8Object.getString("__code")) {
                "SubCategoryToClearTargetNotFound" -> {
                    ynab.sharedlibrary.v8.ClearSubCategoryTargetActionError.SubCategoryToClearTargetNotFound
                }

                else -> {
                    // Any other code throws instead of returning an error value.
                    throw Error("Unexpected input error code: $v8ObjectCode")
                }
            }
        }
    }
}
