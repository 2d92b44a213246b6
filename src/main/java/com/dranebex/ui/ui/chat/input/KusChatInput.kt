package com.dranebex.ui.ui.chat.input

import android.content.Intent

/** A permission the chat input needs before it can attach (for example the camera). */
data class KusRequestPermission(val permission: String)

/** An activity the chat input starts for a result, such as a file picker. */
data class KusStartIntent(val intent: Intent, val requestCode: Int)
