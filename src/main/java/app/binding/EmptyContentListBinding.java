/*
 * Binds the empty_content_list layout, whose root must be a ConstraintLayout, exposing an
 * EmptyContentView and a RecyclerView found under it. inflate creates the layout without attaching
 * it, optionally adds it to the parent, and passes the new root to bind. bind builds the instance
 * only when both children are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;
import ynab.app.view.EmptyContentView;

public final class EmptyContentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyContentView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private EmptyContentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyContentView emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyContentListBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // emptyView is checked before recyclerView, so when both are missing the message names
      // emptyView.
      EmptyContentView emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
      if (emptyView == null) {
        id = R.id.emptyView;
        break missingId;
      }

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException for any other root type.
      return new EmptyContentListBinding((ConstraintLayout) rootView, emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EmptyContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, which is what bind must receive.
    // parent is used only for layout parameters unless attachToParent adds the root to it.
    View root = inflater.inflate(R.layout.empty_content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
