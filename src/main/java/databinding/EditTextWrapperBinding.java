package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.auth.R;

/**
 * Binding for res/layout/edit_text_wrapper.xml: a password field and its show/hide toggle.
 */
public final class EditTextWrapperBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText password;

    @NonNull
    public final ImageButton toggle;

    private EditTextWrapperBinding(@NonNull LinearLayout rootView, @NonNull EditText password, @NonNull ImageButton toggle) {
        this.rootView = rootView;
        this.password = password;
        this.toggle = toggle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTextWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTextWrapperBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_text_wrapper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTextWrapperBinding bind(@NonNull View rootView) {
        EditText password = ViewBindings.findChildViewById(rootView, R.id.password);
        if (password == null) {
            throw missing(rootView, R.id.password);
        }
        ImageButton toggle = ViewBindings.findChildViewById(rootView, R.id.toggle);
        if (toggle == null) {
            throw missing(rootView, R.id.toggle);
        }
        return new EditTextWrapperBinding((LinearLayout) rootView, password, toggle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
