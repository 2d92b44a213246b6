/*
 * Static setters for field injection into an AppAuthActivity. injectAppLock writes appLock, and
 * injectStartup writes the startupNavigator field.
 */
package ynab.app.login;

import ynab.app.start.StartLauncher;
import ynab.auth.applock.AppLock;

public final class AppAuthActivityMembers
{

    public static void injectAppLock(AppAuthActivity injectee, AppLock injected)
    {
        injectee.appLock = injected;
    }

    public static void injectStartup(AppAuthActivity injectee, StartLauncher injected)
    {
        injectee.startupNavigator = injected;
    }
}
