/*
 * Gives callers typed access to the views of one inflated amount row: a label, a subtitle, an
 * amount display, a barrier and two guidelines. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up each required child by id and creates the
 * binding only when all six are found. Every field is final and set once in the private
 * constructor, so a binding always points at the tree it was built from.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.shared_library_ui.LayoutIds;
import ynab.shared_library_ui.ViewIds;
import ynab.uicomponents.amount.AmountTextView;

public final class AmountRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView label;

  @NonNull
  public final AmountTextView amount;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView subtitle;

  /**
   * Private, so instances come only from bind, which has already checked that each view is
   * non-null.
   */
  private AmountRowBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView label, @NonNull AmountTextView amount, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.label = label;
    this.amount = amount;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater still uses parent to build layout params but returns
    // the row's own root. With true it would return parent, and bind would then search the wrong
    // tree.
    View root = inflater.inflate(LayoutIds.__library__amount_row, parent, false);
    // parent is nullable, but when attachToParent is true it must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmountRowBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a failed lookup it still holds the missing id
    // for the exception message.
    int id;
    // Each break jumps past the return at the first missing view, in lookup order. Only a tree
    // with all six children reaches the constructor.
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.amount;
      AmountTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // Field names differ from the ids: startGuideline comes from guideLeft, endGuideline from
      // guideRight, and subtitle from name.
      id = ViewIds.guideLeft;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.guideRight;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new AmountRowBinding((ConstraintLayout) rootView, barrier, label, amount, startGuideline, endGuideline, subtitle);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into its resource
    // name, so a row without its label child reports the label's name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
