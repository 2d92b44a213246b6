/*
 * Hooks a combined chart view into Hilt. The constructor fetches the component from a view
 * component manager made on first use and injects the concrete NetWorthChart once. Creation of the
 * manager takes no lock, and the only constructor takes a Context.
 */
package ynab.overview.tabs.reflect.features.networth;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import com.github.mikephil.charting.charts.CombinedChart;

/**
 * Hilt view wrapper for NetWorthChart.
 */
public abstract class NetWorthChartBase extends CombinedChart implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected;

  NetWorthChartBase(Context context) {
    super(context);
    // Runs after CombinedChart's constructor, so injected fields are ready before the caller
    // receives the view.
    injectIfNeeded();
  }

  /**
   * @return The component managing Hilt-related resources in the view
   */
  public final ViewComponentManager componentManager() {
    // Unsynchronized lazy creation; the first caller builds the manager.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /**
   * Creates the component manager that manages Hilt-related resources in the view.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set ahead of the inject call, so a failed injection is not repeated.
      injected = true;
      ((NetWorthChartInjector) generatedComponent()).inject((NetWorthChart) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
