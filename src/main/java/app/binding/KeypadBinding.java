/*
 * Holds typed references to the keypad layout's views. bind looks up each required child by id in
 * a fixed order and throws a NullPointerException naming the first one missing. inflate builds the
 * layout and then binds it. The root LinearLayout doubles as rightContainer, while leftContainer
 * is a child found by id.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.IncludedBinding;

import ynab.app.LayoutIds;
import ynab.app.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import ynab.overview.keypad.KeypadActionButton;

public final class KeypadBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final KeypadActionButton actionButton;
    public final ComposeView composeView;
    public final IncludedBinding keypadBinding;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;

    private KeypadBinding(LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, ComposeView composeView, IncludedBinding includedBinding, KeypadActionButton keypadActionButton) {
        this.rootView = linearLayout;
        this.leftContainer = linearLayout2;
        this.rightContainer = linearLayout3;
        this.composeView = composeView;
        this.keypadBinding = includedBinding;
        this.actionButton = keypadActionButton;
    }

    public static KeypadBinding bind(View view) {
        // i always holds the id being looked up, so the final exception names exactly the view
        // that was not found. For example, it reports compose_view if only that view is absent.
        int i = ViewIds.left_container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            LinearLayout linearLayout2 = (LinearLayout) view;
            i = ViewIds.compose_view;
            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, i);
            if (composeView != null) {
                i = ViewIds.keypad_include;
                View includedView = ViewBindings.findChildViewById(view, i);
                if (includedView != null) {
                    // The included layout's views are bound through its own binding, which checks
                    // its children separately.
                    IncludedBinding includedBinding = IncludedBinding.bind(includedView);
                    i = ViewIds.action_button;
                    KeypadActionButton keypadActionButton = (KeypadActionButton) ViewBindings.findChildViewById(view, i);
                    if (keypadActionButton != null) {
                        // The root is passed both as rootView and as rightContainer, so those two
                        // fields refer to the same view.
                        return new KeypadBinding(linearLayout2, linearLayout, linearLayout2, composeView, includedBinding, keypadActionButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static KeypadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false returns the inflated view itself rather than the parent. The
        // view is added by hand only when asked, and a null parent with attachToParent true fails
        // in addView.
        View inflate = layoutInflater.inflate(LayoutIds.keypad, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
