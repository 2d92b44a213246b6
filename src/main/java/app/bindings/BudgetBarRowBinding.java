/*
 * Gives callers typed access to the views of one inflated budget bar row: a bar, an available
 * amount, a title, a value text and five guidelines. inflate creates the tree from its layout
 * resource and delegates to bind. bind resolves nine children by id in a fixed order and throws at
 * the first one that is absent. The private constructor stores them in final fields, so the
 * binding stays tied to one view tree for its lifetime.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.shared_library_ui.LayoutIds;
import ynab.shared_library_ui.ViewIds;
import ynab.shared_library_ui.budgetbars.BudgetBar;
import ynab.uicomponents.amount.AmountTextView;

public final class BudgetBarRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmountTextView available;

  @NonNull
  public final BudgetBar bar;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideMiddle;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideSpent;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * Five of the parameters share the Guideline type. Arguments in the wrong order would still
   * compile but would bind the wrong guideline to a field.
   */
  private BudgetBarRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmountTextView available, @NonNull BudgetBar bar, @NonNull Guideline guideStart,
      @NonNull Guideline guideMiddle, @NonNull Guideline guideEnd, @NonNull Guideline guideSpent,
      @NonNull Guideline guideTop, @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.available = available;
    this.bar = bar;
    this.guideStart = guideStart;
    this.guideMiddle = guideMiddle;
    this.guideEnd = guideEnd;
    this.guideSpent = guideSpent;
    this.guideTop = guideTop;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetBarRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row's root rather than parent. Attaching
    // is then done by hand below.
    View root = inflater.inflate(LayoutIds.__library__budget_bar_row, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BudgetBarRowBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the exception after the block names whichever
    // view was missing.
    int id;
    missingId: {
      id = ViewIds.available;
      AmountTextView available = ViewBindings.findChildViewById(rootView, id);
      if (available == null) {
        break missingId;
      }

      id = ViewIds.bar;
      BudgetBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = ViewIds.guideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = ViewIds.guideMiddle;
      Guideline guideMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guideMiddle == null) {
        break missingId;
      }

      // From here the ids do not match the field names: guideEnd comes from guideLeft, guideSpent
      // from guideRight, guideTop from guideEnd, and title from name.
      id = ViewIds.guideLeft;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = ViewIds.guideRight;
      Guideline guideSpent = ViewBindings.findChildViewById(rootView, id);
      if (guideSpent == null) {
        break missingId;
      }

      id = ViewIds.guideEnd;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      // A layout that has the guidelines but no name child stops here, and the message below
      // reports the name id.
      id = ViewIds.name;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Runs only when all nine lookups succeed. The root must also be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new BudgetBarRowBinding((ConstraintLayout) rootView, available, bar, guideStart, guideMiddle, guideEnd, guideSpent, guideTop, title, value);
    }
    // The message is built from the id left by the last assignment before the break, e.g. the
    // bar's id when only the bar is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
