package ynab.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;
import ynab.app.edit.LegacyKeypad;

/**
 * Binding for res/layout/fragment_txn_split.xml: the split screen's payee header, total, split rows (secondLinear,
 * whose last child stays the trailing add-split toolbar), the remaining-amount button and the keypad.
 */
public final class FragmentTxnSplitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final LinearLayout secondLinear;

    @NonNull
    public final SplitToolbarBinding includedToolbar;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final LegacyKeypad keypad;

    private FragmentTxnSplitBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout footerLayout,
            @NonNull TextView messageText, @NonNull TextView actionText, @NonNull LinearLayout secondLinear,
            @NonNull SplitToolbarBinding includedToolbar, @NonNull ComposeView composeView, @NonNull LegacyKeypad keypad) {
        this.rootView = rootView;
        this.footerLayout = footerLayout;
        this.messageText = messageText;
        this.actionText = actionText;
        this.secondLinear = secondLinear;
        this.includedToolbar = includedToolbar;
        this.composeView = composeView;
        this.keypad = keypad;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTxnSplitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_txn_split, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTxnSplitBinding bind(@NonNull View rootView) {
        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footerLayout);
        if (footerLayout == null) throw missing(rootView, R.id.footerLayout);
        TextView messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
        if (messageText == null) throw missing(rootView, R.id.messageText);
        TextView actionText = ViewBindings.findChildViewById(rootView, R.id.actionText);
        if (actionText == null) throw missing(rootView, R.id.actionText);
        LinearLayout secondLinear = ViewBindings.findChildViewById(rootView, R.id.secondLinear);
        if (secondLinear == null) throw missing(rootView, R.id.secondLinear);
        View includedToolbar = ViewBindings.findChildViewById(rootView, R.id.includedToolbar);
        if (includedToolbar == null) throw missing(rootView, R.id.includedToolbar);
        ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.composeView);
        if (composeView == null) throw missing(rootView, R.id.composeView);
        LegacyKeypad keypad = ViewBindings.findChildViewById(rootView, R.id.keypad);
        if (keypad == null) throw missing(rootView, R.id.keypad);
        return new FragmentTxnSplitBinding((LinearLayout) rootView, footerLayout, messageText, actionText, secondLinear,
                SplitToolbarBinding.bind(includedToolbar), composeView, keypad);
    }

    static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
