/*
 * Binds the compose_screen layout to typed fields. inflate creates the view tree from the layout
 * resource, adds it to a parent only when asked, and hands the root to bind. bind looks up the
 * container, the Compose host and the included toolbar, and wraps them in one object with final
 * fields. It checks the views in a fixed order and stops at the first one that is absent, so the
 * id held at that point names the missing view in the thrown exception. The root must be a
 * ConstraintLayout, because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.app.R;
import ynab.app.ViewIds;

public final class ComposeScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ComposeView composeView;

    /**
     * Holds the toolbar include wrapped in its own binding rather than as the raw view.
     */
    @NonNull
    public final ToolbarBinding appBar;

    private ComposeScreenBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull FrameLayout container,
                                 @NonNull ComposeView composeView, @NonNull ToolbarBinding appBar) {
        this.rootView = rootView;
        this.container = container;
        this.composeView = composeView;
        this.appBar = appBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposeScreenBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout params while leaving attachment to the explicit
        // addView below; attachToParent true therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.compose_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposeScreenBinding bind(@NonNull View rootView) {
        int id = ViewIds.screenContainer;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ViewIds.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView != null) {
                id = ViewIds.toolbar;
                View appBar = ViewBindings.findChildViewById(rootView, id);
                if (appBar != null) {
                    ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);
                    return new ComposeScreenBinding((ConstraintLayout) rootView, container, composeView, binding_appBar);
                }
            }
        }
        // Reached when any lookup returned null, and id still holds that lookup's id. For example,
        // if the container and ComposeView are found but the toolbar is not, the message names the
        // toolbar resource in getResourceName's package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
