/*
 * Binds the text_row layout, whose root must be a RelativeLayout, to a content layout, two text
 * views and the binding of an included row from the shared package. bind looks up four ids,
 * converts the included row view into an IncludedBinding last, and returns the instance straight
 * after. inflate builds the root detached, attaches it to the parent on request, and binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import shared.IncludedBinding;
import ynab.app.R;

public final class TextRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * A nested IncludedBinding built from the view with the includedRow id, not a view itself.
   */
  @NonNull
  public final IncludedBinding includedRow;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private TextRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout,
      @NonNull IncludedBinding includedRow, @NonNull AppCompatTextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.includedRow = includedRow;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, R.id.primaryText);
      if (primaryText == null) {
        id = R.id.primaryText;
        break missingId;
      }

      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
      if (contentLayout == null) {
        id = R.id.contentLayout;
        break missingId;
      }

      TextView secondaryText = ViewBindings.findChildViewById(rootView, R.id.secondaryText);
      if (secondaryText == null) {
        id = R.id.secondaryText;
        break missingId;
      }

      View includedRow = ViewBindings.findChildViewById(rootView, R.id.includedRow);
      if (includedRow == null) {
        id = R.id.includedRow;
        break missingId;
      }
      // IncludedBinding.bind runs only after every lookup here has passed, so its own exceptions
      // are the last possible failure before the cast and construction.
      IncludedBinding binding_includedRow = IncludedBinding.bind(includedRow);

      // The cast to RelativeLayout runs after the nested binding is built, so a wrong root type is
      // detected only once all children are resolved.
      return new TextRowBinding((RelativeLayout) rootView, contentLayout, binding_includedRow,
          primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the RelativeLayout root that bind expects; with attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
