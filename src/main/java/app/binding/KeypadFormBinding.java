/*
 * Binds the keypad_form layout, whose root must be a RelativeLayout. Its typed fields cover a
 * toolbar include, a LegacyKeypad, a ComposeView, two linear layouts, a scroll view, a footer
 * layout and two text views. bind runs nine lookups under the root, converts the included toolbar
 * view into a ToolbarBinding right after finding it, and constructs the binding only once every
 * lookup has succeeded. inflate builds the layout detached, optionally adds it to the parent, and
 * hands its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;
import ynab.app.edit.LegacyKeypad;

public final class KeypadFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final LinearLayout firstLinear;

  /**
   * A nested binding built from the includedToolbar view, not a view itself; its children are
   * resolved by ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding includedToolbar;

  @NonNull
  public final LegacyKeypad keypad;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout secondLinear;

  @NonNull
  public final ScrollView scrollContent;

  private KeypadFormBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView actionText, @NonNull ComposeView composeView,
      @NonNull RelativeLayout footerLayout, @NonNull LinearLayout firstLinear,
      @NonNull ToolbarBinding includedToolbar, @NonNull LegacyKeypad keypad,
      @NonNull TextView messageText, @NonNull LinearLayout secondLinear,
      @NonNull ScrollView scrollContent) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.composeView = composeView;
    this.footerLayout = footerLayout;
    this.firstLinear = firstLinear;
    this.includedToolbar = includedToolbar;
    this.keypad = keypad;
    this.messageText = messageText;
    this.secondLinear = secondLinear;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeypadFormBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The toolbar is the first lookup, so a missing include is reported ahead of every other
      // missing child.
      View includedToolbar = ViewBindings.findChildViewById(rootView, R.id.includedToolbar);
      if (includedToolbar == null) {
        id = R.id.includedToolbar;
        break missingId;
      }
      // ToolbarBinding.bind runs before the remaining lookups. An exception from inside the
      // toolbar surfaces even if later children such as the keypad are also missing.
      ToolbarBinding binding_includedToolbar = ToolbarBinding.bind(includedToolbar);

      LegacyKeypad keypad = ViewBindings.findChildViewById(rootView, R.id.keypad);
      if (keypad == null) {
        id = R.id.keypad;
        break missingId;
      }

      // The ComposeView uses the keypadComposeView id and the footer below uses
      // keypadFooterLayout, so these field names differ from their ids.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.keypadComposeView);
      if (composeView == null) {
        id = R.id.keypadComposeView;
        break missingId;
      }

      LinearLayout firstLinear = ViewBindings.findChildViewById(rootView, R.id.firstLinear);
      if (firstLinear == null) {
        id = R.id.firstLinear;
        break missingId;
      }

      LinearLayout secondLinear = ViewBindings.findChildViewById(rootView, R.id.secondLinear);
      if (secondLinear == null) {
        id = R.id.secondLinear;
        break missingId;
      }

      TextView messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
      if (messageText == null) {
        id = R.id.messageText;
        break missingId;
      }

      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, R.id.scrollContent);
      if (scrollContent == null) {
        id = R.id.scrollContent;
        break missingId;
      }

      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.keypadFooterLayout);
      if (footerLayout == null) {
        id = R.id.keypadFooterLayout;
        break missingId;
      }

      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, R.id.actionText);
      if (actionText == null) {
        id = R.id.actionText;
        break missingId;
      }

      // Constructor arguments follow field order rather than lookup order. Swapping two same-typed
      // arguments such as firstLinear and secondLinear would compile but bind the wrong views.
      return new KeypadFormBinding((RelativeLayout) rootView, actionText, composeView, footerLayout,
          firstLinear, binding_includedToolbar, keypad, messageText, secondLinear, scrollContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static KeypadFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is needed only for layout parameters; when attachToParent is true it must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.keypad_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
