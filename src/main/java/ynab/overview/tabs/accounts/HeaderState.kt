/*
 * Describes how a header is shown: hidden, or drawn with a text and background color pair taken
 * from the app's color resources.
 */
package ynab.overview.tabs.accounts

import android.content.Context
import androidx.annotation.ColorInt
import app.keys.AppColors

sealed class HeaderState {
        data object Gone : HeaderState()

        /**
         * The private constructor means a Styled comes only from the two factories below, so its
         * colors are one of those two resource pairs.
         */
        class Styled private constructor(
                @ColorInt val headerTextColor: Int,
                @ColorInt val headerBackgroundColor: Int,
        ) : HeaderState() {
                companion object {
                        /**
                         * Colors are resolved once against the given context, so the instance
                         * keeps these int values even if the context's theme later changes.
                         */
                        fun forPrimary(context: Context): HeaderState =
                                Styled(
                                        headerTextColor = context.getColor(AppColors.primary_header_text),
                                        headerBackgroundColor = context.getColor(AppColors.primary_header_background))

                        fun forAlternate(context: Context): HeaderState =
                                Styled(
                                        headerTextColor = context.getColor(AppColors.alternate_header_text),
                                        headerBackgroundColor = context.getColor(AppColors.alternate_header_background))
                }
        }
}
