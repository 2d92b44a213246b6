/*
 * Binds a RelativeLayout screen holding a FrameLayout and a toolbar. inflate builds the tree and
 * passes its root to bind, which finds both children and wraps the toolbar in a nested
 * ToolbarBinding. The root is cast to RelativeLayout only in the final constructor call. A missing
 * child makes bind throw instead of returning a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Built from the view under ViewIds.frame_toolbar, not the ViewIds.toolbar id that the other
   * toolbar screens use.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  private FrameToolbarBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment.
   */
  @NonNull
  public static FrameToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the inflater only borrows it for layout
   * parameters, and addView does the attaching.
   */
  @NonNull
  public static FrameToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ynab.app.LayoutIds.frame_toolbar_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The frame layout is looked up before the toolbar, so when both are absent the error names
   * toolbar_frame_layout.
   */
  @NonNull
  public static FrameToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the exception below.
    int id;
    missingId: {
      id = ynab.app.ViewIds.toolbar_frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.frame_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind casts the view to Toolbar and throws ClassCastException if it is
      // another class.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      // A root that is not a RelativeLayout fails here, after both lookups have succeeded.
      return new FrameToolbarBinding((RelativeLayout) rootView, frameLayout, toolbarBinding);
    }
    // Names the id that was last tried in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
