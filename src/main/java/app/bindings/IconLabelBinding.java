/*
 * Gives callers typed access to an inflated layout made of an icon, a label and one guideline
 * inside a ConstraintLayout. inflate creates the tree from its layout resource and passes the root
 * to bind. bind finds each of the three children by id and builds the binding only when none is
 * missing. Otherwise it throws an exception naming the absent view.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.shared_library_ui.LayoutIds;
import ynab.shared_library_ui.ViewIds;

public final class IconLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView label;

  /**
   * Private, so every instance comes from bind with all three views already checked for null.
   */
  private IconLabelBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull Guideline guideline, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.guideline = guideline;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the new view parent's layout params while
    // keeping the returned view the layout's root, which bind needs.
    View root = inflater.inflate(LayoutIds.__library__input_delete, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconLabelBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the id that could not be found.
    int id;
    missingId: {
      id = ViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The guideline field is filled from guideRight, and label below from name. The ids and
      // field names differ.
      id = ViewIds.guideRight;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. A different root type throws ClassCastException after
      // all lookups succeed.
      return new IconLabelBinding((ConstraintLayout) rootView, icon, guideline, label);
    }
    // getResourceName converts the stored id into its resource name for the message, e.g. the
    // icon's name when the icon is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
