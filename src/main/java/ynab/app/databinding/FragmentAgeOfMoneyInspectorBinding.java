package ynab.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;
import ynab.overview.tabs.reports.individual.ageofmoney.ui.AgeOfMoneyWidget;

/**
 * Binding for res/layout/fragment_age_of_money_inspector.xml: the full age of money report, one
 * chart widget.
 */
public final class FragmentAgeOfMoneyInspectorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FormInclude formInclude;

    /** The included form that holds the age of money chart widget. */
    public static final class FormInclude {
        @NonNull
        public final AgeOfMoneyWidget chart;

        FormInclude(@NonNull AgeOfMoneyWidget chart) {
            this.chart = chart;
        }
    }

    private FragmentAgeOfMoneyInspectorBinding(@NonNull FrameLayout rootView, @NonNull FormInclude formInclude) {
        this.rootView = rootView;
        this.formInclude = formInclude;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAgeOfMoneyInspectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_age_of_money_inspector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAgeOfMoneyInspectorBinding bind(@NonNull View rootView) {
        View chart = ViewBindings.findChildViewById(rootView, R.id.inspectorAgeOfMoneyWidget);
        if (chart == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.inspectorAgeOfMoneyWidget)));
        }
        return new FragmentAgeOfMoneyInspectorBinding((FrameLayout) rootView, new FormInclude((AgeOfMoneyWidget) chart));
    }
}
