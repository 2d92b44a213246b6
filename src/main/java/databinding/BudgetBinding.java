package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.webkit.WebView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;

/**
 * Binding for res/layout/budget.xml, the budget tab: the sticky row, the pull-to-refresh list of
 * budget rows, the onboarding web page and the host of the tab's dialogs.
 */
public final class BudgetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ComposeView stickyContainer;

    @NonNull
    public final SwipeRefreshLayout refreshableBudgetContent;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ComposeView stickyBudget;

    private BudgetBinding(@NonNull LinearLayout rootView, @NonNull ComposeView stickyContainer, @NonNull SwipeRefreshLayout refreshableBudgetContent, @NonNull RecyclerView recyclerView, @NonNull WebView webView, @NonNull ComposeView stickyBudget) {
        this.rootView = rootView;
        this.stickyContainer = stickyContainer;
        this.refreshableBudgetContent = refreshableBudgetContent;
        this.recyclerView = recyclerView;
        this.webView = webView;
        this.stickyBudget = stickyBudget;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BudgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.budget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BudgetBinding bind(@NonNull View rootView) {
        ComposeView stickyContainer = ViewBindings.findChildViewById(rootView, R.id.stickyContainer);
        if (stickyContainer == null) throw missing(rootView, R.id.stickyContainer);
        SwipeRefreshLayout refreshableBudgetContent = ViewBindings.findChildViewById(rootView, R.id.refreshableBudgetContent);
        if (refreshableBudgetContent == null) throw missing(rootView, R.id.refreshableBudgetContent);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (recyclerView == null) throw missing(rootView, R.id.recyclerView);
        WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
        if (webView == null) throw missing(rootView, R.id.webView);
        ComposeView stickyBudget = ViewBindings.findChildViewById(rootView, R.id.stickyBudget);
        if (stickyBudget == null) throw missing(rootView, R.id.stickyBudget);
        return new BudgetBinding((LinearLayout) rootView, stickyContainer, refreshableBudgetContent, recyclerView, webView, stickyBudget);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
