package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a recent move row: the from-category button, the source image, the to-category button, the amount, the budget month (in its container) and a bottom divider.
 */
public final class RecentMovesRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fromCategoryButton;

  @NonNull
  public final ImageView moveSourceImage;

  @NonNull
  public final Button toCategoryButton;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final FrameLayout budgetMonthContainer;

  @NonNull
  public final TextView budgetMonthLabel;

  @NonNull
  public final View bottomDivider;

  private RecentMovesRowBinding(@NonNull ConstraintLayout rootView, @NonNull Button fromCategoryButton, @NonNull ImageView moveSourceImage, @NonNull Button toCategoryButton, @NonNull TextView amountLabel, @NonNull FrameLayout budgetMonthContainer, @NonNull TextView budgetMonthLabel, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.fromCategoryButton = fromCategoryButton;
    this.moveSourceImage = moveSourceImage;
    this.toCategoryButton = toCategoryButton;
    this.amountLabel = amountLabel;
    this.budgetMonthContainer = budgetMonthContainer;
    this.budgetMonthLabel = budgetMonthLabel;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentMovesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ynab.app.R.layout.recent_moves_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent id, which id then names in the exception.
   */
  @NonNull
  public static RecentMovesRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ynab.app.R.id.from_category_button;
      Button fromCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (fromCategoryButton == null) {
        break missingId;
      }

      id = ynab.app.R.id.move_source_image;
      ImageView moveSourceImage = ViewBindings.findChildViewById(rootView, id);
      if (moveSourceImage == null) {
        break missingId;
      }

      id = ynab.app.R.id.to_category_button;
      Button toCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (toCategoryButton == null) {
        break missingId;
      }

      id = ynab.app.R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = ynab.app.R.id.budget_month_container;
      FrameLayout budgetMonthContainer = ViewBindings.findChildViewById(rootView, id);
      if (budgetMonthContainer == null) {
        break missingId;
      }

      id = ynab.app.R.id.budget_month_label;
      TextView budgetMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (budgetMonthLabel == null) {
        break missingId;
      }

      id = ynab.app.R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new RecentMovesRowBinding((ConstraintLayout) rootView, fromCategoryButton, moveSourceImage, toCategoryButton, amountLabel, budgetMonthContainer, budgetMonthLabel, bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
