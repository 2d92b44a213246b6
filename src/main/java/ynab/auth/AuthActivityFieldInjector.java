/*
 * Static helpers that each assign one dependency straight into a package-visible field of an
 * AuthActivity. They do no null checks, so any value passed, including null, is stored as given.
 */
package ynab.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import ynab.auth.navigation.AuthNavigationHub;

public final class AuthActivityFieldInjector {
  public static void injectAuthContext(AuthActivity instance, AuthContext authContext) {
    instance.authContext = authContext;
  }

  public static void injectSignInClient(AuthActivity instance,
      GoogleSignInClient googleSignInClient) {
    instance.googleSignInClient = googleSignInClient;
  }

  public static void injectNavigationHub(AuthActivity instance, AuthNavigationHub navigationHub) {
    instance.navigationHub = navigationHub;
  }
}
