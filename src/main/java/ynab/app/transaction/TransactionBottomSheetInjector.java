package ynab.app.transaction;

public interface TransactionBottomSheetInjector {
   /**
    * BaseTransactionBottomSheet casts the object from generatedComponent() to this type before
    * calling it.
    */
   void injectBottomSheet(TransactionBottomSheetDialogFragment fragment);
}
