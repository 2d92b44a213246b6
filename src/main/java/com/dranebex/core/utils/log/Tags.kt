package com.dranebex.core.utils.log

/** Prefixes that group log lines by subject. */
object Tags {
    const val POLLING = "[Polling]"
}
