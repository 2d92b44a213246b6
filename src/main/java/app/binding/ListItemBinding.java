/*
 * Binds one list_item row, a RelativeLayout, to typed references for its title, icon, divider,
 * subtitle, actions layout and check box. inflate builds the row against parent without attaching
 * it, adds it when asked, and hands it to bind. bind checks the six child ids in order and throws
 * a NullPointerException naming the first that is missing. contentLayout is not looked up: it is
 * the same object as the root, so getRoot() and contentLayout both return that row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.app.R;
import ynab.app.ViewIds;

public final class ListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView title;

    /**
     * Refers to the same RelativeLayout as rootView, not to a separate child view.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final CheckBox checkBox;

    private ListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
                            @NonNull RelativeLayout contentLayout, @NonNull ImageView icon,
                            @NonNull View divider, @NonNull TextView subtitle,
                            @NonNull LinearLayout actionsLayout, @NonNull CheckBox checkBox) {
        this.rootView = rootView;
        this.title = title;
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.divider = divider;
        this.subtitle = subtitle;
        this.actionsLayout = actionsLayout;
        this.checkBox = checkBox;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @NonNull ViewGroup parent, boolean attachToParent) {
        // parent gives the row layout params suited to its container, while attachment waits for
        // the explicit check below.
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        int id = ViewIds.itemTitle;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            // The root view itself is the content layout
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            // The root cast just above runs as soon as the title is found, so a root that is not a
            // RelativeLayout fails with a ClassCastException before the icon and later views are
            // checked.
            id = ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = ViewIds.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = ViewIds.subtitle;
                    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = ViewIds.actionsLayout;
                        LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
                        if (actionsLayout != null) {
                            id = ViewIds.checkBox;
                            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
                            if (checkBox != null) {
                                return new ListItemBinding((RelativeLayout) rootView, title, contentLayout, icon, divider, subtitle, actionsLayout, checkBox);
                            }
                        }
                    }
                }
            }
        }
        // id is the first lookup that returned null. If the title, icon and divider exist but the
        // subtitle does not, the message names subtitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
