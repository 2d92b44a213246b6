// Stand-in for Amplitude's analytics SDK (not served): the data centre events would go to.
package com.amplitude.core

enum class ServerZone { US, EU }
