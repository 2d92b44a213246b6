/*
 * Binds the linearText layout, a LinearLayout root with two TextViews, through three entry points.
 * inflate and inflateAttached both end in bind, which does every lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.LayoutIds;
import ynab.app.ViewIds;

/**
 * ViewBinding class for the {@link LayoutIds#linearText} layout
 *
 * @see LayoutIds#linearText
 * @see ViewIds
 */
public final class LinearTextBinding implements ViewBinding {
    /**
     * The root view of this layout
     */
    private final LinearLayout root;

    /**
     * ID: {@link ViewIds#firstText}
     */
    public final TextView text1;

    /**
     * ID: {@link ViewIds#secondText}
     */
    public final TextView text2;

    private LinearTextBinding(LinearLayout root, TextView text1, TextView text2) {
        this.root = root;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Delegates with no parent and no attaching. With a null parent the inflater has nothing to
     * build layout params from, so the root gets its params only when the caller adds it to a
     * container.
     */
    public static LinearTextBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it. When a
     * parent is given, it still supplies the layout params even if the view is not attached.
     */
    public static LinearTextBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.linearText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * firstText is looked up before secondText. If firstText is missing, id still holds
     * ViewIds.firstText and the message names that ID.
     */
    public static LinearTextBinding bind(View rootView) {
        int id;
        id = ViewIds.firstText;
        TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (text1 != null) {
            id = ViewIds.secondText;
            TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text2 != null) {
                return new LinearTextBinding((LinearLayout) rootView, text1, text2);
            }
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
