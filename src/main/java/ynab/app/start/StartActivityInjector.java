package ynab.app.start;

public interface StartActivityInjector {
   /**
    * BaseStartActivity casts the object from q() to this type and calls this method once per
    * instance.
    */
   void injectActivity(StartActivity activity);
}
