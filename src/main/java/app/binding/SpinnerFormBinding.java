/*
 * Holds typed references to a form of three labelled spinners inside a LinearLayout. bind looks up
 * six required children by id: the first two spinners, then their two labels, then the third
 * spinner and its label. It throws a NullPointerException naming the first id it cannot find.
 * inflate inflates the layout, optionally attaches it, and binds it.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.LayoutIds;
import ynab.app.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public final class SpinnerFormBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final TextView labelThird;
    public final Spinner spinnerFirst;
    public final Spinner spinnerSecond;
    public final Spinner spinnerThird;

    /**
     * Constructor arguments follow that lookup order, so spinner2 is the second spinner and
     * textView is the first label. Swapping them would bind the wrong views to the fields.
     */
    private SpinnerFormBinding(LinearLayout linearLayout, Spinner spinner, Spinner spinner2, TextView textView, TextView textView2, Spinner spinner3, TextView textView3) {
        this.rootView = linearLayout;
        this.spinnerFirst = spinner;
        this.spinnerSecond = spinner2;
        this.labelFirst = textView;
        this.labelSecond = textView2;
        this.spinnerThird = spinner3;
        this.labelThird = textView3;
    }

    public static SpinnerFormBinding bind(View view) {
        // Because i holds the id of the current lookup, a missing label_second, for example, is
        // reported by name after the two spinners and label_first were found.
        int i = ViewIds.spinner_first;
        Spinner spinner = (Spinner) ViewBindings.findChildViewById(view, i);
        if (spinner != null) {
            i = ViewIds.spinner_second;
            Spinner spinner2 = (Spinner) ViewBindings.findChildViewById(view, i);
            if (spinner2 != null) {
                i = ViewIds.label_first;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = ViewIds.label_second;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = ViewIds.spinner_third;
                        Spinner spinner3 = (Spinner) ViewBindings.findChildViewById(view, i);
                        if (spinner3 != null) {
                            i = ViewIds.label_third;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView3 != null) {
                                return new SpinnerFormBinding((LinearLayout) view, spinner, spinner2, textView, textView2, spinner3, textView3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SpinnerFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false makes inflate return the form's root rather than the parent,
        // which bind needs. A null parent is only a problem when attachToParent is true.
        View inflate = layoutInflater.inflate(LayoutIds.spinner_form, viewGroup, false);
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
