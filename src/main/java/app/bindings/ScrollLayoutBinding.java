/*
 * Gives callers typed access to a scrolling layout with a title, a subtitle, a header icon, a
 * Compose host and a scroll view. Two inflate overloads create the tree from one layout resource
 * and pass its root to bind. bind looks up five children by id and takes the root itself as
 * container. The binding is built only when every lookup succeeds, and the first missing view is
 * reported by its resource name.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.shared_library_ui.LayoutIds;
import ynab.shared_library_ui.ViewIds;

public final class ScrollLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView subtitle;

  private ScrollLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull ComposeView composeView, @NonNull ImageView icon, @NonNull LinearLayout container,
      @NonNull ScrollView scroll, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.composeView = composeView;
    this.icon = icon;
    this.container = container;
    this.scroll = scroll;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given and nothing is attached, so the inflated root gets no layout params from a
   * parent until a caller adds it somewhere.
   */
  @NonNull
  public static ScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's LinearLayout root, which bind
    // casts.
    View root = inflater.inflate(LayoutIds.__library__layout_scroll, parent, false);
    if (attachToParent) {
      // parent is nullable, but must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception below names the view that was missing.
    int id;
    missingId: {
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // composeView is found under the content id, and icon below under headerIcon.
      id = ViewIds.content;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.headerIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // container is not looked up. It is the root cast to LinearLayout, so a root of another type
      // throws ClassCastException here, before scroll and subtitle are checked.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // container and the root are the same object, so getRoot() and container return one view.
      return new ScrollLayoutBinding((LinearLayout) rootView, title, composeView, icon, container, scroll, subtitle);
    }
    // Reached only through a break. A layout missing only its subtitle, for example, reports the
    // subtitle id's name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
