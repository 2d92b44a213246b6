package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a loan activity row: a label, a description under it and an amount at the end.
 */
public final class AmountRowBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView secondaryLabel;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView amount;

  private AmountRowBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView secondaryLabel, @NonNull TextView description, @NonNull TextView amount) {
    this.rootView = rootView;
    this.secondaryLabel = secondaryLabel;
    this.description = description;
    this.amount = amount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ynab.app.R.layout.amount_row2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent id, which id then names in the exception.
   */
  @NonNull
  public static AmountRowBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ynab.app.R.id.secondary_label;
      TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = ynab.app.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ynab.app.R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      return new AmountRowBinding2((ConstraintLayout) rootView, secondaryLabel, description, amount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
