package ynab.auth.fragments;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import ynab.auth.navigation.AuthNavigationHub;

/**
 * Static setters, one per injected field of AcceptInviteFragment, called by the application component.
 */
public final class AcceptInviteFragment_MembersInjector {
  public static void injectViewModelFactory(AcceptInviteFragment instance, AcceptInviteViewModelFactory value) {
    instance.acceptInviteViewModelFactory = value;
  }

  public static void injectSignInClient(AcceptInviteFragment instance, GoogleSignInClient value) {
    instance.googleSignInClient = value;
  }

  public static void injectAuthNavigationHub(AcceptInviteFragment instance, AuthNavigationHub value) {
    instance.authNavigationHub = value;
  }
}
