/*
 * Gives typed access to nine children of a LinearLayout-rooted details panel. There is no inflate
 * method, so the caller must already hold the view tree and pass its root to bind. bind resolves
 * each child by id in a fixed order and hands them all to the private constructor, which is called
 * nowhere else. All fields are final and are set once per bind call. If any child is missing, bind
 * throws instead of returning a binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout thirdLayout;

  /**
   * Declared as AppCompatTextView, so bind expects the view under details_subtitle to be that
   * class. findChildViewById infers its return type from the variable, so a view of any other
   * class throws ClassCastException at the assignment.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final TextView footerText;

  /**
   * Called only from bind, after all nine lookups have succeeded.
   */
  private DetailsPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull TextView titleText,
      @NonNull LinearLayout thirdLayout, @NonNull AppCompatTextView subtitleText,
      @NonNull TextView valueText, @NonNull LinearLayout fourthLayout,
      @NonNull ImageButton actionButton, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.titleText = titleText;
    this.thirdLayout = thirdLayout;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.fourthLayout = fourthLayout;
    this.actionButton = actionButton;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A root that is not a LinearLayout still passes every lookup and fails only at the cast in the
   * return, after all nine children have been found. A missing child fails sooner, at its own
   * lookup.
   */
  @NonNull
  public static DetailsPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the exception below.
    int id;
    // Breaking out of this block skips the return, leaving id set to the child that was not found.
    missingId: {
      id = ynab.app.ViewIds.details_first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.details_second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.details_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.details_third_layout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.details_subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.details_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.details_fourth_layout;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.details_action_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.details_footer;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new DetailsPanelBinding((LinearLayout) rootView, firstLayout, secondLayout, titleText,
          thirdLayout, subtitleText, valueText, fourthLayout, actionButton, footerText);
    }
    // Turns the failed id into its resource name so the error message names the missing view; an
    // id that is not a known resource throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
