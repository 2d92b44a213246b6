/*
 * Static setter that assigns the supplied view-model factory to the fragment's field, without a
 * null check.
 */
package ynab.family;

public final class MemberDetailsFragmentMembers {
    public static void injectDependency(MemberDetailsFragment memberDetailsFragment, MemberDetailsViewModelFactory memberDetailsViewModelFactory) {
        memberDetailsFragment.memberDetailsViewModelFactory = memberDetailsViewModelFactory;
    }
}
