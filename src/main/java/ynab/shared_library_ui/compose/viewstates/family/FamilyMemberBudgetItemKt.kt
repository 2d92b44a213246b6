package ynab.shared_library_ui.compose.viewstates.family

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.G_2
import androidx.compose.foundation.layout.H_2
import androidx.compose.foundation.layout.I_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.d_2
import androidx.compose.runtime.e_2
import androidx.compose.runtime.l0_2
import androidx.compose.runtime.p_2
import androidx.compose.runtime.u0_2
import androidx.compose.runtime.v0_2
import androidx.compose.ui.g_2
import androidx.compose.ui.layout.A_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.B_2
import resources.ColorResolver
import app.keys.AppColors
import app.keys.TextStyles
import theme.TrailingIcon
import units.Dimens
import ynab.sharedlibrary.v8.FamilyMemberBudgetItemViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

/**
 * Draws one budget row: the name takes the free width, then the shared-state label, then a spacer
 * and trailing icon only when the row has an action.
 */
public fun FamilyMemberBudgetItem(
        viewState: FamilyMemberBudgetItemViewState,
        onClick: (String, String, ViewStateModelActionDescriptor) -> Unit,
        modifier: g_2?,
        composer: androidx.compose.runtime.g_2,
        changed: Int,
        defaults: Int
) {
    var composer = composer
    composer = composer.g(-315560289)
    // Bit 4 of the defaults mask means the caller omitted the modifier
    val resolvedModifier: g_2 = if ((defaults and 4) != 0) g_2.a else modifier!!
    val sizedModifier: g_2 = BackgroundKt.b(
            SizeKt.g(
                    SizeKt.k(
                            resolvedModifier,
                            Dimens.dp(44f),
                            0.0f,
                            2,
                            null
                    ),
                    1.0f
            ),
            ColorResolver.resolve(AppColors.rowBackground),
            null,
            2,
            null
    )
    // The row is clickable only when the action is not None, the same test that adds the trailing
    // icon below, so a tappable row always shows the icon. The click reports identifier, budget id
    // and action, in that order.
    val clickableModifier: g_2 = if (viewState.getActionDescriptor() != ViewStateModelActionDescriptor.None) ClickableKt.e(
            sizedModifier,
            false,
            null,
            null,
            { onClick(viewState.getIdentifier(), viewState.getBudgetId(), viewState.getActionDescriptor()) },
            7,
            null
    ) else sizedModifier
    composer.w(733328855)
    val alignments = androidx.compose.ui.c_2.a
    val boxMeasurePolicy: A_2 = BoxKt.g(
            alignments.n(),
            false,
            composer,
            0
    )
    composer.w(-1323940314)
    val boxKeyHash: Int = e_2.a(composer, 0)
    val boxLocalMap: p_2 = composer.n()
    val factory: ComposeUiNode.Companion = ComposeUiNode.g0
    val boxConstructor = factory.a()
    val boxContent = LayoutKt.c(clickableModifier)
    if (composer.i() !is d_2<*>) {
        e_2.c()
    }
    composer.D()
    if (composer.e()) {
        composer.H(boxConstructor)
    } else {
        composer.o()
    }
    val boxUpdater: androidx.compose.runtime.g_2 = Updater.a(composer)
    Updater.c(
            boxUpdater,
            boxMeasurePolicy,
            factory.c()
    )
    Updater.c(
            boxUpdater,
            boxLocalMap,
            factory.e()
    )
    val setBoxKeyHash = factory.b()
    // The key hash is rewritten only when boxUpdater.e() is true or the stored x() value no longer
    // equals boxKeyHash.
    if (boxUpdater.e() || boxUpdater.x() != boxKeyHash) {
        boxUpdater.p(boxKeyHash)
        boxUpdater.I(boxKeyHash, setBoxKeyHash)
    }
    boxContent.invoke(
            v0_2.a(v0_2.b(composer)),
            composer,
            0
    )
    composer.w(2058660585)
    val boxScope = BoxScopeInstance.a
    val baseModifier = g_2.a
    val rowAlignment = alignments.h()
    // Row content is inset by 16 dp and 12 dp inside the background.
    val rowModifier: g_2 = PaddingKt.j(
            baseModifier,
            Dimens.dp(16f),
            Dimens.dp(12f)
    )
    composer.w(693286680)
    val rowMeasurePolicy: A_2 = G_2.a(
            Arrangement.a.g(),
            rowAlignment,
            composer,
            48
    )
    composer.w(-1323940314)
    val rowKeyHash: Int = e_2.a(composer, 0)
    val rowLocalMap: p_2 = composer.n()
    val rowConstructor = factory.a()
    val rowContent = LayoutKt.c(rowModifier)
    if (composer.i() !is d_2<*>) {
        e_2.c()
    }
    composer.D()
    if (composer.e()) {
        composer.H(rowConstructor)
    } else {
        composer.o()
    }
    val rowUpdater: androidx.compose.runtime.g_2 = Updater.a(composer)
    Updater.c(
            rowUpdater,
            rowMeasurePolicy,
            factory.c()
    )
    Updater.c(
            rowUpdater,
            rowLocalMap,
            factory.e()
    )
    val setRowKeyHash = factory.b()
    if (rowUpdater.e() || rowUpdater.x() != rowKeyHash) {
        rowUpdater.p(rowKeyHash)
        rowUpdater.I(rowKeyHash, setRowKeyHash)
    }
    rowContent.invoke(
            v0_2.a(v0_2.b(composer)),
            composer,
            0
    )
    composer.w(2058660585)
    val rowScope = I_2.a
    val budgetName: String = viewState.getBudgetName()
    // One value serves as both the name's end padding and the spacer width, so the gaps before the
    // label and before the icon stay equal.
    val spacing = 8f
    // Mask 11 leaves only the third padding value, the spacing, as given. The other three sides
    // fall back to defaults.
    val budgetNameModifier: g_2 = PaddingKt.m(
            H_2.d(
                    rowScope,
                    baseModifier,
                    1.0f,
                    false,
                    2,
                    null
            ),
            0.0f,
            0.0f,
            Dimens.dp(spacing),
            0.0f,
            11,
            null
    )
    val budgetNameStyle: B_2 = TextStyles.rowText()
    TextKt.b(
            budgetName,
            budgetNameModifier,
            ColorResolver.resolve(AppColors.budgetNameText),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            budgetNameStyle,
            composer,
            0,
            0,
            65528
    )
    // Mask 65530 differs from 65528 only by the 2 bit, which marks the omitted modifier. The label
    // keeps its natural width after the weighted name.
    TextKt.b(
            viewState.getSharedStateLabel(),
            null,
            ColorResolver.resolve(AppColors.sharedStateLabelText),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            TextStyles.rowText(),
            composer,
            0,
            0,
            65530
    )
    composer.w(417275979)
    if (viewState.getActionDescriptor() != ViewStateModelActionDescriptor.None) {
        SpacerKt.a(
                SizeKt.s(
                        baseModifier,
                        Dimens.dp(spacing)
                ),
                composer,
                6
        )
        TrailingIcon.render(
                null,
                null,
                composer,
                6,
                2
        )
    }
    // These nine closing calls mirror the openings in reverse: each r() answers a D() and each P()
    // answers a w(). Adding or removing an opening needs its closing at the matching depth.
    composer.P()
    composer.P()
    composer.r()
    composer.P()
    composer.P()
    composer.P()
    composer.r()
    composer.P()
    composer.P()
    // On restart the call repeats with changed's lowest bit set and the same defaults. A defaulted
    // modifier therefore still resolves to g_2.a.
    val endRestartGroup: u0_2? = composer.j()
    if (endRestartGroup != null) {
        endRestartGroup.a { restartComposer, _ ->
            FamilyMemberBudgetItem(viewState, onClick, resolvedModifier, restartComposer, l0_2.a(changed or 1), defaults)
        }
    }
}
