/*
 * Binds the compose_frame layout into one object whose root is a FrameLayout, giving typed access
 * to a ComposeView, a linear row, two relative layouts, four text views and the binding of an
 * included header. bind looks up nine children under the root, turns the included header view into
 * its own MemoHeaderBinding, and builds the instance only after every lookup succeeds. inflate
 * creates the layout detached from the parent, adds it afterwards only when asked, then goes
 * through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;

/**
 * Holds the views of the compose_frame layout, mixing a ComposeView, several text views and an
 * included memo header.
 */
public final class ComposeFrameBinding implements ViewBinding {
  /**
   * This is the root passed to bind after a cast to FrameLayout; getRoot returns it with that
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by the buttonDone id, not by an id matching the field name.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * Looked up by the categoryRow id.
   */
  @NonNull
  public final LinearLayout linearContent;

  /**
   * Looked up by the frameMiddleLayout id.
   */
  @NonNull
  public final RelativeLayout middleLayout;

  /**
   * Looked up by the buttonDiscard id, so its id and field name differ.
   */
  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * The binding of the included memo header, not a view.
   */
  @NonNull
  public final MemoHeaderBinding includedHeader;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ComposeFrameBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView,
      @NonNull LinearLayout linearContent, @NonNull RelativeLayout middleLayout,
      @NonNull RelativeLayout footerLayout, @NonNull MemoHeaderBinding includedHeader,
      @NonNull TextView leftText, @NonNull TextView rightText, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.linearContent = linearContent;
    this.middleLayout = middleLayout;
    this.footerLayout = footerLayout;
    this.includedHeader = includedHeader;
    this.leftText = leftText;
    this.rightText = rightText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeFrameBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The done button, category row and discard footer are found by the ids the split detail
      // screen's click handler compares. Nine lookups run in this order. When several views are
      // missing, only the first one here is
      // named in the exception.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.buttonDone);
      if (composeView == null) {
        id = R.id.buttonDone;
        break missingId;
      }

      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, R.id.categoryRow);
      if (linearContent == null) {
        id = R.id.categoryRow;
        break missingId;
      }

      TextView leftText = ViewBindings.findChildViewById(rootView, R.id.leftText);
      if (leftText == null) {
        id = R.id.leftText;
        break missingId;
      }

      TextView rightText = ViewBindings.findChildViewById(rootView, R.id.rightText);
      if (rightText == null) {
        id = R.id.rightText;
        break missingId;
      }

      RelativeLayout middleLayout = ViewBindings.findChildViewById(rootView, R.id.frameMiddleLayout);
      if (middleLayout == null) {
        id = R.id.frameMiddleLayout;
        break missingId;
      }

      View includedHeader = ViewBindings.findChildViewById(rootView, R.id.includedHeader);
      if (includedHeader == null) {
        id = R.id.includedHeader;
        break missingId;
      }
      // The included header's own bind resolves that header's children, and no exception it throws
      // is caught here. A missing view inside the header therefore does not reach the
      // resource-name message below.
      MemoHeaderBinding binding_includedHeader = MemoHeaderBinding.bind(includedHeader);

      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.buttonDiscard);
      if (footerLayout == null) {
        id = R.id.buttonDiscard;
        break missingId;
      }

      TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
      if (subtitleText == null) {
        id = R.id.subtitleText;
        break missingId;
      }

      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
      if (titleText == null) {
        id = R.id.titleText;
        break missingId;
      }

      // The cast fails with a ClassCastException when the root is not a FrameLayout, and only
      // after all nine lookups have already succeeded.
      return new ComposeFrameBinding((FrameLayout) rootView, composeView, linearContent,
          middleLayout, footerLayout, binding_includedHeader, leftText, rightText, subtitleText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ComposeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot lets parent supply layout parameters without adding the view,
    // so inflate returns the layout's own root rather than parent. parent must be non-null when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.compose_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
