package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;

/**
 * Binding for res/layout/budget_category_group_row.xml, a category group row of the budget tab.
 */
public final class BudgetCategoryGroupRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guidelineColumn1;

    @NonNull
    public final ImageView imageRemove;

    @NonNull
    public final ImageView collapseExpandIcon;

    @NonNull
    public final EditText editPrimary;

    @NonNull
    public final TextView textSecondaryLabel;

    @NonNull
    public final TextView textSecondaryValue;

    @NonNull
    public final TextView textTertiaryLabel;

    @NonNull
    public final TextView textTertiaryValue;

    @NonNull
    public final ImageView imageAddButton;

    @NonNull
    public final ImageButton buttonThird;

    private BudgetCategoryGroupRowBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineColumn1, @NonNull ImageView imageRemove, @NonNull ImageView collapseExpandIcon, @NonNull EditText editPrimary, @NonNull TextView textSecondaryLabel, @NonNull TextView textSecondaryValue, @NonNull TextView textTertiaryLabel, @NonNull TextView textTertiaryValue, @NonNull ImageView imageAddButton, @NonNull ImageButton buttonThird) {
        this.rootView = rootView;
        this.guidelineColumn1 = guidelineColumn1;
        this.imageRemove = imageRemove;
        this.collapseExpandIcon = collapseExpandIcon;
        this.editPrimary = editPrimary;
        this.textSecondaryLabel = textSecondaryLabel;
        this.textSecondaryValue = textSecondaryValue;
        this.textTertiaryLabel = textTertiaryLabel;
        this.textTertiaryValue = textTertiaryValue;
        this.imageAddButton = imageAddButton;
        this.buttonThird = buttonThird;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BudgetCategoryGroupRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.budget_category_group_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BudgetCategoryGroupRowBinding bind(@NonNull View rootView) {
        Guideline guidelineColumn1 = ViewBindings.findChildViewById(rootView, R.id.guidelineColumn1);
        if (guidelineColumn1 == null) throw missing(rootView, R.id.guidelineColumn1);
        ImageView imageRemove = ViewBindings.findChildViewById(rootView, R.id.imageRemove);
        if (imageRemove == null) throw missing(rootView, R.id.imageRemove);
        ImageView collapseExpandIcon = ViewBindings.findChildViewById(rootView, R.id.collapseExpandIcon);
        if (collapseExpandIcon == null) throw missing(rootView, R.id.collapseExpandIcon);
        EditText editPrimary = ViewBindings.findChildViewById(rootView, R.id.editPrimary);
        if (editPrimary == null) throw missing(rootView, R.id.editPrimary);
        TextView textSecondaryLabel = ViewBindings.findChildViewById(rootView, R.id.textSecondaryLabel);
        if (textSecondaryLabel == null) throw missing(rootView, R.id.textSecondaryLabel);
        TextView textSecondaryValue = ViewBindings.findChildViewById(rootView, R.id.textSecondaryValue);
        if (textSecondaryValue == null) throw missing(rootView, R.id.textSecondaryValue);
        TextView textTertiaryLabel = ViewBindings.findChildViewById(rootView, R.id.textTertiaryLabel);
        if (textTertiaryLabel == null) throw missing(rootView, R.id.textTertiaryLabel);
        TextView textTertiaryValue = ViewBindings.findChildViewById(rootView, R.id.textTertiaryValue);
        if (textTertiaryValue == null) throw missing(rootView, R.id.textTertiaryValue);
        ImageView imageAddButton = ViewBindings.findChildViewById(rootView, R.id.imageAddButton);
        if (imageAddButton == null) throw missing(rootView, R.id.imageAddButton);
        ImageButton buttonThird = ViewBindings.findChildViewById(rootView, R.id.buttonThird);
        if (buttonThird == null) throw missing(rootView, R.id.buttonThird);
        return new BudgetCategoryGroupRowBinding((ConstraintLayout) rootView, guidelineColumn1, imageRemove, collapseExpandIcon, editPrimary, textSecondaryLabel, textSecondaryValue, textTertiaryLabel, textTertiaryValue, imageAddButton, buttonThird);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
