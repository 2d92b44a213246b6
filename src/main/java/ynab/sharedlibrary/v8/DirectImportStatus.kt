/*
 * Enumerates direct import states with lowercase constant names, so name-based lookups are
 * case-sensitive.
 */
package ynab.sharedlibrary.v8

enum class DirectImportStatus { disabled, ok, update, error, reauthorize, delayed, blocked, maintenance, unavailable }
