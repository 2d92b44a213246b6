/*
 * Binds a ConstraintLayout form with a divider, a MaterialSwitch, an EditText and a toolbar.
 * inflate builds the tree and passes its root to bind. bind finds each child by id, wraps the
 * toolbar view in a nested ToolbarBinding and builds this binding. A missing child makes bind
 * throw instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class SwitchFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the shared ViewIds.divider id, also used in ConstraintFormBinding and ImageRowBinding.
   */
  @NonNull
  public final View divider;

  /**
   * The view under switch_control must be a MaterialSwitch, or its assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final MaterialSwitch switchControl;

  @NonNull
  public final EditText editText;

  /**
   * Built by ToolbarBinding.bind from the view under ViewIds.toolbar, so the Toolbar is reached
   * through toolbarBinding.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  private SwitchFormBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull MaterialSwitch switchControl, @NonNull EditText editText,
      @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.divider = divider;
    this.switchControl = switchControl;
    this.editText = editText;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the caller must place the root itself.
   */
  @NonNull
  public static SwitchFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout parameters; parent must be non-null when
   * attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static SwitchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ynab.app.LayoutIds.switch_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is divider, switch, edit text, toolbar; the first one missing is the id named in
   * the exception.
   */
  @NonNull
  public static SwitchFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the exception below.
    int id;
    missingId: {
      id = ynab.app.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.switch_control;
      MaterialSwitch switchControl = ViewBindings.findChildViewById(rootView, id);
      if (switchControl == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ynab.app.ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Throws ClassCastException if the toolbar view is not a Toolbar.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      // The root is cast to ConstraintLayout only here, after all four children have been found.
      return new SwitchFormBinding((ConstraintLayout) rootView, divider, switchControl, editText,
          toolbarBinding);
    }
    // Names the last tried id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
