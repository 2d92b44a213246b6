package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;

/**
 * Binding for res/layout/search_field.xml, a merge layout: the filter field and its clear button
 * are added straight into the parent (the SearchField), which is this binding's root.
 */
public final class SearchFieldBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final EditText filter;

    @NonNull
    public final ImageButton clearButton;

    private SearchFieldBinding(@NonNull View rootView, @NonNull EditText filter, @NonNull ImageButton clearButton) {
        this.rootView = rootView;
        this.filter = filter;
        this.clearButton = clearButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.search_field, parent);
        return bind(parent);
    }

    @NonNull
    public static SearchFieldBinding bind(@NonNull View rootView) {
        int id = R.id.filter;
        EditText filter = ViewBindings.findChildViewById(rootView, id);
        if (filter != null) {
            id = R.id.clear_button;
            ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton != null) {
                return new SearchFieldBinding(rootView, filter, clearButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
