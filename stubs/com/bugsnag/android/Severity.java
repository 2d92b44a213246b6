package com.bugsnag.android;

/** Stand-in for Bugsnag's Severity. */
public enum Severity { ERROR, WARNING, INFO }
