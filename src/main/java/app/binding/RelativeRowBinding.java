package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.LayoutIds;
import ynab.app.ViewIds;

/**
 * ViewBinding class for the {@link LayoutIds#relativeRow} layout
 *
 * @see LayoutIds#relativeRow
 * @see ViewIds
 */
public final class RelativeRowBinding implements ViewBinding {
    /**
     * The root view of this layout
     */
    private final RelativeLayout root;

    /**
     * ID: {@link ViewIds#rowLabel}
     */
    public final TextView label;

    /**
     * ID: {@link ViewIds#rowList}
     */
    public final LinearLayout list;

    /**
     * ID: {@link ViewIds#divider}
     */
    public final View separator;

    /**
     * ID: {@link ViewIds#rowValue}
     */
    public final TextView valueText;

    /**
     * ID: {@link ViewIds#caption}
     */
    public final TextView captionText;

    /**
     * ID: {@link ViewIds#rowHeader}
     */
    public final RelativeLayout header;

    /**
     * ID: {@link ViewIds#rowIcon}
     */
    public final ImageView icon;

    /**
     * Private, so every argument comes from bind, which passes only views it found as non-null.
     */
    private RelativeRowBinding(RelativeLayout root, TextView label, LinearLayout list, View separator,
                               TextView valueText, TextView captionText, RelativeLayout header, ImageView icon) {
        this.root = root;
        this.label = label;
        this.list = list;
        this.separator = separator;
        this.valueText = valueText;
        this.captionText = captionText;
        this.header = header;
        this.icon = icon;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates and initializes the RelativeRowBinding
     *
     * @param inflater      The LayoutInflater used to inflate the view.
     * @param parent        Parent ViewGroup for the inflated view; may be null when not attaching.
     * @param attachToParent Whether the inflated view should be attached to the parent.
     * @return The inflated RelativeRowBinding.
     */
    public static RelativeRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the parent's layout params apply. When
        // attachToParent is true, parent must be non-null.
        View view = inflater.inflate(LayoutIds.relativeRow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RelativeRowBinding bind(View rootView) {
        int id;
        // The lookup order is rowLabel, rowList, divider, rowValue, caption, rowHeader, rowIcon.
        // id keeps the ID being checked, so the exception names the first missing view even if
        // later ones are missing too.
        id = ViewIds.rowLabel;
        TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (itemTitle != null) {
            id = ViewIds.rowList;
            LinearLayout group = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (group != null) {
                id = ViewIds.divider;
                // The divider ID is shared with other layouts in this package. Here it fills the
                // separator field and may be any View type.
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = ViewIds.rowValue;
                    TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (infoText != null) {
                        id = ViewIds.caption;
                        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (captionText != null) {
                            id = ViewIds.rowHeader;
                            RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (container != null) {
                                id = ViewIds.rowIcon;
                                // The cast throws ClassCastException if the view with this ID is
                                // not an ImageView.
                                ImageView button = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (button != null) {
                                    // The root is cast last, so a root that is not a
                                    // RelativeLayout gets through all seven lookups before it
                                    // fails.
                                    return new RelativeRowBinding((RelativeLayout) rootView, itemTitle, group, divider, infoText, captionText, container, button);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
