/*
 * Binds the scroll_form2 layout, rooted in a ScrollView, to a nested IncludedFooterBinding for its
 * form include, a hint text and a RelativeLayout holding the content. inflate inflates against
 * parent, adds the root only when asked, and then calls bind. bind resolves the include first and
 * binds it immediately, then finds the hint and the content layout. It throws a
 * NullPointerException that names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.app.R;
import ynab.app.ViewIds;

public final class ScrollFormBinding2 implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final IncludedFooterBinding formInclude;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final RelativeLayout contentLayout;

    private ScrollFormBinding2(@NonNull ScrollView rootView,
                               @NonNull IncludedFooterBinding formInclude,
                               @NonNull TextView hintText, @NonNull RelativeLayout contentLayout) {
        this.rootView = rootView;
        this.formInclude = formInclude;
        this.hintText = hintText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent, boolean attachToParent) {
        // parent is annotated non-null and used for layout params; the explicit addView below is
        // the only place the root is attached.
        View root = inflater.inflate(R.layout.scroll_form2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollFormBinding2 bind(@NonNull View rootView) {
        int id = ViewIds.formInclude;
        View formInclude = ViewBindings.findChildViewById(rootView, id);
        if (formInclude != null) {
            // Binding the include right away means any exception from IncludedFooterBinding.bind
            // propagates before hintText is checked.
            IncludedFooterBinding binding_formInclude = IncludedFooterBinding.bind(formInclude);
            id = ViewIds.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText != null) {
                // The content layout is looked up with formContentLayout, so contentLayout here is
                // a child view and not the root.
                id = ViewIds.formContentLayout;
                RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    return new ScrollFormBinding2((ScrollView) rootView, binding_formInclude, hintText, contentLayout);
                }
            }
        }
        // If the include and the hint are found but the content layout is not, id is
        // formContentLayout and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
