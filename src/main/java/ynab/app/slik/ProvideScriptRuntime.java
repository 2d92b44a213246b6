/*
 * Supplies the JsBridge that SlikModule.createSlikJsBridge builds from a V8SharedLibrary; several
 * repository providers here take a JsBridge as input.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import js.JsBridge;

import ynab.sharedlibrary.v8.V8SharedLibrary;

public final class ProvideScriptRuntime implements ProvisionFactory {
   public static JsBridge provideScriptRuntime(SlikModule module, V8SharedLibrary library) {
      // A null throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.createSlikJsBridge(library));
   }
}
