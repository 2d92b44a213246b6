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
 * Binding for res/layout/credential_field.xml: a text field and its reveal button.
 */
public final class CredentialFieldBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageButton revealPasswordButton;

    private CredentialFieldBinding(@NonNull LinearLayout rootView, @NonNull EditText editText, @NonNull ImageButton revealPasswordButton) {
        this.rootView = rootView;
        this.editText = editText;
        this.revealPasswordButton = revealPasswordButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CredentialFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CredentialFieldBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.credential_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CredentialFieldBinding bind(@NonNull View rootView) {
        EditText editText = ViewBindings.findChildViewById(rootView, R.id.edit_text);
        if (editText == null) {
            throw missing(rootView, R.id.edit_text);
        }
        ImageButton revealPasswordButton = ViewBindings.findChildViewById(rootView, R.id.reveal_password_button);
        if (revealPasswordButton == null) {
            throw missing(rootView, R.id.reveal_password_button);
        }
        return new CredentialFieldBinding((LinearLayout) rootView, editText, revealPasswordButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
