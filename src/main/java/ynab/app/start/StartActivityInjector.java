package ynab.app.start;

public interface StartActivityInjector {
   /**
    * BaseStartActivity casts the object from generatedComponent() to this type and calls this
    * method once per instance.
    */
   void injectActivity(StartActivity activity);
}
