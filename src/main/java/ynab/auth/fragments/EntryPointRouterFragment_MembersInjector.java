package ynab.auth.fragments;

import ynab.auth.AuthContext;

/**
 * Static setters, one per injected field of EntryPointRouterFragment, called by the application component.
 */
public final class EntryPointRouterFragment_MembersInjector {
  public static void injectAuthContext(EntryPointRouterFragment instance, AuthContext value) {
    instance.authContext = value;
  }
}
