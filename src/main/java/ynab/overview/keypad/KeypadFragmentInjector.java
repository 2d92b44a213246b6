/*
 * Lets HiltKeypadFragment inject a KeypadFragment through its component.
 */
package ynab.overview.keypad;

public interface KeypadFragmentInjector {
  void injectFragment(KeypadFragment fragment);
}
