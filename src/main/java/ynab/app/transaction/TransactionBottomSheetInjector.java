package ynab.app.transaction;

public interface TransactionBottomSheetInjector {
   /**
    * BaseTransactionBottomSheet casts the object from q() to this type before calling it.
    */
   void injectBottomSheet(TransactionBottomSheetDialogFragment fragment);
}
