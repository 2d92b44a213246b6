package ynab.app.login;

// Injects the members of an AppAuthActivity.
public interface AppAuthActivityInjector
{
    /**
     * AppAuthHiltActivity casts the component to this type, so the component must implement it.
     */
    void inject(AppAuthActivity activity);
}
