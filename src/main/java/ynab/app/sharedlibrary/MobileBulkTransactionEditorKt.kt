package ynab.app.sharedlibrary

import ynab.sharedlibrary.v8.Flag
import ynab.sharedlibrary.v8.MobileBulkTransactionEditor

/**
 * A null flag forwards a null raw value to the editor.
 */
suspend fun MobileBulkTransactionEditor.setFlag(flag: Flag?) {
    flag(flag?.rawValue)
}
