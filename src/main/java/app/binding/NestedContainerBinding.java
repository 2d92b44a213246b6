package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.databinding.IncludedBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.LayoutIds;
import ynab.app.ViewIds;

/**
 * ViewBinding class for the {@link LayoutIds#nestedContainer} layout
 *
 * @see LayoutIds#nestedContainer
 * @see ViewIds
 */
public final class NestedContainerBinding implements ViewBinding {
    /**
     * The root view of this layout
     */
    private final LinearLayout root;

    /**
     * The root view itself
     */
    public final LinearLayout container;

    /**
     * Binding of the included layout
     * <p>
     * ID: {@link ViewIds#includedLayout}
     */
    public final IncludedBinding innerBinding;

    /**
     * Private so that instances only come from bind, which passes the same LinearLayout as both
     * root and container.
     */
    private NestedContainerBinding(LinearLayout root, LinearLayout container, IncludedBinding innerBinding) {
        this.root = root;
        this.container = container;
        this.innerBinding = innerBinding;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates and initializes the NestedContainerBinding
     *
     * @param inflater      The LayoutInflater used to inflate the view.
     * @param parent        Parent ViewGroup for the inflated view; may be null when not attaching.
     * @param attachToParent Whether the inflated view should be attached to the parent.
     * @return The inflated NestedContainerBinding.
     */
    public static NestedContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false so that the parent still supplies
        // layout params. Attaching is left to the step below.
        View view = inflater.inflate(LayoutIds.nestedContainer, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static NestedContainerBinding bind(View rootView) {
        int id;
        // The root is cast before any lookup. A root that is not a LinearLayout fails with
        // ClassCastException, not with the missing-view message.
        LinearLayout container = (LinearLayout) rootView;
        id = ViewIds.includedLayout;
        View innerBinding = ViewBindings.findChildViewById(rootView, id);
        if (innerBinding == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The included view is bound as a layout of its own, and IncludedBinding decides which of
        // its children are required.
        IncludedBinding include = IncludedBinding.bind(innerBinding);
        return new NestedContainerBinding(container, container, include);
    }
}
