package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.LayoutIds;
import ynab.app.ViewIds;

/**
 * ViewBinding class for the {@link LayoutIds#relativeSummary} layout
 *
 * @see LayoutIds#relativeSummary
 * @see ViewIds
 */
public final class RelativeSummaryBinding implements ViewBinding {
    /**
     * The root view of this layout
     */
    private final RelativeLayout root;

    /**
     * ID: {@link ViewIds#divider}
     */
    public final View contentView;

    /**
     * ID: {@link ViewIds#imageView}
     */
    public final ImageView imageView;

    /**
     * ID: {@link ViewIds#caption}
     */
    public final TextView labelText;

    /**
     * Private, so every argument comes from bind, which passes only views it found as non-null.
     */
    private RelativeSummaryBinding(RelativeLayout root, View contentView, ImageView imageView,
                                   TextView labelText) {
        this.root = root;
        this.contentView = contentView;
        this.imageView = imageView;
        this.labelText = labelText;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates and initializes the RelativeSummaryBinding
     *
     * @param inflater      The LayoutInflater used to inflate the view.
     * @param parent        Parent ViewGroup for the inflated view; may be null when not attaching.
     * @param attachToParent Whether the inflated view should be attached to the parent.
     * @return The inflated RelativeSummaryBinding.
     */
    public static RelativeSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the parent's layout params apply. When
        // attachToParent is true, parent must be non-null for addView.
        View view = inflater.inflate(LayoutIds.relativeSummary, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RelativeSummaryBinding bind(View rootView) {
        int id;
        // The lookup order is divider, imageView, caption. id keeps the ID under check, so the
        // exception names the first missing one. The divider may be any View type and fills
        // contentView.
        id = ViewIds.divider;
        View indicator = ViewBindings.findChildViewById(rootView, id);
        if (indicator != null) {
            id = ViewIds.imageView;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = ViewIds.caption;
                // The caption ID fills the labelText field. The same ID backs other fields in
                // other layouts of this package.
                TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    // The root is cast last. A root that is not a RelativeLayout throws
                    // ClassCastException only after all three children are found.
                    return new RelativeSummaryBinding((RelativeLayout) rootView, indicator, icon, subtitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
