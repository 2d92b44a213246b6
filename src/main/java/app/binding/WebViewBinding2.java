/*
 * Binds the web_view_screen layout, a RelativeLayout with an included toolbar and a WebView, to
 * typed fields. The toolbar include is wrapped in a ToolbarBinding as soon as it is found. inflate
 * works with or without a parent and passes the root to bind, which throws a NullPointerException
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ynab.app.R;
import ynab.app.ViewIds;

public final class WebViewBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ToolbarBinding appBar;

    @NonNull
    public final WebView webView;

    private WebViewBinding2(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding appBar,
                            @NonNull WebView webView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent because addView is called on it directly.
        View root = inflater.inflate(R.layout.web_view_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding2 bind(@NonNull View rootView) {
        int id = ViewIds.toolbar;
        View appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            // Binding the toolbar first means any exception from ToolbarBinding.bind propagates
            // before the WebView is looked up.
            ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);
            id = ViewIds.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView != null) {
                return new WebViewBinding2((RelativeLayout) rootView, binding_appBar, webView);
            }
        }
        // If the toolbar is found but the WebView is not, id is webView and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
