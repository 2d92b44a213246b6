/*
 * Binds the summary layout, a ConstraintLayout holding eleven views: seven TextViews for amount,
 * balance, date, payee, memo, status and category, and four dividers. It has no inflate methods,
 * so it only binds a view tree that already exists, such as the summaryInclude view that
 * DetailBinding passes in. bind checks the eleven ids in a fixed order, nesting one check per
 * view, and returns only when every one is present. Otherwise it throws a NullPointerException
 * naming the first id that was missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.app.ViewIds;

public final class SummaryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView balanceText;

    /**
     * The four dividers are typed as plain View, so callers get only View methods on them.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView payeeText;

    @NonNull
    public final TextView memoText;

    @NonNull
    public final View thirdDivider;

    @NonNull
    public final View fourthDivider;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView categoryText;

    /**
     * Takes eleven child references plus the root, with arguments in the same order as the lookups
     * in bind.
     */
    private SummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText,
                           @NonNull TextView balanceText, @NonNull View firstDivider,
                           @NonNull View secondDivider, @NonNull TextView dateText,
                           @NonNull TextView payeeText, @NonNull TextView memoText,
                           @NonNull View thirdDivider, @NonNull View fourthDivider,
                           @NonNull TextView statusText, @NonNull TextView categoryText) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.balanceText = balanceText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.dateText = dateText;
        this.payeeText = payeeText;
        this.memoText = memoText;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.statusText = statusText;
        this.categoryText = categoryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Expects rootView to be the root of the summary layout itself; the ids are searched among its
     * descendants and the root is cast to ConstraintLayout.
     */
    @NonNull
    public static SummaryBinding bind(@NonNull View rootView) {
        // The order of these checks only decides which id is reported when several views are
        // missing, because the first absent one in this sequence wins.
        int id = ViewIds.amountText;
        TextView amountText = ViewBindings.findChildViewById(rootView, id);
        if (amountText != null) {
            id = ViewIds.balanceText;
            TextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText != null) {
                id = ViewIds.firstDivider;
                View firstDivider = ViewBindings.findChildViewById(rootView, id);
                if (firstDivider != null) {
                    id = ViewIds.secondDivider;
                    View secondDivider = ViewBindings.findChildViewById(rootView, id);
                    if (secondDivider != null) {
                        id = ViewIds.dateText;
                        TextView dateText = ViewBindings.findChildViewById(rootView, id);
                        if (dateText != null) {
                            id = ViewIds.payeeText;
                            TextView payeeText = ViewBindings.findChildViewById(rootView, id);
                            if (payeeText != null) {
                                id = ViewIds.memoText;
                                TextView memoText = ViewBindings.findChildViewById(rootView, id);
                                if (memoText != null) {
                                    id = ViewIds.thirdDivider;
                                    View thirdDivider = ViewBindings.findChildViewById(rootView, id);
                                    if (thirdDivider != null) {
                                        id = ViewIds.fourthDivider;
                                        View fourthDivider = ViewBindings.findChildViewById(rootView, id);
                                        if (fourthDivider != null) {
                                            id = ViewIds.statusText;
                                            TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                            if (statusText != null) {
                                                id = ViewIds.categoryText;
                                                TextView categoryText = ViewBindings.findChildViewById(rootView, id);
                                                if (categoryText != null) {
                                                    // The cast runs only after all eleven lookups
                                                    // succeed, so a root that is not a ConstraintLayout
                                                    // fails with a ClassCastException rather than the
                                                    // missing-view exception.
                                                    return new SummaryBinding((ConstraintLayout) rootView, amountText, balanceText, firstDivider, secondDivider, dateText, payeeText, memoText, thirdDivider, fourthDivider, statusText, categoryText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the amount, the balance and both first dividers are found but dateText
        // is absent, id was last set to dateText. The message then names that resource in
        // getResourceName's package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
