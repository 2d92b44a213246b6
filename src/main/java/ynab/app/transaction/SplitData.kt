/*
 * Holds a transaction builder; with no data-class equality, instances compare by identity.
 */
package ynab.app.transaction

import ynab.sharedlibrary.transactionmanager.TransactionBuilder

class SplitData(val txnCopy: TransactionBuilder)
