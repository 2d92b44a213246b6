package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the footer section that scroll_form and scroll_form2 include. Nothing reads its children, so it holds only its root.
 */
public final class IncludedFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludedFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludedFooterBinding(rootView);
  }
}
