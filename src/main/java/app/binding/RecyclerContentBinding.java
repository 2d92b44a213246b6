/*
 * Holds typed references to a FrameLayout with an empty-content view and a recycler view. bind
 * requires both children, checked in that order, and throws a NullPointerException naming the
 * first id not found. inflate inflates without attaching, adds the view to the parent only when
 * asked, then binds.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.LayoutIds;
import ynab.app.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ynab.app.view.EmptyContentView;

public final class RecyclerContentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout contentFrame;
    public final EmptyContentView emptyView;
    public final RecyclerView recyclerView;

    private RecyclerContentBinding(FrameLayout frameLayout, EmptyContentView emptyContentView, FrameLayout frameLayout2, RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.emptyView = emptyContentView;
        this.contentFrame = frameLayout2;
        this.recyclerView = recyclerView;
    }

    public static RecyclerContentBinding bind(View view) {
        // i is updated before each lookup so the exception names the missing view's resource.
        int i = ViewIds.empty_view;
        EmptyContentView emptyContentView = (EmptyContentView) ViewBindings.findChildViewById(view, i);
        if (emptyContentView != null) {
            // The root view itself serves as contentFrame, so contentFrame and rootView always
            // point to the same FrameLayout.
            FrameLayout frameLayout = (FrameLayout) view;
            i = ViewIds.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                return new RecyclerContentBinding(frameLayout, emptyContentView, frameLayout, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static RecyclerContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps inflate returning the new view instead of the parent, so bind
        // receives the layout's root.
        View inflate = layoutInflater.inflate(LayoutIds.recycler_content, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
