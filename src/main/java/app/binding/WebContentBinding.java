/*
 * Holds typed references to a ConstraintLayout showing web content: a guideline, a progress bar, a
 * title text and a WebView. bind looks them up by id in that order and throws a
 * NullPointerException naming the first missing id. inflate inflates the layout, optionally
 * attaches it, and binds it.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.LayoutIds;
import ynab.app.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class WebContentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Guideline guideline;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final WebView webContent;

    private WebContentBinding(ConstraintLayout constraintLayout, Guideline guideline, ProgressBar progressBar, TextView textView, WebView webView) {
        this.rootView = constraintLayout;
        this.guideline = guideline;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.webContent = webView;
    }

    public static WebContentBinding bind(View view) {
        int i = ViewIds.guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
        if (guideline != null) {
            // These ids carry a web_ prefix that the field names drop, so progressBar, titleText
            // and webContent map to web_progress_bar, web_title_text and web_view.
            i = ViewIds.web_progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
            if (progressBar != null) {
                i = ViewIds.web_title_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = ViewIds.web_view;
                    WebView webView = (WebView) ViewBindings.findChildViewById(view, i);
                    if (webView != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException even when all four children are found.
                        return new WebContentBinding((ConstraintLayout) view, guideline, progressBar, textView, webView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WebContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // inflate returns the new root because attach is false. With attachToParent true the root
        // is added afterwards, and a null parent then fails.
        View inflate = layoutInflater.inflate(LayoutIds.web_content, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
