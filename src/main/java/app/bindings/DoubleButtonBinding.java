/*
 * Wraps a layout whose root is a single MaterialButton, with no child lookups. inflate creates the
 * button from its layout resource and passes it to bind. bind exposes that same button both as the
 * root and as secondaryButton.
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

public final class DoubleButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton secondaryButton;

  private DoubleButtonBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is the button itself, so the returned root is what bind casts.
    View root = inflater.inflate(LayoutIds.__library__button_danger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleButtonBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the parameter, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search happens. secondaryButton is the root view, so getRoot() and secondaryButton
    // return the same object, and a root that is not a MaterialButton throws ClassCastException.
    MaterialButton secondaryButton = (MaterialButton) rootView;

    return new DoubleButtonBinding((MaterialButton) rootView, secondaryButton);
  }
}
