/*
 * Binds the relativeIcon layout, a RelativeLayout root holding four ImageViews, three TextViews
 * and a nested RelativeLayout header. It can inflate LayoutIds.relativeIcon or bind a view that
 * already exists. inflate hands the inflated tree to bind, which finds each child by ID in order.
 * bind then either builds the binding or throws a NullPointerException naming the first missing
 * ID.
 */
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
 * ViewBinding class for the {@link LayoutIds#relativeIcon} layout
 *
 * @see LayoutIds#relativeIcon
 * @see ViewIds
 */
public final class RelativeIconBinding implements ViewBinding {
    /**
     * The root view of this layout
     */
    private final RelativeLayout root;

    /**
     * ID: {@link ViewIds#leftIcon}
     */
    public final ImageView leftIcon;

    /**
     * ID: {@link ViewIds#titleText}
     */
    public final TextView titleText;

    /**
     * ID: {@link ViewIds#rightIcon}
     */
    public final ImageView rightIcon;

    /**
     * ID: {@link ViewIds#caption}
     */
    public final TextView subtitleText;

    /**
     * ID: {@link ViewIds#thirdIcon}
     */
    public final ImageView thirdIcon;

    /**
     * ID: {@link ViewIds#header}
     */
    public final RelativeLayout header;

    /**
     * ID: {@link ViewIds#bodyText}
     */
    public final TextView bodyText;

    /**
     * ID: {@link ViewIds#trailingIcon}
     */
    public final ImageView trailingIcon;

    /**
     * Only bind calls this. The header field holds the nested RelativeLayout found by
     * ViewIds.header, not the root; getRoot returns the root.
     */
    private RelativeIconBinding(RelativeLayout root, ImageView leftIcon, TextView titleText, ImageView rightIcon,
                                TextView subtitleText, ImageView thirdIcon, RelativeLayout header, TextView bodyText,
                                ImageView trailingIcon) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.titleText = titleText;
        this.rightIcon = rightIcon;
        this.subtitleText = subtitleText;
        this.thirdIcon = thirdIcon;
        this.header = header;
        this.bodyText = bodyText;
        this.trailingIcon = trailingIcon;
    }

    /**
     * Returns the RelativeLayout root, which is a different object from header.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates and initializes the RelativeIconBinding
     *
     * @param inflater      The LayoutInflater used to inflate the view.
     * @param parent        Parent ViewGroup for the inflated view; may be null when not attaching.
     * @param attachToParent Whether the inflated view should be attached to the parent.
     * @return The inflated RelativeIconBinding.
     */
    public static RelativeIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching gives the root layout params from parent.
        // addView then attaches it, so parent must be non-null when attachToParent is true.
        View view = inflater.inflate(LayoutIds.relativeIcon, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookup order is leftIcon, titleText, rightIcon, caption, thirdIcon, header, bodyText,
     * trailingIcon. If, say, the header is missing, the first five pass, id holds ViewIds.header,
     * and the throw names it.
     */
    public static RelativeIconBinding bind(View rootView) {
        int id;
        id = ViewIds.leftIcon;
        ImageView addIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (addIcon != null) {
            id = ViewIds.titleText;
            TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemTitle != null) {
                id = ViewIds.rightIcon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    // The subtitleText field is filled from the view with ID caption.
                    id = ViewIds.caption;
                    TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                        id = ViewIds.thirdIcon;
                        ImageView menuIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (menuIcon != null) {
                            id = ViewIds.header;
                            RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (container != null) {
                                id = ViewIds.bodyText;
                                TextView DescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (DescriptionText != null) {
                                    id = ViewIds.trailingIcon;
                                    ImageView mIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (mIcon != null) {
                                        // The root is cast to RelativeLayout only here, after all
                                        // eight children are found. A root of another type throws
                                        // ClassCastException at this point.
                                        return new RelativeIconBinding((RelativeLayout) rootView, addIcon, itemTitle, icon, captionText, menuIcon, container, DescriptionText, mIcon);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. id still holds that lookup's ID, which
        // getResourceName turns into a name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
