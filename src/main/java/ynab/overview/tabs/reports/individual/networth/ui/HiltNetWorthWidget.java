/*
 * Base RelativeLayout that injects NetWorthWidget from a Dagger Hilt view component during
 * construction, through a ViewComponentManager built without fragment bindings.
 */
package ynab.overview.tabs.reports.individual.networth.ui;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class HiltNetWorthWidget extends RelativeLayout implements GeneratedComponentManagerHolder {

  private ViewComponentManager componentManager;
  private boolean injected;

  HiltNetWorthWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs in this constructor, so injected fields are set before any subclass constructor body
    // executes.
    inject();
  }

  /** Returns the component manager, creating it on first use. */
  public final ViewComponentManager componentManager() {
    // Created lazily with no lock, unlike the fragment classes' managers.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(/* view = */ this, /* hasFragmentBindings = */ false);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // Set first so a second call, from a subclass or elsewhere, skips injection.
      injected = true;
      ((NetWorthWidgetInjector) generatedComponent())
          .injectWidget((NetWorthWidget) UnsafeCasts.<HiltNetWorthWidget>unsafeCast(this));
    }

  }
}
