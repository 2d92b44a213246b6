/*
 * Wraps the material_button layout, whose root is itself the MaterialButton, so bind performs no
 * child lookups and only casts the given view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import ynab.app.R;

public final class MaterialButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private MaterialButtonBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialButtonBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because there are no lookups that would fail first. A non-null
    // view that is not a MaterialButton fails the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MaterialButtonBinding((MaterialButton) rootView);
  }

  @NonNull
  public static MaterialButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.material_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
