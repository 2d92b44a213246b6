package ynab.auth.fragments;

import app.navigation.NavigationManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import ynab.auth.navigation.AuthNavigationHub;

/**
 * Static setters, one per injected field of CreateAccountFragment, called by the application component.
 */
public final class CreateAccountFragment_MembersInjector {
  public static void injectSignInClient(CreateAccountFragment instance, GoogleSignInClient value) {
    instance.googleSignInClient = value;
  }

  public static void injectNavigationManager(CreateAccountFragment instance, NavigationManager value) {
    instance.analyticsTracker = value;
  }

  public static void injectAuthNavigationHub(CreateAccountFragment instance, AuthNavigationHub value) {
    instance.authNavigationHub = value;
  }
}
