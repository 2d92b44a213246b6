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
 * Binding for a summary block: a title over a subtitle, then a two-by-two grid of cells (1 and 2 on top, 3 and 4 below).
 */
public final class GridRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView cellText1;

  @NonNull
  public final TextView cellText2;

  @NonNull
  public final TextView cellText3;

  @NonNull
  public final TextView cellText4;

  private GridRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView cellText1, @NonNull TextView cellText2, @NonNull TextView cellText3, @NonNull TextView cellText4) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.cellText1 = cellText1;
    this.cellText2 = cellText2;
    this.cellText3 = cellText3;
    this.cellText4 = cellText4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ynab.app.R.layout.grid_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent id, which id then names in the exception.
   */
  @NonNull
  public static GridRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ynab.app.R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ynab.app.R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ynab.app.R.id.cell_text_1;
      TextView cellText1 = ViewBindings.findChildViewById(rootView, id);
      if (cellText1 == null) {
        break missingId;
      }

      id = ynab.app.R.id.cell_text_2;
      TextView cellText2 = ViewBindings.findChildViewById(rootView, id);
      if (cellText2 == null) {
        break missingId;
      }

      id = ynab.app.R.id.cell_text_3;
      TextView cellText3 = ViewBindings.findChildViewById(rootView, id);
      if (cellText3 == null) {
        break missingId;
      }

      id = ynab.app.R.id.cell_text_4;
      TextView cellText4 = ViewBindings.findChildViewById(rootView, id);
      if (cellText4 == null) {
        break missingId;
      }

      return new GridRowBinding((ConstraintLayout) rootView, titleText, subtitleText, cellText1, cellText2, cellText3, cellText4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
