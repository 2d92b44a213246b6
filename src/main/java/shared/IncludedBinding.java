package shared;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the row that text_row includes. Nothing reads its children, so it holds only its root.
 */
public final class IncludedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludedBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludedBinding(rootView);
  }
}
