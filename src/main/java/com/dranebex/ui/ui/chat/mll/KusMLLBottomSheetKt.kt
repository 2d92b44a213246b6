/*
 * Saved-state key the sheet uses to return its selection to the previous screen.
 */
package com.dranebex.ui.ui.chat.mll

const val MLL_SELECTION = "mllSelection"
