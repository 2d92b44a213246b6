package ynab.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;

/**
 * Binding for res/layout/split_toolbar.xml: the split screen's buttons that add a category split or a transfer split.
 */
public final class SplitToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button categoryButton;

    @NonNull
    public final Button transferButton;

    private SplitToolbarBinding(@NonNull LinearLayout rootView, @NonNull Button categoryButton, @NonNull Button transferButton) {
        this.rootView = rootView;
        this.categoryButton = categoryButton;
        this.transferButton = transferButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplitToolbarBinding bind(@NonNull View rootView) {
        Button categoryButton = ViewBindings.findChildViewById(rootView, R.id.categoryButton);
        if (categoryButton == null) throw FragmentTxnSplitBinding.missing(rootView, R.id.categoryButton);
        Button transferButton = ViewBindings.findChildViewById(rootView, R.id.transferButton);
        if (transferButton == null) throw FragmentTxnSplitBinding.missing(rootView, R.id.transferButton);
        return new SplitToolbarBinding((LinearLayout) rootView, categoryButton, transferButton);
    }
}
