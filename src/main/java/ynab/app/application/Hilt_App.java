package ynab.app.application;

import android.app.Application;

public abstract class Hilt_App extends Application implements
        N5.c_2 {

    private boolean injected = false;
    /**
     * The supplier builds AppComponent with this application passed into L5.a_2.
     */
    private final K5.d_2 componentManagerHolder = new K5.d_2(new K5.f_2() {
        @Override
        public Object get() {
            return AppComponent.builder().applicationModule(new L5.a_2(Hilt_App.this)).build();
        }
    });

    public final K5.d_2 getComponentManager() {
        return componentManagerHolder;
    }

    /**
     * The flag is set before injecting, so App is injected at most once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((AppInjector) q()).inject((App) N5.e_2.a(this));
        }
    }

    @Override
    public void onCreate() {
        // App's fields are filled before Application.onCreate runs.
        inject();
        super.onCreate();
    }

    @Override
    public final Object q() {
        return getComponentManager().q();
    }

}
