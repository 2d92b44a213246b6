/*
 * Dimension ids kept in public static non-final ints, so they are read at run time and any code
 * can reassign them.
 */
package ynab.shared_library_ui;

import ynab.app.R;

public final class DimenIds {
    /**
     * These fourteen are int literals kept as written and are not linked to R.
     */
    public static int dimenId1 = 2131165272;
    public static int dimenId2 = 2131165279;
    public static int dimenId3 = 2131165280;
    public static int dimenId4 = 2131165281;
    public static int dimenId5 = 2131165282;
    public static int dimenId6 = 2131165283;
    public static int dimenId7 = 2131165293;
    public static int dimenId8 = 2131165294;
    public static int dimenId9 = 2131165295;
    public static int dimenId10 = 2131165296;
    public static int dimenId11 = 2131165300;
    public static int dimenId12 = 2131165301;
    public static int dimenId13 = 2131165456;
    public static int dimenId14 = 2131165459;

    /**
     * The seven named fields copy R.dimen values when DimenIds is initialized; reassigning them
     * here leaves R unchanged.
     */
    public static int barHeight = R.dimen.barHeight;
    public static int defaultTopPadding = R.dimen.defaultTopPadding;
    public static int sectionGap = R.dimen.sectionGap;
    public static int segmentInset = R.dimen.segmentInset;
    public static int stripeGap = R.dimen.stripeGap;
    public static int stripeWidth = R.dimen.stripeWidth;
    public static int trackingBannerTopPadding = R.dimen.trackingBannerTopPadding;
}
