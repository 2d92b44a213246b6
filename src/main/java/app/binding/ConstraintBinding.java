/*
 * Binds the constraint layout, a ConstraintLayout root holding an icon ImageView and a label
 * TextView, either by inflating LayoutIds.constraint or by binding a view that already exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.LayoutIds;
import ynab.app.ViewIds;

/**
 * ViewBinding class for the {@link LayoutIds#constraint} layout
 *
 * @see LayoutIds#constraint
 * @see ViewIds
 */
public final class ConstraintBinding implements ViewBinding {
    /**
     * The root view of this layout
     */
    private final ConstraintLayout root;

    /**
     * ID: {@link ViewIds#iconView}
     */
    public final ImageView iconView;

    /**
     * ID: {@link ViewIds#labelText}
     */
    public final TextView labelText;

    private ConstraintBinding(ConstraintLayout root, ImageView iconView, TextView labelText) {
        this.root = root;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates against parent without attaching, so layout params come from parent, then attaches
     * only on request. parent must be non-null when attachToParent is true, because addView is
     * called on it.
     */
    public static ConstraintBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.constraint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the icon, then the label. id keeps the last ID tried, so the exception names the
     * first one missing.
     */
    public static ConstraintBinding bind(View rootView) {
        int id;
        id = ViewIds.iconView;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = ViewIds.labelText;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText != null) {
                // The root is cast only here, after both children are found, so a root of the
                // wrong type shows up as ClassCastException only when the children exist.
                return new ConstraintBinding((ConstraintLayout) rootView, iconView, labelText);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
