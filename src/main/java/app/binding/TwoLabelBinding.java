/*
 * Binds the two_label layout, a LinearLayout with a primary and a secondary TextView, to typed
 * fields. inflate builds it against the required parent and adds it only when asked. bind finds
 * both labels in order and throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.app.R;
import ynab.app.ViewIds;

public final class TwoLabelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView primaryLabel;

    @NonNull
    public final TextView secondaryLabel;

    private TwoLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView primaryLabel,
                            @NonNull TextView secondaryLabel) {
        this.rootView = rootView;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoLabelBinding inflate(@NonNull LayoutInflater inflater,
                                          @NonNull ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params during inflation; attaching happens only through the
        // explicit addView below.
        View root = inflater.inflate(R.layout.two_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoLabelBinding bind(@NonNull View rootView) {
        int id = ViewIds.primaryLabel;
        TextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
        if (primaryLabel != null) {
            id = ViewIds.secondaryLabel;
            TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondaryLabel != null) {
                // The root cast runs only after both labels are found, so a root other than a
                // LinearLayout fails with a ClassCastException here.
                return new TwoLabelBinding((LinearLayout) rootView, primaryLabel, secondaryLabel);
            }
        }
        // With the primary label present and the secondary missing, id is secondaryLabel and the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
