package ynab.app.slik;

import jsbridge.JsBridge;

import ynab.sharedlibrary.v8.V8SharedLibrary;

public final class ProvideScriptRuntime implements O5.d_2 {
   /**
    * The JsBridge that the repository providers take is built here from the V8 shared library.
    */
   public static JsBridge provideScriptRuntime(SlikModule module, V8SharedLibrary library) {
      return O5.c_2.c(module.createSlikJsBridge(library));
   }
}
