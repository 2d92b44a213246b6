package ynab.app.transaction;

public interface TransactionActivityInjector {
   /**
    * BaseTransactionActivity casts the object from q() to this type before calling it.
    */
   void injectTransactionActivity(TransactionActivity activity);
}
