/*
 * Gives typed access to the views of the constraint_form layout so callers need no repeated
 * lookups. inflate builds the view tree from the layout resource and hands its root to bind, which
 * resolves every child by id and passes them all to the private constructor. bind is the only
 * caller of that constructor, so a binding exists only once every child has been found. All fields
 * are final and are set once, so one binding always describes one inflated tree. A child missing
 * from the tree makes bind throw instead of returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintFormBinding implements ViewBinding {
  /**
   * The same object as contentRoot, because bind casts the one root view for both fields, so
   * getRoot() and contentRoot return the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final TextView labelText;

  /**
   * Resolved with the shared ViewIds.divider id, which ImageRowBinding and SwitchFormBinding also
   * use for a view in their own layouts.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final TextView hintText;

  /**
   * A ConstraintLayout Group, a helper that applies visibility and elevation to the views it
   * references; bind resolves it by id like any ordinary child.
   */
  @NonNull
  public final Group groupOne;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Called only from bind, after every lookup has succeeded, so none of these fields is ever null.
   */
  private ConstraintFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull RelativeLayout bodyLayout, @NonNull TextView labelText, @NonNull View dividerOne,
      @NonNull ImageView iconOne, @NonNull View dividerTwo, @NonNull TextView hintText,
      @NonNull Group groupOne, @NonNull View dividerThree, @NonNull CheckBox checkBox,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
      @NonNull RelativeLayout contentLayout, @NonNull ConstraintLayout contentRoot,
      @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.bodyLayout = bodyLayout;
    this.labelText = labelText;
    this.dividerOne = dividerOne;
    this.iconOne = iconOne;
    this.dividerTwo = dividerTwo;
    this.hintText = hintText;
    this.groupOne = groupOne;
    this.dividerThree = dividerThree;
    this.checkBox = checkBox;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.contentLayout = contentLayout;
    this.contentRoot = contentRoot;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is given the parent but told not to attach, so the parent only supplies layout
   * parameters for the root; the root is then added by hand when asked. When attachToParent is
   * true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ConstraintFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ynab.app.LayoutIds.constraint_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up sixteen children in a fixed order and stops at the first one that is absent. For
   * example, if form_caption is missing, the title and subtitle lookups succeed, id is left
   * holding form_caption, and the exception names that resource.
   */
  @NonNull
  public static ConstraintFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the exception below.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception.
    missingId: {
      id = ynab.app.ViewIds.form_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.form_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.form_caption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.form_body_layout;
      RelativeLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.form_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.divider;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.form_icon_one;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.form_divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.form_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.form_group;
      Group groupOne = ViewBindings.findChildViewById(rootView, id);
      if (groupOne == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.form_divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.form_check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.form_icon_two;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.form_icon_three;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.form_content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is not a child, and findChildViewById only searches below the root, so
      // contentRoot is taken by a cast. The cast throws ClassCastException here, before the footer
      // lookup, if the root is not a ConstraintLayout.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = ynab.app.ViewIds.form_footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new ConstraintFormBinding((ConstraintLayout) rootView, titleText, subtitleText,
          captionText, bodyLayout, labelText, dividerOne, iconOne, dividerTwo, hintText, groupOne,
          dividerThree, checkBox, iconTwo, iconThree, contentLayout, contentRoot, footerLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
