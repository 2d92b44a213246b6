package ynab.app.transaction;

public interface TransactionActivityInjector {
   /**
    * BaseTransactionActivity casts the object from generatedComponent() to this type before calling
    * it.
    */
   void injectTransactionActivity(TransactionActivity activity);
}
