// Stand-in for Amplitude's analytics SDK (not served): the Android client (see com.amplitude.core.Amplitude).
package com.amplitude.android

open class Amplitude(val configuration: Configuration) : com.amplitude.core.Amplitude(configuration.loggerProvider)
