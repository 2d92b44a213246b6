package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;
import ynab.shared_library_ui.budgetbars.BudgetBar;
import ynab.uicomponents.amount.AmountTextView;

/**
 * Binding for res/layout/budget_category_row.xml, a category row of the budget tab.
 */
public final class BudgetCategoryRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View debugHighlight;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final EditText editPrimary;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView footnote;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final AmountTextView amount;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final BudgetBar budgetBar;

    @NonNull
    public final TextView textSecondary;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final Group groupDefault;

    @NonNull
    public final Group groupAssign;

    @NonNull
    public final Group groupC;

    private BudgetCategoryRowBinding(@NonNull ConstraintLayout rootView, @NonNull View debugHighlight, @NonNull ImageView closeButton, @NonNull EditText editPrimary, @NonNull TextView label, @NonNull TextView subtitle, @NonNull TextView footnote, @NonNull TextView title, @NonNull ImageView actionIcon, @NonNull AmountTextView amount, @NonNull ImageView icon, @NonNull BudgetBar budgetBar, @NonNull TextView textSecondary, @NonNull ComposeView composeView, @NonNull Group groupDefault, @NonNull Group groupAssign, @NonNull Group groupC) {
        this.rootView = rootView;
        this.debugHighlight = debugHighlight;
        this.closeButton = closeButton;
        this.editPrimary = editPrimary;
        this.label = label;
        this.subtitle = subtitle;
        this.footnote = footnote;
        this.title = title;
        this.actionIcon = actionIcon;
        this.amount = amount;
        this.icon = icon;
        this.budgetBar = budgetBar;
        this.textSecondary = textSecondary;
        this.composeView = composeView;
        this.groupDefault = groupDefault;
        this.groupAssign = groupAssign;
        this.groupC = groupC;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BudgetCategoryRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.budget_category_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BudgetCategoryRowBinding bind(@NonNull View rootView) {
        View debugHighlight = ViewBindings.findChildViewById(rootView, R.id.debugHighlight);
        if (debugHighlight == null) throw missing(rootView, R.id.debugHighlight);
        ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
        if (closeButton == null) throw missing(rootView, R.id.closeButton);
        EditText editPrimary = ViewBindings.findChildViewById(rootView, R.id.editPrimary);
        if (editPrimary == null) throw missing(rootView, R.id.editPrimary);
        TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
        if (label == null) throw missing(rootView, R.id.label);
        TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
        if (subtitle == null) throw missing(rootView, R.id.subtitle);
        TextView footnote = ViewBindings.findChildViewById(rootView, R.id.footnote);
        if (footnote == null) throw missing(rootView, R.id.footnote);
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) throw missing(rootView, R.id.title);
        ImageView actionIcon = ViewBindings.findChildViewById(rootView, R.id.actionIcon);
        if (actionIcon == null) throw missing(rootView, R.id.actionIcon);
        AmountTextView amount = ViewBindings.findChildViewById(rootView, R.id.amount);
        if (amount == null) throw missing(rootView, R.id.amount);
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon == null) throw missing(rootView, R.id.icon);
        BudgetBar budgetBar = ViewBindings.findChildViewById(rootView, R.id.budgetBar);
        if (budgetBar == null) throw missing(rootView, R.id.budgetBar);
        TextView textSecondary = ViewBindings.findChildViewById(rootView, R.id.textSecondary);
        if (textSecondary == null) throw missing(rootView, R.id.textSecondary);
        ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.composeView);
        if (composeView == null) throw missing(rootView, R.id.composeView);
        Group groupDefault = ViewBindings.findChildViewById(rootView, R.id.groupDefault);
        if (groupDefault == null) throw missing(rootView, R.id.groupDefault);
        Group groupAssign = ViewBindings.findChildViewById(rootView, R.id.groupAssign);
        if (groupAssign == null) throw missing(rootView, R.id.groupAssign);
        Group groupC = ViewBindings.findChildViewById(rootView, R.id.groupC);
        if (groupC == null) throw missing(rootView, R.id.groupC);
        return new BudgetCategoryRowBinding((ConstraintLayout) rootView, debugHighlight, closeButton, editPrimary, label, subtitle, footnote, title, actionIcon, amount, icon, budgetBar, textSecondary, composeView, groupDefault, groupAssign, groupC);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
