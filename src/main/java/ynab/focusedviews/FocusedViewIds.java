package ynab.focusedviews;

import ynab.app.R;

// View ids used by the focused views screens.
public final class FocusedViewIds {
    /**
     * Non-final statics copied from R ids when the class loads.
     */
    public static int viewId1 = R.id.fragment_edit_view_group_name_text;
    public static int viewId2 = R.id.fragment_manage_views_list_recycler_view;
    public static int viewId3 = R.id.fragment_manage_views_toolbar;
    public static int actionManageViewsToEditView = R.id.actionManageViewsToEditView;
}
