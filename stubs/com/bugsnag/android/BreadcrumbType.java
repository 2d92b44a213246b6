package com.bugsnag.android;

/** Stand-in for Bugsnag's BreadcrumbType: the kinds of breadcrumbs the app leaves. */
public enum BreadcrumbType { MANUAL, NAVIGATION, STATE }
