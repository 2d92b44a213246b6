package ynab.app.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ynab.auth.AuthActivity;

/**
 * A Hilt-generated class that handles Object-level code generation and dependency injection for
 * {@link AppAuthActivity}. To add compile-time dependency injection to an android Activity,
 * apply the <code>@AndroidEntryPoint</code> annotation to the
 * Activity, and subclass this class.
 */
public abstract class AppAuthHiltActivity extends AuthActivity {
  /**
   * Set before the inject call, so the context callback and any other call to injectActivity
   * inject only once.
   */
  private boolean injected = false;

  AppAuthHiltActivity() {
    addContextListener();
  }

  /**
   * Registered in the constructor so the listener is in place before the context first becomes
   * available.
   */
  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((AppAuthActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(
          (AppAuthActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
