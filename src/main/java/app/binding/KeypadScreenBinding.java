/*
 * Binds a ConstraintLayout screen that combines title, subtitle and value texts with a
 * LegacyKeypad, a ComposeView and a MaterialToolbar. inflate builds the tree and passes its root
 * to bind. bind resolves eight children by id and hands them to the private constructor. Unlike
 * the other toolbar screens here, the toolbar is held directly as a MaterialToolbar, not wrapped
 * in a ToolbarBinding. A missing child makes bind throw.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ynab.app.edit.LegacyKeypad;

public final class KeypadScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * findChildViewById infers its type from this variable, so the view under keypad_value must be
   * an AppCompatTextView or the assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final View separator;

  /**
   * The view under ViewIds.keypad must be a LegacyKeypad; any other class fails at the assignment
   * in bind.
   */
  @NonNull
  public final LegacyKeypad keypad;

  /**
   * A ComposeView lets Jetpack Compose content be placed inside this view-based layout; the
   * binding only holds the reference.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * Found under the shared ViewIds.toolbar id but typed directly as MaterialToolbar, so there is
   * no nested ToolbarBinding here.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  private KeypadScreenBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull AppCompatTextView valueText, @NonNull View separator, @NonNull LegacyKeypad keypad,
      @NonNull ComposeView composeView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.separator = separator;
    this.keypad = keypad;
    this.composeView = composeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no one-argument inflate; callers must always pass parent and attachToParent.
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static KeypadScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ynab.app.LayoutIds.keypad_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight lookups run in field order, from divider to toolbar; the root is cast to
   * ConstraintLayout only in the return, after all of them have succeeded.
   */
  @NonNull
  public static KeypadScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the exception below.
    int id;
    missingId: {
      id = ynab.app.ViewIds.keypad_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.keypad_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.keypad_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.keypad_value;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.keypad_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.keypad;
      LegacyKeypad keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new KeypadScreenBinding((ConstraintLayout) rootView, divider, titleText, subtitleText,
          valueText, separator, keypad, composeView, toolbar);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
