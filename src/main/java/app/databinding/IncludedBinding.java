package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.app.R;

/**
 * Binds the keypad's key grid, layout {@code included}, which the keypad layout includes: ten
 * digits, the operators, backspace, Done and Cancel.
 */
public final class IncludedBinding implements ViewBinding {
    @NonNull
    private final GridLayout rootView;

    @NonNull
    public final Button key0;

    @NonNull
    public final Button key1;

    @NonNull
    public final Button key2;

    @NonNull
    public final Button key3;

    @NonNull
    public final Button key4;

    @NonNull
    public final Button key5;

    @NonNull
    public final Button key6;

    @NonNull
    public final Button key7;

    @NonNull
    public final Button key8;

    @NonNull
    public final Button key9;

    @NonNull
    public final Button keyBackspace;

    @NonNull
    public final Button keyPlus;

    @NonNull
    public final Button keyMinus;

    @NonNull
    public final Button keyEquals;

    @NonNull
    public final Button keyDone;

    @NonNull
    public final Button keyCancel;

    private IncludedBinding(@NonNull GridLayout rootView, @NonNull Button key0, @NonNull Button key1, @NonNull Button key2, @NonNull Button key3, @NonNull Button key4, @NonNull Button key5, @NonNull Button key6, @NonNull Button key7, @NonNull Button key8, @NonNull Button key9, @NonNull Button keyBackspace, @NonNull Button keyPlus, @NonNull Button keyMinus, @NonNull Button keyEquals, @NonNull Button keyDone, @NonNull Button keyCancel) {
        this.rootView = rootView;
        this.key0 = key0;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.keyBackspace = keyBackspace;
        this.keyPlus = keyPlus;
        this.keyMinus = keyMinus;
        this.keyEquals = keyEquals;
        this.keyDone = keyDone;
        this.keyCancel = keyCancel;
    }

    @Override
    @NonNull
    public GridLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.included, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludedBinding bind(@NonNull View rootView) {
        Button key0 = ViewBindings.findChildViewById(rootView, R.id.key0);
        if (key0 == null) return missing(rootView, R.id.key0);
        Button key1 = ViewBindings.findChildViewById(rootView, R.id.key1);
        if (key1 == null) return missing(rootView, R.id.key1);
        Button key2 = ViewBindings.findChildViewById(rootView, R.id.key2);
        if (key2 == null) return missing(rootView, R.id.key2);
        Button key3 = ViewBindings.findChildViewById(rootView, R.id.key3);
        if (key3 == null) return missing(rootView, R.id.key3);
        Button key4 = ViewBindings.findChildViewById(rootView, R.id.key4);
        if (key4 == null) return missing(rootView, R.id.key4);
        Button key5 = ViewBindings.findChildViewById(rootView, R.id.key5);
        if (key5 == null) return missing(rootView, R.id.key5);
        Button key6 = ViewBindings.findChildViewById(rootView, R.id.key6);
        if (key6 == null) return missing(rootView, R.id.key6);
        Button key7 = ViewBindings.findChildViewById(rootView, R.id.key7);
        if (key7 == null) return missing(rootView, R.id.key7);
        Button key8 = ViewBindings.findChildViewById(rootView, R.id.key8);
        if (key8 == null) return missing(rootView, R.id.key8);
        Button key9 = ViewBindings.findChildViewById(rootView, R.id.key9);
        if (key9 == null) return missing(rootView, R.id.key9);
        Button keyBackspace = ViewBindings.findChildViewById(rootView, R.id.keyBackspace);
        if (keyBackspace == null) return missing(rootView, R.id.keyBackspace);
        Button keyPlus = ViewBindings.findChildViewById(rootView, R.id.keyPlus);
        if (keyPlus == null) return missing(rootView, R.id.keyPlus);
        Button keyMinus = ViewBindings.findChildViewById(rootView, R.id.keyMinus);
        if (keyMinus == null) return missing(rootView, R.id.keyMinus);
        Button keyEquals = ViewBindings.findChildViewById(rootView, R.id.keyEquals);
        if (keyEquals == null) return missing(rootView, R.id.keyEquals);
        Button keyDone = ViewBindings.findChildViewById(rootView, R.id.keyDone);
        if (keyDone == null) return missing(rootView, R.id.keyDone);
        Button keyCancel = ViewBindings.findChildViewById(rootView, R.id.keyCancel);
        if (keyCancel == null) return missing(rootView, R.id.keyCancel);
        return new IncludedBinding((GridLayout) rootView, key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, keyBackspace, keyPlus, keyMinus, keyEquals, keyDone, keyCancel);
    }

    private static IncludedBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
