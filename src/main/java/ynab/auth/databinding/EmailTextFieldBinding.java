package ynab.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.auth.R;

/**
 * Binding for res/layout/email_text_field.xml: a single e-mail field.
 */
public final class EmailTextFieldBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText email;

    private EmailTextFieldBinding(@NonNull FrameLayout rootView, @NonNull EditText email) {
        this.rootView = rootView;
        this.email = email;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailTextFieldBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.email_text_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailTextFieldBinding bind(@NonNull View rootView) {
        EditText email = ViewBindings.findChildViewById(rootView, R.id.email);
        if (email == null) {
            throw missing(rootView, R.id.email);
        }
        return new EmailTextFieldBinding((FrameLayout) rootView, email);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
