package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.R;

/**
 * Holds the views of the memo_header layout: the editable memo that compose_frame includes as
 * includedHeader.
 */
public final class MemoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText memoText;

  private MemoHeaderBinding(@NonNull LinearLayout rootView, @NonNull EditText memoText) {
    this.rootView = rootView;
    this.memoText = memoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoHeaderBinding bind(@NonNull View rootView) {
    EditText memoText = ViewBindings.findChildViewById(rootView, R.id.memoText);
    if (memoText == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.memoText)));
    }
    return new MemoHeaderBinding((LinearLayout) rootView, memoText);
  }
}
