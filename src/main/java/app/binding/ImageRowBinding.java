/*
 * Binds a ConstraintLayout row made of two icons, a label and a divider. inflate builds the row
 * and passes its root to bind. bind finds each child by id, takes the root itself as container,
 * and passes everything to the private constructor. A missing child makes bind throw instead of
 * returning a binding. All fields are final, so one binding stays tied to one inflated row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leadingIcon;

  /**
   * Not a child: bind casts the root into this field, so container and getRoot() are the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * Resolved with ViewIds.text_label, the same id that PairRowBinding uses for its secondText.
   */
  @NonNull
  public final TextView label;

  /**
   * Uses the shared ViewIds.divider id, also used by ConstraintFormBinding and SwitchFormBinding.
   */
  @NonNull
  public final View divider;

  private ImageRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leadingIcon,
      @NonNull ConstraintLayout container, @NonNull ImageView trailingIcon,
      @NonNull TextView label, @NonNull View divider) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.container = container;
    this.trailingIcon = trailingIcon;
    this.label = label;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ynab.app.LayoutIds.image_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is leading icon, trailing icon, label, divider. The first one absent decides the
   * id named in the exception; for example, a row with no trailing icon reports trailing_icon even
   * if the label is missing too.
   */
  @NonNull
  public static ImageRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the exception below.
    int id;
    missingId: {
      id = ynab.app.ViewIds.leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root of the wrong type throws ClassCastException only
      // after the leading icon has been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ynab.app.ViewIds.trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.text_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ImageRowBinding((ConstraintLayout) rootView, leadingIcon, container, trailingIcon,
          label, divider);
    }
    // Converts the last tried id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
