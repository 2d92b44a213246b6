/*
 * Binds the refresh_list layout, whose root is a SwipeRefreshLayout, to typed fields for its
 * RecyclerView, empty-state view and content layout. inflate builds the tree against parent, adds
 * it when asked, and passes the root to bind. bind looks up three child ids in order and throws a
 * NullPointerException naming the first missing one. refreshLayout is the root itself, so rootView
 * and refreshLayout refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.app.R;
import ynab.app.ViewIds;
import ynab.app.view.EmptyContentView;

public final class RefreshListBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This custom view type from the app's own view package is found by id like the platform
     * widgets.
     */
    @NonNull
    public final EmptyContentView emptyView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private RefreshListBinding(@NonNull SwipeRefreshLayout rootView,
                               @NonNull RecyclerView recyclerView,
                               @NonNull EmptyContentView emptyView,
                               @NonNull RelativeLayout contentLayout,
                               @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.refresh_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull View rootView) {
        // Uses the refreshRecyclerView id, not the recyclerView id used by ListScreenBinding.
        int id = ViewIds.refreshRecyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = ViewIds.emptyView;
            EmptyContentView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView != null) {
                id = ViewIds.contentLayout;
                RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    // The root view itself is the refresh layout
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;
                    // Both casts of rootView need the layout's root to be a SwipeRefreshLayout;
                    // they run only after all three lookups succeed.
                    return new RefreshListBinding((SwipeRefreshLayout) rootView, recyclerView, emptyView, contentLayout, refreshLayout);
                }
            }
        }
        // id names the failing lookup. If the RecyclerView exists but the empty view does not, the
        // message names emptyView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
