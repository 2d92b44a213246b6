/*
 * Declares an empty final class with no fields or methods.
 */
package ynab.app.edit;

public final class EditUtils {
}
