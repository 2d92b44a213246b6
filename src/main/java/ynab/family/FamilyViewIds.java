package ynab.family;

/**
 * These fields are public and non-final, so their values are read at use and not inlined, and any
 * code may reassign them. They are sorted by name as strings, so viewId10 follows viewId1.
 */
public final class FamilyViewIds {
    public static int viewId1 = 2131361939;
    public static int viewId10 = 2131362045;
    public static int viewId11 = 2131362051;
    public static int viewId12 = 2131362052;
    public static int viewId13 = 2131362830;
    public static int viewId14 = 2131362831;
    public static int viewId15 = 2131362832;
    public static int viewId16 = 2131362833;
    public static int viewId17 = 2131362834;
    public static int viewId18 = 2131362836;
    public static int viewId19 = 2131362837;
    public static int viewId2 = 2131361958;
    public static int viewId20 = 2131362838;
    public static int viewId21 = 2131362850;
    public static int viewId22 = 2131362851;
    public static int viewId23 = 2131362852;
    public static int viewId3 = 2131361959;
    public static int viewId4 = 2131361960;
    public static int viewId5 = 2131361962;
    public static int viewId6 = 2131361988;
    public static int viewId7 = 2131362024;
    public static int viewId8 = 2131362025;
    public static int viewId9 = 2131362026;
    public static int familyNavGraph = R.id.family_nav_graph;
    public static int pagerWizardSettings = R.id.family_nav_graph;
    public static int actionMemberListToMember = R.id.actionMemberListToMember;
    public static int actionMemberListToPendingInvite = R.id.actionMemberListToPendingInvite;
    public static int actionMemberToSharedBudgetMemberList = R.id.actionMemberToSharedBudgetMemberList;
    public static int actionSharedBudgetMemberListToTransferBudget = R.id.actionSharedBudgetMemberListToTransferBudget;
    public static int actionToMemberList = R.id.actionToMemberList;
    public static int actionToNextScreen = R.id.actionToNextScreen;
    public static int actionToPreviousScreen = R.id.actionToPreviousScreen;
}
