/*
 * Binds a RelativeLayout row with an inner RelativeLayout and two texts. inflate builds the row
 * and passes its root to bind, which finds the three children by id and passes them to the private
 * constructor. A missing child makes bind throw instead of returning a binding. All fields are
 * final and set once per bind call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PairRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child looked up under pair_row_layout, separate from the root, which is also a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final TextView firstText;

  /**
   * Resolved with ViewIds.text_label, the id that ImageRowBinding uses for its label.
   */
  @NonNull
  public final TextView secondText;

  private PairRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout firstLayout,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added with addView.
   */
  @NonNull
  public static PairRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ynab.app.LayoutIds.pair_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order layout, first text, second text. A row missing only its label reports
   * text_label; a row missing everything reports pair_row_layout.
   */
  @NonNull
  public static PairRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the exception below.
    int id;
    missingId: {
      id = ynab.app.ViewIds.pair_row_layout;
      RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.pair_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.text_label;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only here, after all three lookups have succeeded.
      return new PairRowBinding((RelativeLayout) rootView, firstLayout, firstText, secondText);
    }
    // Puts the resource name of the failed id into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
