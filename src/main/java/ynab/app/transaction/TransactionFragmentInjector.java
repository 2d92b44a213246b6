package ynab.app.transaction;

public interface TransactionFragmentInjector {
   /**
    * BaseTransactionFragment casts the object from generatedComponent() to this type before calling
    * it.
    */
   void injectTransactionFragment(TransactionFragment fragment);
}
