package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the summary section that scroll_detail and scroll_form include. Nothing reads its children, so it holds only its root.
 */
public final class IncludedSummaryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludedSummaryBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedSummaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludedSummaryBinding(rootView);
  }
}
