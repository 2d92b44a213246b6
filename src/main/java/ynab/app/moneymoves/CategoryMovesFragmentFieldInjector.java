package ynab.app.moneymoves;

/**
 * Writes the fragment field directly. The field must stay package-visible and non-final.
 */
public final class CategoryMovesFragmentFieldInjector {
  public static void injectCategoryMovesDependency(CategoryMovesFragment fragment,
      CategoryMovesViewModelFactory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
