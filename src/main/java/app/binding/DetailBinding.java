/*
 * Binds the detail layout, rooted in a FrameLayout, to typed fields for its title, subtitle,
 * details layout, value, note and footer texts, plus a nested SummaryBinding for the included
 * summary block. inflate builds the view tree against the given parent without attaching it, adds
 * it only when asked, then delegates to bind. bind resolves seven views in a fixed order and
 * returns only when all are found; otherwise it throws a NullPointerException naming the first
 * absent id. The nested summary is bound in the middle of that sequence, so its own checks run
 * before the value, note and footer lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.app.R;
import ynab.app.ViewIds;

public final class DetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout detailsLayout;

    /**
     * Gives typed access to the views inside the included summary layout; its fields are filled by
     * SummaryBinding.bind.
     */
    @NonNull
    public final SummaryBinding summaryInclude;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final AppCompatTextView footerText;

    private DetailBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView titleText,
                          @NonNull TextView subtitleText, @NonNull LinearLayout detailsLayout,
                          @NonNull SummaryBinding summary,
                          @NonNull AppCompatTextView valueText, @NonNull TextView noteText,
                          @NonNull AppCompatTextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
        this.summaryInclude = summary;
        this.valueText = valueText;
        this.noteText = noteText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater,
                                        @NonNull ViewGroup parent, boolean attachToParent) {
        // parent is required here, and the inflater uses it for layout params even though
        // attachment is left to the addView call below.
        View root = inflater.inflate(R.layout.detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        int id = ViewIds.titleText;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ViewIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = ViewIds.detailsLayout;
                LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
                if (detailsLayout != null) {
                    id = ViewIds.summaryInclude;
                    // The include is found as a plain View and then bound as a whole, so a summary
                    // missing one of its inner views throws from SummaryBinding.bind with that
                    // inner id, not with summaryInclude.
                    View summary = ViewBindings.findChildViewById(rootView, id);
                    if (summary != null) {
                        SummaryBinding binding_summary = SummaryBinding.bind(summary);
                        id = ViewIds.valueText;
                        AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
                        if (valueText != null) {
                            id = ViewIds.noteText;
                            TextView noteText = ViewBindings.findChildViewById(rootView, id);
                            if (noteText != null) {
                                id = ViewIds.footerText;
                                AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
                                if (footerText != null) {
                                    // The cast requires the layout's root to be a FrameLayout; any
                                    // other root type fails with a ClassCastException here, after
                                    // every child lookup has succeeded.
                                    return new DetailBinding((FrameLayout) rootView, titleText, subtitleText, detailsLayout, binding_summary, valueText, noteText, footerText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last id tried. For example, if the title, subtitle and details layout are
        // found but the summary include is not, the message names summaryInclude.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
