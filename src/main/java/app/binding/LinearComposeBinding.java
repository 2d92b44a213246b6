/*
 * Binds the linear_compose layout, whose root must be a LinearLayout, exposing a ComposeView, a
 * frame container, an inner linear layout and three text views. bind checks six ids in a fixed
 * order under the root and only then builds the instance, throwing for the first id it cannot
 * find. inflate produces a detached root, attaches it to the parent only on request, and binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;

public final class LinearComposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Found by the contentLinear id.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView labelText;

  /**
   * Found by the linearTitleText id, while labelText and valueText use ids matching their names.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private LinearComposeBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout contentLayout,
      @NonNull TextView labelText, @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.frameContainer = frameContainer;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearComposeBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      TextView labelText = ViewBindings.findChildViewById(rootView, R.id.labelText);
      if (labelText == null) {
        id = R.id.labelText;
        break missingId;
      }

      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLinear);
      if (contentLayout == null) {
        id = R.id.contentLinear;
        break missingId;
      }

      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.linearTitleText);
      if (titleText == null) {
        id = R.id.linearTitleText;
        break missingId;
      }

      TextView valueText = ViewBindings.findChildViewById(rootView, R.id.valueText);
      if (valueText == null) {
        id = R.id.valueText;
        break missingId;
      }

      // The ComposeView and the FrameLayout below are found by the linearComposeView and
      // composeContainer ids respectively.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.linearComposeView);
      if (composeView == null) {
        id = R.id.linearComposeView;
        break missingId;
      }

      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, R.id.composeContainer);
      if (frameContainer == null) {
        id = R.id.composeContainer;
        break missingId;
      }

      // Three TextView arguments share a type, so their order here must match the constructor's
      // labelText, titleText, valueText order; the compiler would not catch a swap.
      return new LinearComposeBinding((LinearLayout) rootView, composeView, frameContainer,
          contentLayout, labelText, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LinearComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's LinearLayout root, which the cast in
    // bind relies on. Attaching to parent here would make inflate return parent instead.
    View root = inflater.inflate(R.layout.linear_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
