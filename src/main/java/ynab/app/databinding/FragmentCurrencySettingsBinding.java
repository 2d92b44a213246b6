package ynab.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;

/**
 * Binding for res/layout/fragment_currency_settings.xml: the currency, placement and number-format pickers of the currency settings dialog.
 */
public final class FragmentCurrencySettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView labelFirst;

    @NonNull
    public final TextView labelSecond;

    @NonNull
    public final TextView labelThird;

    @NonNull
    public final Spinner spinnerFirst;

    @NonNull
    public final Spinner spinnerSecond;

    @NonNull
    public final Spinner spinnerThird;

    private FragmentCurrencySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView labelFirst, @NonNull TextView labelSecond, @NonNull TextView labelThird, @NonNull Spinner spinnerFirst, @NonNull Spinner spinnerSecond, @NonNull Spinner spinnerThird) {
        this.rootView = rootView;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.spinnerFirst = spinnerFirst;
        this.spinnerSecond = spinnerSecond;
        this.spinnerThird = spinnerThird;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCurrencySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_currency_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCurrencySettingsBinding bind(@NonNull View rootView) {
        TextView labelFirst = ViewBindings.findChildViewById(rootView, R.id.labelFirst);
        if (labelFirst == null) throw missing(rootView, R.id.labelFirst);
        TextView labelSecond = ViewBindings.findChildViewById(rootView, R.id.labelSecond);
        if (labelSecond == null) throw missing(rootView, R.id.labelSecond);
        TextView labelThird = ViewBindings.findChildViewById(rootView, R.id.labelThird);
        if (labelThird == null) throw missing(rootView, R.id.labelThird);
        Spinner spinnerFirst = ViewBindings.findChildViewById(rootView, R.id.spinnerFirst);
        if (spinnerFirst == null) throw missing(rootView, R.id.spinnerFirst);
        Spinner spinnerSecond = ViewBindings.findChildViewById(rootView, R.id.spinnerSecond);
        if (spinnerSecond == null) throw missing(rootView, R.id.spinnerSecond);
        Spinner spinnerThird = ViewBindings.findChildViewById(rootView, R.id.spinnerThird);
        if (spinnerThird == null) throw missing(rootView, R.id.spinnerThird);
        return new FragmentCurrencySettingsBinding((LinearLayout) rootView, labelFirst, labelSecond, labelThird, spinnerFirst, spinnerSecond, spinnerThird);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
