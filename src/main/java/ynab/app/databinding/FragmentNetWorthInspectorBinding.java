package ynab.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;
import ynab.overview.tabs.reports.individual.networth.ui.NetWorthWidget;

/**
 * Binding for res/layout/fragment_net_worth_inspector.xml: the full net worth report, its chart,
 * the description of the account filter and the button that opens it.
 */
public final class FragmentNetWorthInspectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NetWorthChartLayout netWorthChartLayout;

    @NonNull
    public final TextView accountFilterDescription;

    @NonNull
    public final Button accountFilterButton;

    /** The frame around the net worth chart widget. */
    public static final class NetWorthChartLayout {
        @NonNull
        public final NetWorthWidget netWorthChart;

        NetWorthChartLayout(@NonNull NetWorthWidget netWorthChart) {
            this.netWorthChart = netWorthChart;
        }
    }

    private FragmentNetWorthInspectorBinding(@NonNull LinearLayout rootView, @NonNull NetWorthChartLayout netWorthChartLayout,
                                             @NonNull TextView accountFilterDescription, @NonNull Button accountFilterButton) {
        this.rootView = rootView;
        this.netWorthChartLayout = netWorthChartLayout;
        this.accountFilterDescription = accountFilterDescription;
        this.accountFilterButton = accountFilterButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNetWorthInspectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_net_worth_inspector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetWorthInspectorBinding bind(@NonNull View rootView) {
        View chartLayout = find(rootView, R.id.netWorthChartLayout);
        NetWorthChartLayout netWorthChartLayout = new NetWorthChartLayout((NetWorthWidget) find(chartLayout, R.id.inspectorNetWorthWidget));
        return new FragmentNetWorthInspectorBinding((LinearLayout) rootView, netWorthChartLayout,
                (TextView) find(rootView, R.id.accountFilterDescription), (Button) find(rootView, R.id.accountFilterButton));
    }

    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
