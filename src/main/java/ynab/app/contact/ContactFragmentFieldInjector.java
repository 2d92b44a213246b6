/*
 * Copies a UserSessionManager reference into the success dialog fragment's userData field.
 */
package ynab.app.contact;

import ynab.app.UserSessionManager;

public final class ContactFragmentFieldInjector {
  public static void injectStore(ContactActivity.SuccessDialogFragment fragment, UserSessionManager userData) {
    fragment.userData = userData;
  }
}
