package ynab.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.databinding.IncludedBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;

/**
 * Binding for res/layout/fragment_set_goal_amount.xml: the amount being typed above the key grid of the goal and target amount screens.
 */
public final class FragmentSetGoalAmountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final IncludedBinding numberKeypad;

    private FragmentSetGoalAmountBinding(@NonNull LinearLayout rootView, @NonNull TextView primaryText, @NonNull IncludedBinding numberKeypad) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.numberKeypad = numberKeypad;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSetGoalAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_set_goal_amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSetGoalAmountBinding bind(@NonNull View rootView) {
        TextView primaryText = ViewBindings.findChildViewById(rootView, R.id.primaryText);
        if (primaryText == null) throw missing(rootView, R.id.primaryText);
        View numberKeypad = ViewBindings.findChildViewById(rootView, R.id.numberKeypad);
        if (numberKeypad == null) throw missing(rootView, R.id.numberKeypad);
        return new FragmentSetGoalAmountBinding((LinearLayout) rootView, primaryText, IncludedBinding.bind(numberKeypad));
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
