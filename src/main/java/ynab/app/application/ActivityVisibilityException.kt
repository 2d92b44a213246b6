package ynab.app.application

/**
 * Logged when an action that needs a visible activity finds none, so the action did not run.
 */
class ActivityVisibilityException(message: String) : IllegalStateException(message)
