/*
 * Binds the list_screen layout, a RelativeLayout with a title, a RecyclerView, a progress
 * container and two includes, to typed fields. The header include is wrapped in a
 * ConstraintFormBinding and the toolbar include in a ToolbarBinding, so callers reach their inner
 * views through those nested objects. inflate can run with or without a parent, then passes the
 * root to bind. bind resolves the views in a fixed order and throws a NullPointerException naming
 * the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.app.R;
import ynab.app.ViewIds;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintFormBinding headerInclude;

    @NonNull
    public final FrameLayout progressContainer;

    @NonNull
    public final ToolbarBinding appBar;

    private ListScreenBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
                              @NonNull RecyclerView recyclerView, @NonNull ConstraintFormBinding headerInclude,
                              @NonNull FrameLayout progressContainer,
                              @NonNull ToolbarBinding appBar) {
        this.rootView = rootView;
        this.title = title;
        this.recyclerView = recyclerView;
        this.headerInclude = headerInclude;
        this.progressContainer = progressContainer;
        this.appBar = appBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params from a container and stays detached, so
        // the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        int id = ViewIds.listTitle;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = ViewIds.headerInclude;
                View headerInclude = ViewBindings.findChildViewById(rootView, id);
                if (headerInclude != null) {
                    // The header is bound as soon as it is found, so any exception from
                    // ConstraintFormBinding.bind propagates before progressContainer and the
                    // toolbar are looked up.
                    ConstraintFormBinding binding_headerInclude = ConstraintFormBinding.bind(headerInclude);
                    id = ViewIds.progressContainer;
                    FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
                    if (progressContainer != null) {
                        id = ViewIds.toolbar;
                        View appBar = ViewBindings.findChildViewById(rootView, id);
                        if (appBar != null) {
                            ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);
                            return new ListScreenBinding((RelativeLayout) rootView, title, recyclerView, binding_headerInclude, progressContainer, binding_appBar);
                        }
                    }
                }
            }
        }
        // id still holds the failing lookup. With the title, list and header present but no
        // progress container, the message names progressContainer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
