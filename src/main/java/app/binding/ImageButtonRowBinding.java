/*
 * Binds the image_button_row layout's image button and label text. inflate requires a parent,
 * inflates the layout directly into it and binds the parent, so getRoot returns that parent rather
 * than a view from the layout. bind looks up both children under whatever root it gets and fails
 * with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;

public final class ImageButtonRowBinding implements ViewBinding {
  /**
   * Not cast in bind, so it keeps whatever view type the caller passed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final TextView labelText;

  private ImageButtonRowBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton imageButton, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonRowBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, R.id.imageButton);
      if (imageButton == null) {
        id = R.id.imageButton;
        break missingId;
      }

      // The label is looked up by the rowLabelText id, not one matching the field name.
      TextView labelText = ViewBindings.findChildViewById(rootView, R.id.rowLabelText);
      if (labelText == null) {
        id = R.id.rowLabelText;
        break missingId;
      }

      return new ImageButtonRowBinding(rootView, imageButton, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected because the two-argument inflate attaches into it and bind then
    // runs on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.image_button_row, parent);
    return bind(parent);
  }
}
