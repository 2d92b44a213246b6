/*
 * Binds the main_activity layout to typed fields for the activity's bottom navigation, container,
 * two fragment hosts, menu button and toolbar. inflate either creates a detached tree or adds it
 * to parent, then bind resolves each child id in a fixed order. bind returns only when all six
 * views are present. The first missing id ends the search and is reported through a
 * NullPointerException. contentLayout is not searched for: it reuses the root ConstraintLayout, so
 * getRoot() and contentLayout are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ynab.app.R;
import ynab.app.ViewIds;

public final class MainActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final FrameLayout container;

    /**
     * This is the same object as rootView; it is filled by casting the root rather than by a
     * lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The primary and secondary fragment hosts are separate views under different ids; which
     * fragments they hold is decided by the code that uses this binding.
     */
    @NonNull
    public final FragmentContainerView primaryFragment;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final FragmentContainerView secondaryFragment;

    @NonNull
    public final MaterialToolbar toolbar;

    private MainActivityBinding(@NonNull ConstraintLayout rootView,
                                @NonNull BottomNavigationView bottomNavigation,
                                @NonNull FrameLayout container, @NonNull ConstraintLayout contentLayout,
                                @NonNull FragmentContainerView primaryFragment,
                                @NonNull ImageButton menuButton,
                                @NonNull FragmentContainerView secondaryFragment,
                                @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.container = container;
        this.contentLayout = contentLayout;
        this.primaryFragment = primaryFragment;
        this.menuButton = menuButton;
        this.secondaryFragment = secondaryFragment;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout params while the explicit addView does the
        // attaching; attachToParent true requires parent to be non-null.
        View root = inflater.inflate(R.layout.main_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        int id = ViewIds.bottomNavigation;
        BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
        if (bottomNavigation != null) {
            id = ViewIds.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                // The root view itself is the content layout
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                // The root cast just above happens before the fragment, menu and toolbar lookups,
                // so a root other than a ConstraintLayout fails there first.
                id = ViewIds.primaryFragment;
                FragmentContainerView primaryFragment = ViewBindings.findChildViewById(rootView, id);
                if (primaryFragment != null) {
                    id = ViewIds.menuButton;
                    ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
                    if (menuButton != null) {
                        id = ViewIds.secondaryFragment;
                        FragmentContainerView secondaryFragment = ViewBindings.findChildViewById(rootView, id);
                        if (secondaryFragment != null) {
                            id = ViewIds.toolbar;
                            // The toolbar is held directly as a MaterialToolbar, not wrapped in a
                            // ToolbarBinding as the included toolbars in other bindings are.
                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                return new MainActivityBinding((ConstraintLayout) rootView, bottomNavigation, container, contentLayout, primaryFragment, menuButton, secondaryFragment, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reports the id that was being looked up. If the bottom navigation, container and primary
        // fragment host exist but the menu button does not, the message names menuButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
