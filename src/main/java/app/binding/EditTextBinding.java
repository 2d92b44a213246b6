package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding class for a layout whose root is an {@link EditText}
 */
public final class EditTextBinding implements ViewBinding {
    /**
     * The root view of this layout
     */
    private final EditText root;

    /**
     * The root view itself
     */
    public final EditText input;

    private EditTextBinding(EditText root, EditText input) {
        this.root = root;
        this.input = input;
    }

    @Override
    public EditText getRoot() {
        return root;
    }

    public static EditTextBinding bind(View rootView) {
        // A cast of null succeeds in Java, so without this check bind would return a binding whose
        // root and input are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Root and input are the same view. A root of any other type throws ClassCastException.
        return new EditTextBinding((EditText)rootView, (EditText)rootView);
    }
}
