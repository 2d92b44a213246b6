/*
 * Static helper that stores the given PendingInviteDetailsViewModelFactory in the fragment's
 * field; a later call overwrites it, and null is accepted.
 */
package ynab.family;

public final class PendingInviteDetailsFragmentMembers {
    public static void injectDependency(PendingInviteDetailsFragment pendingInviteDetailsFragment, PendingInviteDetailsViewModelFactory pendingInviteDetailsViewModelFactory) {
        pendingInviteDetailsFragment.pendingInviteDetailsViewModelFactory = pendingInviteDetailsViewModelFactory;
    }
}
