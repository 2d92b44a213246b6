package ynab.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;
import ynab.overview.tabs.reports.individual.ageofmoney.ui.AgeOfMoneyWidget;
import ynab.overview.tabs.reports.individual.networth.ui.NetWorthWidget;

/**
 * Binding for res/layout/fragment_report_dashboard.xml: the reports dashboard, a scrolling column
 * of two sections, each a row that opens a full report and a chart widget, with a tap area below.
 */
public final class FragmentReportDashboardBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final HeaderSection headerSection;

    @NonNull
    public final View middleLayout;

    @NonNull
    public final SummarySection summarySection;

    @NonNull
    public final View bottomLayout;

    /** The first section: the net worth row and the age of money chart. */
    public static final class HeaderSection {
        @NonNull
        public final View netWorthRow;

        @NonNull
        public final AgeOfMoneyWidget ageOfMoneyWidget;

        HeaderSection(@NonNull View netWorthRow, @NonNull AgeOfMoneyWidget ageOfMoneyWidget) {
            this.netWorthRow = netWorthRow;
            this.ageOfMoneyWidget = ageOfMoneyWidget;
        }
    }

    /** The second section: the age of money row and the net worth chart. */
    public static final class SummarySection {
        @NonNull
        public final View ageOfMoneyRow;

        @NonNull
        public final NetWorthWidget netWorthWidget;

        SummarySection(@NonNull View ageOfMoneyRow, @NonNull NetWorthWidget netWorthWidget) {
            this.ageOfMoneyRow = ageOfMoneyRow;
            this.netWorthWidget = netWorthWidget;
        }
    }

    private FragmentReportDashboardBinding(@NonNull ScrollView rootView, @NonNull HeaderSection headerSection, @NonNull View middleLayout,
                                           @NonNull SummarySection summarySection, @NonNull View bottomLayout) {
        this.rootView = rootView;
        this.headerSection = headerSection;
        this.middleLayout = middleLayout;
        this.summarySection = summarySection;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReportDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_report_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReportDashboardBinding bind(@NonNull View rootView) {
        View header = find(rootView, R.id.headerSection);
        View summary = find(rootView, R.id.summarySection);
        HeaderSection headerSection = new HeaderSection(find(header, R.id.netWorthRow), (AgeOfMoneyWidget) find(header, R.id.ageOfMoneyWidget));
        SummarySection summarySection = new SummarySection(find(summary, R.id.ageOfMoneyRow), (NetWorthWidget) find(summary, R.id.netWorthWidget));
        return new FragmentReportDashboardBinding((ScrollView) rootView, headerSection, find(rootView, R.id.middleLayout), summarySection,
                find(rootView, R.id.bottomLayout));
    }

    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
