/*
 * Holds typed references to a LinearLayout with a view pager and a tab layout. bind finds the
 * pager first, then the tabs, and throws a NullPointerException naming the first missing id.
 * inflate inflates the layout, optionally attaches it, and binds it.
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

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    private TabPagerBinding(LinearLayout linearLayout, ViewPager viewPager, TabLayout tabLayout) {
        this.rootView = linearLayout;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    public static TabPagerBinding bind(View view) {
        // i holds the id being searched, so a missing tab layout is reported by name only after
        // the pager was found.
        int i = ViewIds.view_pager;
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, i);
        if (viewPager != null) {
            i = ViewIds.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, i);
            if (tabLayout != null) {
                return new TabPagerBinding((LinearLayout) view, viewPager, tabLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static TabPagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach stays false so inflate returns the layout root, which is added to the parent only
        // when attachToParent is true.
        View inflate = layoutInflater.inflate(LayoutIds.tab_pager, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
