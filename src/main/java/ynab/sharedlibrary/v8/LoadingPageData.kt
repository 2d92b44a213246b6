/*
 * Holds the timeout, image, header and optional styled body of a loading page, read from a V8
 * JavaScript object by the companion factory. Equality, hashing and string form are written by
 * hand in data-class style, so the class can stay open for subclassing.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import ynab.utils.StyledText

open class LoadingPageData(
    open val timeoutMillis: Long,
    open val imageName: CategorySetWizardImageDescriptor,
    open val header: String,
    open val body: StyledText?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance never equals an instance of a subclass, even
        // when every field matches.
        if (javaClass != other?.javaClass) return false
        other as LoadingPageData
        // imageName is compared by identity (===), while the other three fields use equals.
        return ((timeoutMillis == other.timeoutMillis && imageName === other.imageName) && header == other.header) && body == other.body
    }
    override fun hashCode(): Int {
        var result = timeoutMillis.hashCode()
        result = 31 * result + imageName.hashCode()
        result = 31 * result + header.hashCode()
        // A null body adds 0, so the hash stays defined without a body.
        result = 31 * result + (body?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "LoadingPageData(timeoutMillis=${this.timeoutMillis}, imageName=${this.imageName}, header=${this.header}, body=${this.body})"
    }

    companion object : DataClassFactory<LoadingPageData> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): LoadingPageData {
            return LoadingPageData(
                timeoutMillis = v8Object.getLong("timeoutMillis"),
                imageName = CategorySetWizardImageDescriptor.fromV8Object(v8Object, "imageName"),
                header = v8Object.getString("header"),
                body = v8Object.getNullable("body") { obj, prop -> obj.getStyledText(prop) },
            )
        }
    }
}
