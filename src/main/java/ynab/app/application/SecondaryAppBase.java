/*
 * Abstract marker combining ViewWithFragmentComponent and GeneratedComponent, with no members.
 */
package ynab.app.application;

public abstract class SecondaryAppBase implements dagger.hilt.android.components.ViewWithFragmentComponent, dagger.hilt.internal.GeneratedComponent {
}
