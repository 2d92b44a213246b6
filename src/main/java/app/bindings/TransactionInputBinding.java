/*
 * Gives callers typed access to an inflated transaction input row. The row holds an icon, an
 * editable input, three image buttons, two label and amount pairs, a barrier and four guidelines.
 * inflate creates the tree from its layout resource and delegates to bind. bind looks up thirteen
 * children by id in a fixed order and stops at the first missing one. The private constructor
 * stores the fifteen parameters, the root included, in final fields, so the binding stays tied to
 * one tree.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.shared_library_ui.LayoutIds;
import ynab.shared_library_ui.ViewIds;
import ynab.uicomponents.amount.AmountTextView;

public final class TransactionInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final EditText input;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final Guideline guideUpper;

  @NonNull
  public final Guideline guideLower;

  @NonNull
  public final Guideline guideBottom;

  @NonNull
  public final ImageButton buttonFirst;

  @NonNull
  public final ImageButton buttonSecond;

  @NonNull
  public final ImageButton buttonThird;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView label;

  @NonNull
  public final AmountTextView amount;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final AmountTextView secondAmount;

  /**
   * Several parameters share a type: four Guidelines, three ImageButtons, two TextViews and two
   * AmountTextViews. The argument order in bind must follow this list exactly, because a swap
   * would compile but connect a field to the wrong view.
   */
  private TransactionInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull EditText input, @NonNull Guideline guideTop,
      @NonNull Guideline guideUpper, @NonNull Guideline guideLower, @NonNull Guideline guideBottom,
      @NonNull ImageButton buttonFirst, @NonNull ImageButton buttonSecond,
      @NonNull ImageButton buttonThird, @NonNull Barrier barrier, @NonNull TextView label,
      @NonNull AmountTextView amount, @NonNull TextView secondLabel,
      @NonNull AmountTextView secondAmount) {
    this.rootView = rootView;
    this.icon = icon;
    this.input = input;
    this.guideTop = guideTop;
    this.guideUpper = guideUpper;
    this.guideLower = guideLower;
    this.guideBottom = guideBottom;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.barrier = barrier;
    this.label = label;
    this.amount = amount;
    this.secondLabel = secondLabel;
    this.secondAmount = secondAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row's root. Attaching to parent, if
    // asked, happens by hand below.
    View root = inflater.inflate(LayoutIds.__library__transaction_input_row, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionInputBinding bind(@NonNull View rootView) {
    // Updated before each of the thirteen lookups, so after a break it names exactly the view that
    // failed.
    int id;
    // Each break skips the return. Reaching the constructor needs every child present, from icon
    // through secondAmount.
    missingId: {
      id = ViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // Only guideTop shares its id name with its field. guideUpper is read from guideMiddle,
      // guideLower from guideLeft, and guideBottom from guideRight.
      id = ViewIds.guideTop;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = ViewIds.guideMiddle;
      Guideline guideUpper = ViewBindings.findChildViewById(rootView, id);
      if (guideUpper == null) {
        break missingId;
      }

      id = ViewIds.guideLeft;
      Guideline guideLower = ViewBindings.findChildViewById(rootView, id);
      if (guideLower == null) {
        break missingId;
      }

      id = ViewIds.guideRight;
      Guideline guideBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom == null) {
        break missingId;
      }

      // The three buttons come from buttonFirst, buttonSecond and buttonThird, in that order,
      // matching the constructor's button parameters.
      id = ViewIds.buttonFirst;
      ImageButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = ViewIds.buttonSecond;
      ImageButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = ViewIds.buttonThird;
      ImageButton buttonThird = ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      // The barrier field is filled from the labelBarrier id.
      id = ViewIds.labelBarrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // label and amount come from firstLabel and firstAmount. The second pair below uses ids that
      // match its field names.
      id = ViewIds.firstLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.firstAmount;
      AmountTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = ViewIds.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.secondAmount;
      AmountTextView secondAmount = ViewBindings.findChildViewById(rootView, id);
      if (secondAmount == null) {
        break missingId;
      }

      // The root must also be a ConstraintLayout, or this cast throws ClassCastException after all
      // thirteen lookups succeed.
      return new TransactionInputBinding((ConstraintLayout) rootView, icon, input, guideTop, guideUpper, guideLower, guideBottom, buttonFirst, buttonSecond, buttonThird, barrier, label, amount, secondLabel, secondAmount);
    }
    // getResourceName converts the stored id into its resource name. A row missing only its third
    // button, for example, reports the buttonThird name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
