/*
 * Shows a developer screen that lists feature flags by name with checkboxes and offers two restart
 * buttons. DevFlagMenu reduces FeatureFlag objects to name sets, works out which user and
 * pre-registration flags pass isSafeToOverrideLocally, and hands everything to FlagMenuContent.
 * FlagMenuContent splits the names into modifiable sections, drawn by FlagSection, and a read-only
 * list, with CheckboxRow drawing each line. A checkbox toggle travels back up as a name, and
 * DevFlagMenu turns it into the matching FeatureFlag for the caller, so flags are identified only
 * by flagName inside the UI.
 */
package ynab.app.dev

import app.buttons.FilledIconButton
import app.buttons.primaryButtonColors
import controls.checkboxColors
import androidx.compose.ui.res.colorResource
import app.keys.AppColors
import app.keys.TextStyles
import app.userstore.isSafeToOverrideLocally
import ynab.userstore.FeatureFlag
import ynab.userstore.PreRegistrationFlag
import ynab.userstore.UserFeatureFlag
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

@Composable
fun DevFlagMenu(
    enabledFlags: Set<FeatureFlag>,
    onCheckedChange: (FeatureFlag, Boolean) -> Unit,
    onRestartClick: () -> Unit,
    onResetAllClick: () -> Unit,
) {
    // Only names cross into the content composables, so two flags sharing a flagName would
    // collapse into one row here.
    val allFlagNames = FeatureFlag.allFlags.map { it.flagName }.toSet()
    val enabledFlagNames = enabledFlags.map { it.flagName }.toSet()

    // Turns a toggled name back into its FeatureFlag; single throws if no flag, or more than one
    // flag, in allFlags has that name, so every name shown with a live checkbox must match exactly
    // one entry there.
    val onFlagChecked = { flagName: String, checked: Boolean ->
        val flag = FeatureFlag.allFlags.single { it.flagName == flagName }

        onCheckedChange(flag, checked)
    }

    // Built from the enum entries rather than from allFlags, so the displayed sections list these
    // names whether or not allFlags contains them.
    val modifiableUserFlagNames = UserFeatureFlag.entries
        .filter { isSafeToOverrideLocally(it) }
        .map { it.flagName }
        .toSet()

    val modifiablePreRegistrationFlagNames = PreRegistrationFlag.entries
        .filter(::isSafeToOverrideLocally)
        .map { it.flagName }
        .toSet()

    FlagMenuContent(
        consumedFlagNames = allFlagNames,
        enabledFlagNames = enabledFlagNames,
        onCheckedChange = onFlagChecked,
        onRestartClick = onRestartClick,
        onResetAllClick = onResetAllClick,
        modifiableUserFlagNames = modifiableUserFlagNames,
        modifiablePreRegistrationFlagNames = modifiablePreRegistrationFlagNames,
    )
}

