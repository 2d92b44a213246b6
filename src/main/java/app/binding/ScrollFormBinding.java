/*
 * Binds the scroll_form layout, whose root must be a ScrollView, to three relative layouts and two
 * nested bindings of included sections. bind looks up five ids, converting each included section's
 * view into its own binding immediately, and constructs the instance only when all lookups pass.
 * inflate creates a detached root, adds it to the parent on request, and binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * An IncludedFooterBinding built from the view with the headerSection id.
   */
  @NonNull
  public final IncludedFooterBinding headerSection;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Found by the bottomBar id, which ScrollDetailBinding also looks up for its own bottom bar.
   */
  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Built from the view with the formSummarySection id, though it has the same binding type as
   * ScrollDetailBinding's summary section.
   */
  @NonNull
  public final IncludedSummaryBinding summarySection;

  private ScrollFormBinding(@NonNull ScrollView rootView,
      @NonNull IncludedFooterBinding headerSection, @NonNull RelativeLayout middleLayout,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull IncludedSummaryBinding summarySection) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.middleLayout = middleLayout;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.summarySection = summarySection;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.topLayout);
      if (topLayout == null) {
        id = R.id.topLayout;
        break missingId;
      }

      View headerSection = ViewBindings.findChildViewById(rootView, R.id.headerSection);
      if (headerSection == null) {
        id = R.id.headerSection;
        break missingId;
      }
      IncludedFooterBinding binding_headerSection = IncludedFooterBinding.bind(headerSection);

      RelativeLayout middleLayout = ViewBindings.findChildViewById(rootView, R.id.middleLayout);
      if (middleLayout == null) {
        id = R.id.middleLayout;
        break missingId;
      }

      View summarySection = ViewBindings.findChildViewById(rootView, R.id.formSummarySection);
      if (summarySection == null) {
        id = R.id.formSummarySection;
        break missingId;
      }
      IncludedSummaryBinding binding_summarySection = IncludedSummaryBinding.bind(summarySection);

      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomBar);
      if (bottomLayout == null) {
        id = R.id.bottomBar;
        break missingId;
      }

      // The three RelativeLayout arguments share a type. Their order, middleLayout, topLayout,
      // bottomLayout, must match the constructor, or views would be silently swapped.
      return new ScrollFormBinding((ScrollView) rootView, binding_headerSection, middleLayout,
          topLayout, bottomLayout, binding_summarySection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ScrollView root needed by the cast in bind;
    // parent must be non-null only when attachToParent is true.
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
