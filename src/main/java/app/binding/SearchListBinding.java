/*
 * Holds typed references to a search list layout: a content area with a search field, a list and
 * an empty view, plus a header and a footer with their texts. bind looks up eight required
 * children by id and returns a binding only when all of them are present. The first missing child
 * ends the search and raises a NullPointerException naming that id. inflate inflates the layout,
 * optionally adds it to the parent, and binds it.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.LayoutIds;
import ynab.app.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ynab.app.view.EmptyContentView;
import ynab.uicomponents.search.SearchField;

public final class SearchListBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final LinearLayout contentLayout;
    public final EmptyContentView emptyView;
    public final RelativeLayout footerLayout;
    public final TextView footerText;
    public final RelativeLayout headerLayout;
    public final ListView listView;
    public final SearchField searchField;
    public final TextView titleText;

    /**
     * Arguments follow the lookup order in bind, so relativeLayout2 is the header and
     * relativeLayout3 is the footer.
     */
    private SearchListBinding(RelativeLayout relativeLayout, LinearLayout linearLayout, EmptyContentView emptyContentView, SearchField searchField, ListView listView, TextView textView, RelativeLayout relativeLayout2, TextView textView2, RelativeLayout relativeLayout3) {
        this.rootView = relativeLayout;
        this.contentLayout = linearLayout;
        this.emptyView = emptyContentView;
        this.searchField = searchField;
        this.listView = listView;
        this.titleText = textView;
        this.headerLayout = relativeLayout2;
        this.footerText = textView2;
        this.footerLayout = relativeLayout3;
    }

    public static SearchListBinding bind(View view) {
        // i is reassigned before each lookup so the final exception names the view that failed.
        // For instance, with only footer_layout absent, all seven earlier lookups succeed and the
        // message reports footer_layout.
        int i = ViewIds.content_layout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = ViewIds.empty_view;
            EmptyContentView emptyContentView = (EmptyContentView) ViewBindings.findChildViewById(view, i);
            if (emptyContentView != null) {
                i = ViewIds.search_field;
                SearchField searchField = (SearchField) ViewBindings.findChildViewById(view, i);
                if (searchField != null) {
                    i = ViewIds.list_view;
                    ListView listView = (ListView) ViewBindings.findChildViewById(view, i);
                    if (listView != null) {
                        i = ViewIds.title_text;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = ViewIds.header_layout;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                            if (relativeLayout != null) {
                                i = ViewIds.footer_text;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView2 != null) {
                                    i = ViewIds.footer_layout;
                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                    if (relativeLayout2 != null) {
                                        // The root is cast to RelativeLayout, so a different root
                                        // type throws ClassCastException here even when every
                                        // child is found.
                                        return new SearchListBinding((RelativeLayout) view, linearLayout, emptyContentView, searchField, listView, textView, relativeLayout, textView2, relativeLayout2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the numeric id held in i
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SearchListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself. Adding it by hand afterwards
        // has the same effect as attaching, and a null parent with attachToParent true fails in
        // addView.
        View inflate = layoutInflater.inflate(LayoutIds.search_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
