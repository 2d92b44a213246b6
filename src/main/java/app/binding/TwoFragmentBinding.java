/*
 * Binds the two_fragment layout, a ConstraintLayout with two FragmentContainerViews, to typed
 * fields. inflate creates the tree against parent, adds it when asked, and calls bind. bind finds
 * both containers in order and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.app.R;
import ynab.app.ViewIds;

public final class TwoFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView firstFragment;

    /**
     * Filled from the view whose id is fragmentContainer, the same id FragmentHostBinding uses for
     * its single container.
     */
    @NonNull
    public final FragmentContainerView secondFragment;

    private TwoFragmentBinding(@NonNull ConstraintLayout rootView,
                               @NonNull FragmentContainerView firstFragment,
                               @NonNull FragmentContainerView secondFragment) {
        this.rootView = rootView;
        this.firstFragment = firstFragment;
        this.secondFragment = secondFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps attachment under the caller's control;
        // attachToParent true needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.two_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoFragmentBinding bind(@NonNull View rootView) {
        int id = ViewIds.firstFragment;
        FragmentContainerView firstFragment = ViewBindings.findChildViewById(rootView, id);
        if (firstFragment != null) {
            // The second container is looked up by fragmentContainer, so a missing view here is
            // reported under that id.
            id = ViewIds.fragmentContainer;
            FragmentContainerView secondFragment = ViewBindings.findChildViewById(rootView, id);
            if (secondFragment != null) {
                return new TwoFragmentBinding((ConstraintLayout) rootView, firstFragment, secondFragment);
            }
        }
        // If firstFragment exists but the second container does not, id is fragmentContainer and
        // the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
