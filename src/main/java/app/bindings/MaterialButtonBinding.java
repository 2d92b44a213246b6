/*
 * Wraps a layout whose root is a single MaterialButton and has no named children. inflate creates
 * the button from the layout resource. bind checks the root and casts it into the binding's only
 * field.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ynab.shared_library_ui.LayoutIds;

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
  public static MaterialButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the button rather than parent.
    View root = inflater.inflate(LayoutIds.__library__button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialButtonBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialButton throws ClassCastException here.
    return new MaterialButtonBinding((MaterialButton) rootView);
  }
}