@Composable
private fun FlagMenuContent(
    consumedFlagNames: Set<String>,
    enabledFlagNames: Set<String>,
    onCheckedChange: (String, Boolean) -> Unit,
    onRestartClick: () -> Unit,
    onResetAllClick: () -> Unit,
    modifiableUserFlagNames: Set<String>,
    modifiablePreRegistrationFlagNames: Set<String>,
) {
    // Set subtraction keeps the order of consumedFlagNames, for example consumed {a, b, c} minus
    // user {a} minus pre-registration {} leaves {b, c}, and those become the read-only rows.
    val unmodifiableFlagNames = consumedFlagNames -
        modifiableUserFlagNames -
        modifiablePreRegistrationFlagNames

    // When allFlags is empty the menu shows only the explanatory text and neither restart button.
    val isAndroidAppConsumingAnyFlags = consumedFlagNames.isNotEmpty()

    // Padding is applied before verticalScroll, so the 16.dp inset stays fixed while the content
    // inside it scrolls.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(AppColors.background))
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
    ) {
        Text(
            text = "This is a dev-only menu available on non-prod builds.",
            color = colorResource(AppColors.textPrimary),
        )
        Spacer(Modifier.height(16.dp))

        if (isAndroidAppConsumingAnyFlags) {
            Text(
                text = "You must restart the app using one of the provided buttons for changes to take effect.",
                color = colorResource(AppColors.textPrimary),
            )
            Spacer(Modifier.height(32.dp))

            val spacerHeight = 16.dp
            val labelStyle = TextStyles.textStyle20
            // spacedBy puts 16.dp only between the modifiable group and the unmodifiable group,
            // not between the rows inside them.
            val direction = Arrangement.spacedBy(spacerHeight)

            Column(
                verticalArrangement = direction,
            ) {
                // The whole modifiable group, heading included, is left out when neither enum has
                // a locally overridable flag.
                if (modifiableUserFlagNames.isNotEmpty() || modifiablePreRegistrationFlagNames.isNotEmpty()) {
                    Column {
                        Text(
                            text = "Modifiable Flags",
                            color = colorResource(AppColors.textPrimary),
                            style = labelStyle,
                        )

                        Text(
                            text = buildAnnotatedString {
                                append("These flags can safely be changed in the Android app. Changing a flag here will ")

                                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                    append("not")
                                }

                                append(" change that flag anywhere else (server, web, iOS).")
                            },
                            color = colorResource(AppColors.textPrimary),
                        )

                        // Each subsection appears only if it has at least one name, and its spacer
                        // comes with it, so an empty set leaves no gap.
                        if (modifiableUserFlagNames.isNotEmpty()) {
                            Spacer(Modifier.height(spacerHeight))

                            val title = "User Flags"
                            val message = "These flags are related to the user and reset after log out."
                            FlagSection(
                                title = title,
                                message = message,
                                modifiableUserFlagNames = modifiableUserFlagNames,
                                enabledFlagNames = enabledFlagNames,
                                onCheckedChange = onCheckedChange,
                            )
                        }

                        if (modifiablePreRegistrationFlagNames.isNotEmpty()) {
                            Spacer(Modifier.height(spacerHeight))

                            val title = "Pre Registration Flags"
                            val message = "These flags are related to the device and persist after log out."
                            FlagSection(
                                title = title,
                                message = message,
                                modifiableUserFlagNames = modifiablePreRegistrationFlagNames,
                                enabledFlagNames = enabledFlagNames,
                                onCheckedChange = onCheckedChange,
                            )
                        }
                    }
                }

                if (unmodifiableFlagNames.isNotEmpty()) {
                    Column {
                        Text(
                            text = "Unmodifiable Flags",
                            color = colorResource(AppColors.textPrimary),
                            style = labelStyle,
                        )
                        Text(
                            text = "These flags are not safe to change in the Android app. Possible reasons include: needing the flag to be kept in sync between the Android app and the server.",
                            color = colorResource(AppColors.textPrimary),
                        )
                        Spacer(Modifier.height(8.dp))

                        // Passing a null callback makes CheckboxRow draw a disabled checkbox in
                        // secondary text colour, so these rows only report state.
                        for (flagName in unmodifiableFlagNames) {
                            val isEnabled = flagName in enabledFlagNames

                            CheckboxRow(
                                flagName = flagName,
                                checked = isEnabled,
                                onCheckedChange = null,
                            )
                        }
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            // Neither button touches the flags itself; toggles have already gone to the caller
            // through onCheckedChange, and these only ask the caller to restart or to reset and
            // restart.
            FilledIconButton(
                title = "Save and Restart",
                onClick = { onRestartClick() },
            )
            FilledIconButton(
                title = "Reset All and Restart",
                onClick = { onResetAllClick() },
                colors = primaryButtonColors(),
            )
        } else {
            Text(
                text = "The Android app is not currently consuming any feature flags.",
                color = colorResource(AppColors.textPrimary),
            )
        }
    }
}

/**
 * Emits its texts and rows straight into the caller's Column with no layout of its own, so they
 * stack with that Column's default, unspaced arrangement.
 */
@Composable
private fun FlagSection(
    title: String,
    message: String,
    modifiableUserFlagNames: Set<String>,
    enabledFlagNames: Set<String>,
    onCheckedChange: (String, Boolean) -> Unit,
) {
    Text(
        text = title,
        color = colorResource(AppColors.textPrimary),
        style = TextStyles.textStyle14,
    )
    Spacer(Modifier.height(8.dp))

    Text(
        text = message,
        color = colorResource(AppColors.textPrimary),
        style = TextStyles.textStyle12,
    )

    // The parameter holds whichever set the caller passes, user or pre-registration, and each row
    // forwards its own name with the new checked value.
    modifiableUserFlagNames.forEach { flagName ->
        val isEnabled = flagName in enabledFlagNames

        CheckboxRow(
            flagName = flagName,
            checked = isEnabled,
            onCheckedChange = { onCheckedChange(flagName, it) },
        )
    }
}

@Composable
private fun CheckboxRow(
    flagName: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
) {
    // The checked argument only seeds this state on first composition; after that the box shows
    // its own last toggle, so a later change to enabledFlagNames does not move an already shown
    // checkbox.
    val checkedState = remember { mutableStateOf(checked) }

    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The `!!` relies on enabled being false whenever the callback is null, since a disabled
        // Checkbox does not report clicks. The callback runs before the local state flips, so if
        // it throws the box stays as it was.
        Checkbox(
            checked = checkedState.value,
            onCheckedChange = {
                onCheckedChange!!.invoke(it)
                checkedState.value = it
            },
            enabled = onCheckedChange != null,
            colors = checkboxColors(),
        )

        Text(
            text = flagName,
            color = if (onCheckedChange != null) {
                colorResource(AppColors.textPrimary)
            } else {
                colorResource(AppColors.textSecondary)
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // The weighted spacer takes whatever row width is left after the checkbox and the
        // single-line, ellipsized name.
        Spacer(Modifier.weight(1f))
    }
}
