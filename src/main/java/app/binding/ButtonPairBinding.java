/*
 * Holds typed references to the two dividers, the guideline and the two material buttons of the
 * button_pair layout. inflate adds that layout's views straight into a required parent and then
 * calls bind on the parent, so the parent itself becomes the root that getRoot returns. bind
 * resolves every child by id under the given root. It builds the instance through the private
 * constructor only when all five are found; otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;

public final class ButtonPairBinding implements ViewBinding {
  /**
   * This is the view passed to bind. Unlike the other fields it is not looked up by id and not
   * cast, so any view type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final MaterialButton secondaryButton;

  private ButtonPairBinding(@NonNull View rootView, @NonNull View firstDivider,
      @NonNull Guideline guideline, @NonNull MaterialButton primaryButton,
      @NonNull View secondDivider, @NonNull MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.firstDivider = firstDivider;
    this.guideline = guideline;
    this.primaryButton = primaryButton;
    this.secondDivider = secondDivider;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPairBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup records its id and breaks out of this labelled block, so control skips the
    // return and reaches the throw below. The return runs only after all five lookups succeed.
    missingId: {
      View firstDivider = ViewBindings.findChildViewById(rootView, R.id.firstDivider);
      if (firstDivider == null) {
        id = R.id.firstDivider;
        break missingId;
      }

      View secondDivider = ViewBindings.findChildViewById(rootView, R.id.secondDivider);
      if (secondDivider == null) {
        id = R.id.secondDivider;
        break missingId;
      }

      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        id = R.id.guideline;
        break missingId;
      }

      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, R.id.primaryButton);
      if (primaryButton == null) {
        id = R.id.primaryButton;
        break missingId;
      }

      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondaryButton);
      if (secondaryButton == null) {
        id = R.id.secondaryButton;
        break missingId;
      }

      return new ButtonPairBinding(rootView, firstDivider, guideline, primaryButton, secondDivider, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The two-argument inflate attaches the inflated views to parent and bind then runs on parent,
    // so a null parent is rejected before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.button_pair, parent);
    return bind(parent);
  }
}
