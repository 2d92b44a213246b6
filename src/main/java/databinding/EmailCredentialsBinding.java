package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.auth.R;

/**
 * Binding for res/layout/email_credentials.xml: the e-mail and password fields.
 */
public final class EmailCredentialsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CredentialFieldBinding emailField;

    @NonNull
    public final CredentialFieldBinding passwordField;

    private EmailCredentialsBinding(@NonNull LinearLayout rootView, @NonNull CredentialFieldBinding emailField, @NonNull CredentialFieldBinding passwordField) {
        this.rootView = rootView;
        this.emailField = emailField;
        this.passwordField = passwordField;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailCredentialsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.email_credentials, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailCredentialsBinding bind(@NonNull View rootView) {
        View emailFieldView = ViewBindings.findChildViewById(rootView, R.id.email_field);
        if (emailFieldView == null) {
            throw missing(rootView, R.id.email_field);
        }
        CredentialFieldBinding emailField = CredentialFieldBinding.bind(emailFieldView);
        View passwordFieldView = ViewBindings.findChildViewById(rootView, R.id.password_field);
        if (passwordFieldView == null) {
            throw missing(rootView, R.id.password_field);
        }
        CredentialFieldBinding passwordField = CredentialFieldBinding.bind(passwordFieldView);
        return new EmailCredentialsBinding((LinearLayout) rootView, emailField, passwordField);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
