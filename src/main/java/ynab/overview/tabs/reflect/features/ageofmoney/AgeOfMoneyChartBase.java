/*
 * Hooks a line chart view into Hilt. Its constructor asks the view component manager, created on
 * first use, for the component and injects the concrete AgeOfMoneyChart once. Unlike the fragment
 * bases, the manager here is created without any locking, and only a single-argument Context
 * constructor exists.
 */
package ynab.overview.tabs.reflect.features.ageofmoney;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Hilt view wrapper for AgeOfMoneyChart.
 */
public abstract class AgeOfMoneyChartBase extends LineChart implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected;

  AgeOfMoneyChartBase(Context context) {
    super(context);
    // Called after the LineChart constructor finishes, so injected fields are set before the view
    // reaches its creator.
    injectIfNeeded();
  }

  /**
   * @return The component managing Hilt-related resources in the view
   */
  public final ViewComponentManager componentManager() {
    // Plain null check with no lock, so creation happens on whichever call comes first.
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
      // Marked before injecting, so a failing inject is never attempted again.
      injected = true;
      ((AgeOfMoneyChartInjector) generatedComponent()).inject((AgeOfMoneyChart) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
