/*
 * Binds the scroll_detail layout, whose root must be a ScrollView. Its typed fields cover a bottom
 * bar, a close button, a frame container, three text views and the nested binding of an included
 * summary section. bind looks up seven ids in turn, turns the summary section view into an
 * IncludedSummaryBinding as soon as it is found, and constructs the instance after the last
 * lookup. inflate creates the layout without attaching it, optionally adds it to the parent, then
 * binds its root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;

public final class ScrollDetailBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ScrollView; getRoot returns it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * A nested binding built from the view with the summarySection id, whose own children are
   * resolved by IncludedSummaryBinding.bind.
   */
  @NonNull
  public final IncludedSummaryBinding summarySection;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  private ScrollDetailBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout bottomBar,
      @NonNull ImageButton closeButton, @NonNull FrameLayout frameContainer,
      @NonNull IncludedSummaryBinding summarySection, @NonNull TextView subtitleView,
      @NonNull TextView titleView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.closeButton = closeButton;
    this.frameContainer = frameContainer;
    this.summarySection = summarySection;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      TextView subtitleView = ViewBindings.findChildViewById(rootView, R.id.subtitleView);
      if (subtitleView == null) {
        id = R.id.subtitleView;
        break missingId;
      }

      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, R.id.frameContainer);
      if (frameContainer == null) {
        id = R.id.frameContainer;
        break missingId;
      }

      TextView titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
      if (titleView == null) {
        id = R.id.titleView;
        break missingId;
      }

      ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
      if (closeButton == null) {
        id = R.id.closeButton;
        break missingId;
      }

      TextView valueView = ViewBindings.findChildViewById(rootView, R.id.valueView);
      if (valueView == null) {
        id = R.id.valueView;
        break missingId;
      }

      View summarySection = ViewBindings.findChildViewById(rootView, R.id.summarySection);
      if (summarySection == null) {
        id = R.id.summarySection;
        break missingId;
      }
      // IncludedSummaryBinding.bind runs before the bottom bar lookup, so a failure inside the
      // summary section is raised even when bottomBar is also missing.
      IncludedSummaryBinding binding_summarySection = IncludedSummaryBinding.bind(summarySection);

      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, R.id.bottomBar);
      if (bottomBar == null) {
        id = R.id.bottomBar;
        break missingId;
      }

      // Three same-typed TextView arguments close the list, and their order must match
      // subtitleView, titleView, valueView in the constructor.
      return new ScrollDetailBinding((ScrollView) rootView, bottomBar, closeButton, frameContainer,
          binding_summarySection, subtitleView, titleView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root. bind casts that root, so the
    // layout's root must remain a ScrollView.
    View root = inflater.inflate(R.layout.scroll_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
