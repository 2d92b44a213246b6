/*
 * Hilt_TransactionMatchActivity casts its component to this type to inject the activity.
 */
package ynab.app.transactions;

// Injector interface for ynab.app.transactions.TransactionMatchActivity.
public interface TransactionMatchActivity_GeneratedInjector {
  void injectTransactionMatchActivity(TransactionMatchActivity transactionMatchActivity);
}
