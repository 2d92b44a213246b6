package ynab.family;

/**
 * The fragment base casts the result of generatedComponent() to this type and calls it once.
 */
public interface PlanManagerNameFragmentInjector {
    void injectPlanManagerNameFragment(PlanManagerNameFragment planManagerNameFragment);
}
