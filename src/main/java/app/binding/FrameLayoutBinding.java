package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.LayoutIds;
import ynab.app.ViewIds;

/**
 * ViewBinding class for the {@link LayoutIds#frameLayout} layout
 *
 * @see LayoutIds#frameLayout
 * @see ViewIds
 */
public final class FrameLayoutBinding implements ViewBinding {
    /**
     * The root view of this layout
     */
    private final FrameLayout root;

    /**
     * ID: {@link ViewIds#divider}
     */
    public final View indicator;

    /**
     * ID: {@link ViewIds#frameTitle}
     */
    public final TextView titleText;

    /**
     * The root view itself
     */
    public final FrameLayout contentFrame;

    /**
     * ID: {@link ViewIds#frameSubtitle}
     */
    public final TextView subtitleText;

    /**
     * root and contentFrame always receive the same FrameLayout from bind.
     */
    private FrameLayoutBinding(FrameLayout root, View indicator, TextView titleText, FrameLayout contentFrame, TextView subtitleText) {
        this.root = root;
        this.indicator = indicator;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.subtitleText = subtitleText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates and initializes the FrameLayoutBinding
     *
     * @param inflater      The LayoutInflater used to inflate the view.
     * @param parent        Parent ViewGroup for the inflated view; may be null when not attaching.
     * @param attachToParent Whether the inflated view should be attached to the parent.
     * @return The inflated FrameLayoutBinding.
     */
    public static FrameLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the parent's layout params apply. When
        // attachToParent is true, parent must be non-null for addView below.
        View view = inflater.inflate(LayoutIds.frameLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FrameLayoutBinding bind(View rootView) {
        int id;
        // id always holds the ID being checked, so the exception names the first missing view in
        // the order divider, frameTitle, frameSubtitle. Later views go unchecked.
        id = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = ViewIds.frameTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                // The root is cast only after divider and title are found. A wrong root type shows
                // up as ClassCastException only when both of them exist.
                FrameLayout content = (FrameLayout) rootView;
                id = ViewIds.frameSubtitle;
                TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (description != null) {
                    return new FrameLayoutBinding(content, divider, title, content, description);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
