package ynab.developer_options.menu;

/**
 * The fragment base casts the result of generatedComponent() to this type and calls it once.
 */
public interface DevOptionsMenuFragmentInjector {
    void injectDevOptionsMenuFragment(DevOptionsMenuFragment devOptionsMenuFragment);
}
