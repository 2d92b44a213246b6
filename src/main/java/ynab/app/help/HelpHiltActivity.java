package ynab.app.help;

import K5.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * A Hilt-generated class that handles Object-level code generation and dependency injection for
 * <code>HelpActivity</code>. To add compile-time dependency injection to an Android Activity,
 * apply the <code>@AndroidEntryPoint</code> annotation to the Activity, and subclass this class.
 */
public abstract class HelpHiltActivity extends AppCompatActivity implements N5.c_2 {
  private volatile K5.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stays null when the application is not an N5.b_2, which is why onDestroy checks for null.
   */
  private h_2 componentManagerHolder;

  private boolean injected = false;

  /**
   * Both constructors register the listener, so injection is driven by the context-available
   * callback rather than by onCreate.
   */
  HelpHiltActivity() {
    registerContextListener();
  }

  HelpHiltActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new c.b_2() {
      @Override
      public void a(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Runs after super.onCreate, when getDefaultViewModelCreationExtras can be read.
   */
  private void injectOnCreate() {
    if (getApplication() instanceof N5.b_2) {
      componentManagerHolder = componentManager().b();
      if (componentManagerHolder.b()) {
        componentManagerHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final K5.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager.
   */
  protected K5.a_2 createComponentManager() {
    return new K5.a_2(this);
  }

  protected void injectActivity() {
    // Flag set first, so a second callback does not inject again.
    if (!injected) {
      injected = true;
      ((HelpActivityInjector) q()).inject((HelpActivity) N5.e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return J5.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when injectOnCreate skipped setup because the application was not an N5.b_2.
    if (componentManagerHolder != null) {
      componentManagerHolder.a();
    }
  }

  @Override
  public final Object q() {
    return componentManager().q();
  }
}
