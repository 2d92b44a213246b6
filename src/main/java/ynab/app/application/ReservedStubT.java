/*
 * Empty final class with no fields, methods or behaviour at all.
 */
package ynab.app.application;

public final class ReservedStubT {}
