package ynab.app.application;

/**
 * Declares interfaces only, so a concrete subclass must implement their methods.
 */
public abstract class SecondaryAppBase implements F5.g_2, N5.a_2 {
}
