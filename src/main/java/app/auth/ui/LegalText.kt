/*
 * Builds a centered line of legal text that ends with two tappable link phrases, one for the
 * privacy policy and one for the terms of service. The public TermsLegalText and PrivacyLegalText
 * differ only in the lead sentence they pass to the private LegalText. LegalText tags each link
 * span with a string annotation, and on a tap it looks up the annotation at the tapped offset to
 * choose which callback to run.
 */
package app.auth.ui

import app.keys.AppColors
import app.keys.TextStyles
import ynab.auth.StringResources
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign

@Composable
private fun LegalText(
    legalText: String,
    onTermsOfServiceClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The resulting text reads: lead sentence, space, privacy link, space, separator, space, terms
    // link, period; only the two link phrases get the link color.
    val annotatedString = buildAnnotatedString {
        append(legalText)
        append(" ")
        // Only the tag decides which callback fires; the annotation value is never read in this
        // file.
        pushStringAnnotation(tag = "PP", annotation = "https://www.company.example/privacy-policy/")
        withStyle(style = SpanStyle(color = colorResource(AppColors.link))) {
            append(stringResource(StringResources.privacyPolicy))
        }
        // pop closes the PP annotation so it covers only the privacy phrase; without it the
        // separator and the terms phrase would also report a PP range.
        pop()
        append(" ")
        append(stringResource(StringResources.linkSeparator))
        append(" ")
        pushStringAnnotation(tag = "TS", annotation = "https://www.company.example/terms/")
        withStyle(style = SpanStyle(color = colorResource(AppColors.link))) {
            append(stringResource(StringResources.termsOfService))
        }
        pop()
        append(".")
    }

    // A tap on plain text finds no annotation, so firstOrNull yields null and nothing runs. A tap
    // on any character of the terms phrase returns the TS range and calls onTermsOfServiceClick.
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = TextStyles.getTextStyle12.copy(
            color = colorResource(AppColors.legalText),
            textAlign = TextAlign.Center,
        ),
        onClick = { offset ->
            annotatedString.getStringAnnotations(offset, offset).firstOrNull()?.let { range ->
                if (range.tag == "TS") {
                    onTermsOfServiceClick()
                } else if (range.tag == "PP") {
                    onPrivacyPolicyClick()
                }
            }
        }
    )
}

/**
 * Both wrappers pass their callbacks and modifier through unchanged; only the string resource
 * differs.
 */
@Composable
fun TermsLegalText(
    onTermsOfServiceClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LegalText(
        legalText = stringResource(StringResources.termsLegalText),
        onTermsOfServiceClick = onTermsOfServiceClick,
        onPrivacyPolicyClick = onPrivacyPolicyClick,
        modifier = modifier,
    )
}

@Composable
fun PrivacyLegalText(
    onTermsOfServiceClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LegalText(
        legalText = stringResource(StringResources.privacyLegalText),
        onTermsOfServiceClick = onTermsOfServiceClick,
        onPrivacyPolicyClick = onPrivacyPolicyClick,
        modifier = modifier,
    )
}
