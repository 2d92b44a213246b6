/*
 * Binds an already inflated LinearLayout that contains two child LinearLayouts. There is no
 * inflate, so the caller supplies the view tree to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.ViewIds;

/**
 * ViewBinding class for a layout whose root is a {@link LinearLayout}
 *
 * @see ViewIds
 */
public final class LinearPairBinding implements ViewBinding {
    /**
     * The root view of this layout
     */
    private final LinearLayout root;

    /**
     * ID: {@link ViewIds#firstLayout}
     */
    public final LinearLayout firstLayout;

    /**
     * ID: {@link ViewIds#secondLayout}
     */
    public final LinearLayout secondLayout;

    private LinearPairBinding(LinearLayout root, LinearLayout firstLayout, LinearLayout secondLayout) {
        this.root = root;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Looks up firstLayout, then secondLayout, recording each ID in id first so that a missing
     * child is reported by name. The root is cast to LinearLayout only once both are found.
     */
    public static LinearPairBinding bind(View rootView) {
        int id;
        id = ViewIds.firstLayout;
        LinearLayout layout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layout1 != null) {
            id = ViewIds.secondLayout;
            LinearLayout layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layout2 != null) {
                return new LinearPairBinding((LinearLayout) rootView, layout1, layout2);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
