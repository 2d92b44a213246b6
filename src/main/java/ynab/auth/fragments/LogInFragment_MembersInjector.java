package ynab.auth.fragments;

import android.net.Uri;
import app.navigation.NavigationManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import ynab.auth.navigation.AuthNavigationHub;

/**
 * Static setters, one per injected field of LogInFragment, called by the application component.
 */
public final class LogInFragment_MembersInjector {
  public static void injectSignInClient(LogInFragment instance, GoogleSignInClient value) {
    instance.googleSignInClient = value;
  }

  public static void injectNavigationManager(LogInFragment instance, NavigationManager value) {
    instance.authClient = value;
  }

  public static void injectAuthNavigationHub(LogInFragment instance, AuthNavigationHub value) {
    instance.authNavigationHub = value;
  }

  public static void injectUrlOpener(LogInFragment instance, Uri value) {
    instance.serverUrl = value;
  }
}
