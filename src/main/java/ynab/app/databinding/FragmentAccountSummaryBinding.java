package ynab.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;

/**
 * Binding for res/layout/fragment_account_summary.xml: an account's working, cleared and uncleared
 * balances, and the included reconciliation summary (account_summary_reconcile.xml).
 */
public final class FragmentAccountSummaryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView workingBalanceAmountLabel;

    @NonNull
    public final TextView clearedAmountLabel;

    @NonNull
    public final TextView unclearedAmountLabel;

    @NonNull
    public final SummaryIncludeBinding summaryInclude;

    private FragmentAccountSummaryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout detailsLayout, @NonNull TextView workingBalanceAmountLabel, @NonNull TextView clearedAmountLabel, @NonNull TextView unclearedAmountLabel, @NonNull SummaryIncludeBinding summaryInclude) {
        this.rootView = rootView;
        this.detailsLayout = detailsLayout;
        this.workingBalanceAmountLabel = workingBalanceAmountLabel;
        this.clearedAmountLabel = clearedAmountLabel;
        this.unclearedAmountLabel = unclearedAmountLabel;
        this.summaryInclude = summaryInclude;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_account_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountSummaryBinding bind(@NonNull View rootView) {
        LinearLayout detailsLayout = find(rootView, R.id.detailsLayout);
        TextView working = find(rootView, R.id.workingBalanceAmountLabel);
        TextView cleared = find(rootView, R.id.clearedAmountLabel);
        TextView uncleared = find(rootView, R.id.unclearedAmountLabel);
        View summary = find(rootView, R.id.summaryInclude);
        return new FragmentAccountSummaryBinding((LinearLayout) rootView, detailsLayout, working, cleared, uncleared, SummaryIncludeBinding.bind(summary));
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    /** Binding for res/layout/account_summary_reconcile.xml, the amounts shown while reconciling. */
    public static final class SummaryIncludeBinding implements ViewBinding {
        @NonNull
        private final LinearLayout rootView;

        @NonNull
        public final TextView difference;

        @NonNull
        public final TextView bankBalance;

        @NonNull
        public final TextView workingBalance;

        @NonNull
        public final TextView clearedBalance;

        @NonNull
        public final TextView unclearedBalance;

        private SummaryIncludeBinding(@NonNull LinearLayout rootView, @NonNull TextView difference, @NonNull TextView bankBalance, @NonNull TextView workingBalance, @NonNull TextView clearedBalance, @NonNull TextView unclearedBalance) {
            this.rootView = rootView;
            this.difference = difference;
            this.bankBalance = bankBalance;
            this.workingBalance = workingBalance;
            this.clearedBalance = clearedBalance;
            this.unclearedBalance = unclearedBalance;
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static SummaryIncludeBinding bind(@NonNull View rootView) {
            return new SummaryIncludeBinding((LinearLayout) rootView, find(rootView, R.id.difference), find(rootView, R.id.bankBalance), find(rootView, R.id.workingBalance), find(rootView, R.id.clearedBalance), find(rootView, R.id.unclearedBalance));
        }
    }
}
