/*
 * Gives callers typed access to an inflated summary layout: title and value labels with their
 * guidelines, an icon and a footer. inflate creates the tree from its layout resource and hands
 * the root to bind. bind resolves six children by id in a fixed order and passes them to the
 * private constructor. That constructor takes its parameters in lookup order, not in the order the
 * fields are declared.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.shared_library_ui.LayoutIds;
import ynab.shared_library_ui.ViewIds;

public final class SummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView footer;

  @NonNull
  public final Guideline titleGuideline;

  @NonNull
  public final Guideline valueGuideline;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView valueLabel;

  /**
   * The parameter order (titleLabel, titleGuideline, valueLabel, valueGuideline, icon, footer)
   * matches bind's lookups. Three TextViews and two Guidelines share types, so swapped arguments
   * would compile but bind the wrong views.
   */
  private SummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleLabel,
      @NonNull Guideline titleGuideline, @NonNull TextView valueLabel,
      @NonNull Guideline valueGuideline, @NonNull ImageView icon, @NonNull TextView footer) {
    this.rootView = rootView;
    this.icon = icon;
    this.footer = footer;
    this.titleGuideline = titleGuideline;
    this.valueGuideline = valueGuideline;
    this.titleLabel = titleLabel;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's root and not parent.
    View root = inflater.inflate(LayoutIds.__library__summary, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the exception reports the first missing one.
    int id;
    missingId: {
      id = ViewIds.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = ViewIds.titleGuideline;
      Guideline titleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (titleGuideline == null) {
        break missingId;
      }

      id = ViewIds.valueLabel;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = ViewIds.valueGuideline;
      Guideline valueGuideline = ViewBindings.findChildViewById(rootView, id);
      if (valueGuideline == null) {
        break missingId;
      }

      // The icon field is filled from the summaryIcon id.
      id = ViewIds.summaryIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Runs only when all six children exist. The root must also be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new SummaryBinding((ConstraintLayout) rootView, titleLabel, titleGuideline, valueLabel, valueGuideline, icon, footer);
    }
    // getResourceName turns the stored id into a readable name, e.g. the footer's name when only
    // the footer is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
