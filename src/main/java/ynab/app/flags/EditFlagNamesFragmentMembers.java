/*
 * Sets the sharedLibrary field of an EditFlagNamesFragment to the given V8SharedLibrary, for field
 * injection.
 */
package ynab.app.flags;

import ynab.sharedlibrary.v8.V8SharedLibrary;

public final class EditFlagNamesFragmentMembers
{
    public static void injectSharedLibrary(EditFlagNamesFragment injectee, V8SharedLibrary value)
    {
        injectee.sharedLibrary = value;
    }
}
