// Stand-in for Amplitude's analytics SDK (not served): hands the SDK its logger.
package com.amplitude.core

import com.amplitude.common.Logger

interface LoggerProvider {
    fun getLogger(amplitude: Amplitude): Logger
}
