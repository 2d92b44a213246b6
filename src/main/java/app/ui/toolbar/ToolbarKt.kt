package app.ui.toolbar

import app.buttons.textSecondaryColors
import app.keys.TextStyles
import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsKt
import androidx.compose.foundation.layout.WindowInsets_androidKt
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.AppBarKt
import androidx.compose.material.ButtonKt
import androidx.compose.material.ColorsKt
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ContentAlphaKt
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import shapes.ShapeTokens
import units.Dimens

/**
 * Both sizes below subtract gap. The spacer comes to 16 - 4 = 12dp and the icon row to 72 - 4 =
 * 68dp.
 */
private val gap = Dimens.dp(4f)
private val spacerModifier: Modifier = SizeKt.s(Modifier.a, Dimens.dp(Dimens.dp(16f) - gap))
private val barModifier: Modifier = SizeKt.s(SizeKt.d(Modifier.a, 0.0f, 1, null), Dimens.dp(Dimens.dp(72f) - gap))
private val barPadding: PaddingValues = PaddingKt.e(gap, 0.0f, gap, 0.0f, 10, null)

/**
 * changed packs three bits per parameter from bit 1: title 1-3, enabled 4-6, onClick 7-9, modifier
 * 10-12. Bit i of mask0 marks parameter i as omitted.
 */
@SuppressLint("InvalidDesignApi")
fun ActionButton(
    title: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
    mask0: Int
) {
    var dirty = changed
    var modifier = modifier
    val restarted = composer.g(-1478678827)
    // An omitted argument sets its whole group (6, 48, 384, 3072). Otherwise, if the caller left
    // the group empty, it gets the higher value (4, 32, 256, 2048) when Q, a or z returns true and
    // the lower one (2, 16, 128, 1024) when false.
    if ((mask0 and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 14) == 0) {
        dirty = (if (restarted.Q(title)) 4 else 2) or changed
    }
    if ((mask0 and 2) != 0) {
        dirty = dirty or 48
    } else if ((changed and 112) == 0) {
        dirty = dirty or if (restarted.a(enabled)) 32 else 16
    }
    if ((mask0 and 4) != 0) {
        dirty = dirty or 384
    } else if ((changed and 896) == 0) {
        dirty = dirty or if (restarted.z(onClick)) 256 else 128
    }
    if ((mask0 and 8) != 0) {
        dirty = dirty or 3072
    } else if ((changed and 7168) == 0) {
        dirty = dirty or if (restarted.Q(modifier)) 2048 else 1024
    }
    // 5851 selects bit 0 and the low two bits of each group. 1170 = 2 + 16 + 128 + 1024 is the
    // case where every group took the false result and bit 0 is clear.
    if ((dirty and 5851) == 1170 && restarted.h()) {
        restarted.G()
    } else {
        // modifier is reassigned here, so the restart lambda below captures Modifier.a, not the
        // null that was passed.
        if ((mask0 and 8) != 0) {
            modifier = Modifier.a
        }
        val colors = textSecondaryColors(restarted, 0)
        val shape = ShapeTokens.buttonShape()
        val content = ComposableLambdaKt.b(
            restarted, -820590536, true,
            { textButton: RowScope, innerComposer: Composer, innerChanged: Int ->
                if ((innerChanged and 81) == 16 && innerComposer.h()) {
                    innerComposer.G()
                } else {
                    TextKt.b(
                        title,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        TextAlign.h(TextAlign.b.a()),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyles.getTextStyle14Alt2,
                        innerComposer,
                        0,
                        0,
                        65022
                    )
                }
            })
        // This regroups dirty into ButtonKt.d's parameter order. The shift by 6 moves onClick
        // (bits 7-9) to 1-3 and modifier (10-12) to 4-6. The shl 3 moves enabled (4-6) to 7-9.
        val shifted = dirty shr 6
        ButtonKt.d(
            onClick,
            modifier,
            enabled,
            null,
            null,
            shape,
            null,
            colors,
            null,
            content as (RowScope, Composer, Int) -> Unit,
            restarted,
            (shifted and 112) or ((shifted and 14) or 805330944) or ((dirty shl 3) and 896),
            328
        )
    }
    // changed and mask0 are handed on unchanged, so omitted arguments stay marked as omitted on
    // every restart.
    val scope = restarted.j()
    if (scope != null) {
        scope.a { innerComposer, _ ->
            renderActionButton(
                title,
                enabled,
                onClick,
                modifier,
                changed,
                mask0,
                innerComposer
            )
        }
    }
}

// Restarts the button with the arguments it was first called with.
private fun renderActionButton(
    title: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier?,
    changed: Int,
    mask0: Int,
    composer: Composer
) {
    // Bit 0 of changed is set before the call; TopAppBar tests that bit when it resolves defaults.
    ActionButton(title, enabled, onClick, modifier, composer, RecomposeScopeImplKt.a(changed or 1), mask0)
}

/**
 * Bits 0 to 6 of mask0 stand for title, modifier, navigationIcon, actions, backgroundColor,
 * contentColor and elevation. Their change groups start at bits 1, 4, 7, 10, 13, 16 and 19.
 */
fun TopAppBar(
    title: (Composer, Int) -> Unit,
    modifier: Modifier?,
    navigationIcon: ((Composer, Int) -> Unit)?,
    actions: ((RowScope, Composer, Int) -> Unit)?,
    backgroundColor: Long,
    contentColor: Long,
    elevation: Float,
    composer: Composer,
    changed: Int,
    mask0: Int
) {
    var dirty = changed
    var modifier = modifier
    var navigationIcon = navigationIcon
    var actions = actions
    var backgroundColor = backgroundColor
    var contentColor = contentColor
    var elevation = elevation
    val restarted = composer.g(539607742)
    if ((mask0 and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 14) == 0) {
        dirty = (if (restarted.z(title)) 4 else 2) or changed
    }
    if ((mask0 and 2) != 0) {
        dirty = dirty or 48
    } else if ((changed and 112) == 0) {
        dirty = dirty or if (restarted.Q(modifier)) 32 else 16
    }
    if ((mask0 and 4) != 0) {
        dirty = dirty or 384
    } else if ((changed and 896) == 0) {
        dirty = dirty or if (restarted.z(navigationIcon)) 256 else 128
    }
    if ((mask0 and 8) != 0) {
        dirty = dirty or 3072
    } else if ((changed and 7168) == 0) {
        dirty = dirty or if (restarted.z(actions)) 2048 else 1024
    }
    // The colour and elevation groups are not preset for omitted values. An omitted one takes the
    // 8192, 65536 or 524288 pattern here, and the group is cleared once the default is known.
    if ((changed and 57344) == 0) {
        dirty = dirty or if ((mask0 and 16) == 0 && restarted.d(backgroundColor)) 16384 else 8192
    }
    if ((changed and 458752) == 0) {
        dirty = dirty or if ((mask0 and 32) == 0 && restarted.d(contentColor)) 131072 else 65536
    }
    if ((changed and 3670016) == 0) {
        dirty = dirty or if ((mask0 and 64) == 0 && restarted.b(elevation)) 1048576 else 524288
    }
    // 2995931 covers bit 0 and the low two bits of all seven groups. 599186 = 2 + 16 + 128 + 1024
    // + 8192 + 65536 + 524288.
    if ((dirty and 2995931) == 599186 && restarted.h()) {
        restarted.G()
    } else {
        restarted.B()
        // With bit 0 of changed set and K() false, the values held by the restart lambda are kept
        // and only defaulted groups are cleared. Otherwise the defaults are computed below.
        if ((changed and 1) != 0 && !restarted.K()) {
            restarted.G()
            if ((mask0 and 16) != 0) {
                dirty = dirty and 57344.inv()
            }
            if ((mask0 and 32) != 0) {
                dirty = dirty and 458752.inv()
            }
            if ((mask0 and 64) != 0) {
                dirty = dirty and 3670016.inv()
            }
        } else {
            if ((mask0 and 2) != 0) {
                modifier = Modifier.a
            }
            if ((mask0 and 4) != 0) {
                navigationIcon = null
            }
            if ((mask0 and 8) != 0) {
                actions = ToolbarLambdas.emptyActionsSlot
            }
            // backgroundColor must be resolved before contentColor, because the contentColor
            // default is derived from it. (dirty shr 12) and 14 hands on backgroundColor's bits
            // 13-15, which are already 0 when backgroundColor was defaulted.
            if ((mask0 and 16) != 0) {
                backgroundColor = ColorsKt.d(MaterialTheme.a.a(restarted, MaterialTheme.b))
                dirty = dirty and 57344.inv()
            }
            if ((mask0 and 32) != 0) {
                contentColor = ColorsKt.b(backgroundColor, restarted, (dirty shr 12) and 14)
                dirty = dirty and 458752.inv()
            }
            if ((mask0 and 64) != 0) {
                elevation = AppBarDefaults.a.b()
                dirty = dirty and 3670016.inv()
            }
        }
        restarted.s()
        val contentPadding = WindowInsetsKt.e(WindowInsets_androidKt.b(WindowInsets.a, restarted, 8), restarted, 0)
        // Copies into vals so the content lambda captures fixed values, not the vars reassigned
        // above.
        val navigationIconVal = navigationIcon
        val actionsVal = actions
        val content = ComposableLambdaKt.b(
            restarted,
            -1650329361,
            true,
            { topAppBar: RowScope, innerComposer: Composer, innerChanged: Int ->
                var innerDirty = innerChanged
                // topAppBar is read for the title modifier, so its group in bits 1-3 counts. Mask
                // 91 adds bits 1 and 3 to the usual 81, and the target is 18 = 2 + 16.
                if ((innerChanged and 14) == 0) {
                    innerDirty = innerChanged or if (innerComposer.Q(topAppBar)) 4 else 2
                }
                if ((innerDirty and 91) == 18 && innerComposer.h()) {
                    innerComposer.G()
                } else {
                    // Without a navigation icon, the 12dp spacer takes its place. Each branch is
                    // bracketed by its own w(key) and P().
                    if (navigationIconVal == null) {
                        innerComposer.w(-661227448)
                        SpacerKt.a(spacerModifier, innerComposer, 6)
                        innerComposer.P()
                    } else {
                        innerComposer.w(-661161821)
                        val iconModifier = barModifier
                        val verticalAlignment = Alignment.a.h()
                        val iconContent = navigationIconVal
                        // In this branch, four w() calls (the branch key, 693286680, -1323940314,
                        // 2058660585) are matched below by four P() calls, and D() by r(), in
                        // reverse order. Any added step must keep these counts equal.
                        innerComposer.w(693286680)
                        val measurePolicy = RowKt.a(Arrangement.a.g(), verticalAlignment, innerComposer, 48)
                        innerComposer.w(-1323940314)
                        val compositeKeyHash = ComposablesKt.a(innerComposer, 0)
                        val localMap = innerComposer.n()
                        val nodeCompanion = ComposeUiNode.g0
                        val nodeFactory = nodeCompanion.a()
                        val skippableContent = LayoutKt.c(iconModifier)
                        if (innerComposer.i() !is Applier<*>) {
                            ComposablesKt.c()
                        }
                        innerComposer.D()
                        if (innerComposer.e()) {
                            innerComposer.H(nodeFactory)
                        } else {
                            innerComposer.o()
                        }
                        val updater = Updater.a(innerComposer)
                        Updater.c(updater, measurePolicy, nodeCompanion.c())
                        Updater.c(updater, localMap, nodeCompanion.e())
                        val setHash = nodeCompanion.b()
                        if (updater.e() || updater.x() != compositeKeyHash) {
                            updater.p(compositeKeyHash)
                            updater.I(compositeKeyHash, setHash)
                        }
                        skippableContent.invoke(SkippableUpdater.a(SkippableUpdater.b(innerComposer)), innerComposer, 0)
                        innerComposer.w(2058660585)
                        CompositionLocalKt.a(
                            ContentAlphaKt.a().c(ContentAlpha.a.c(innerComposer, ContentAlpha.b)),
                            iconContent,
                            innerComposer,
                            ProvidedValue.d
                        )
                        innerComposer.P()
                        innerComposer.r()
                        innerComposer.P()
                        innerComposer.P()
                        innerComposer.P()
                    }
                    val titleModifier = RowScope.d(
                        topAppBar,
                        SizeKt.d(Modifier.a, 0.0f, 1, null),
                        1.0f,
                        false,
                        2,
                        null
                    )
                    val verticalAlignment = Alignment.a.h()
                    val titleContent = title
                    // Three w() calls and D() here are closed at the end by P(), r(), P(), P().
                    // The branch above must be fully closed before this starts.
                    innerComposer.w(693286680)
                    val measurePolicy = RowKt.a(Arrangement.a.g(), verticalAlignment, innerComposer, 48)
                    innerComposer.w(-1323940314)
                    val compositeKeyHash = ComposablesKt.a(innerComposer, 0)
                    val localMap = innerComposer.n()
                    val nodeCompanion = ComposeUiNode.g0
                    val nodeFactory = nodeCompanion.a()
                    val skippableContent = LayoutKt.c(titleModifier)
                    if (innerComposer.i() !is Applier<*>) {
                        ComposablesKt.c()
                    }
                    innerComposer.D()
                    if (innerComposer.e()) {
                        innerComposer.H(nodeFactory)
                    } else {
                        innerComposer.o()
                    }
                    val updater = Updater.a(innerComposer)
                    Updater.c(updater, measurePolicy, nodeCompanion.c())
                    Updater.c(updater, localMap, nodeCompanion.e())
                    val setHash = nodeCompanion.b()
                    if (updater.e() || updater.x() != compositeKeyHash) {
                        updater.p(compositeKeyHash)
                        updater.I(compositeKeyHash, setHash)
                    }
                    skippableContent.invoke(SkippableUpdater.a(SkippableUpdater.b(innerComposer)), innerComposer, 0)
                    innerComposer.w(2058660585)
                    TextKt.a(
                        MaterialTheme.a.c(innerComposer, MaterialTheme.b).e(),
                        ComposableLambdaKt.b(
                            innerComposer,
                            1925193978,
                            true,
                            TitleTextContent(
                                content = titleContent
                            )
                        ) as (Composer, Int) -> Unit,
                        innerComposer,
                        48
                    )
                    innerComposer.P()
                    innerComposer.r()
                    innerComposer.P()
                    innerComposer.P()
                    CompositionLocalKt.a(
                        ContentAlphaKt.a().c(ContentAlpha.a.d(innerComposer, ContentAlpha.b)),
                        ComposableLambdaKt.b(
                            innerComposer,
                            182680623,
                            true,
                            ToolbarRowContent(
                                content = actionsVal
                            )
                        ) as (Composer, Int) -> Unit,
                        innerComposer,
                        ProvidedValue.d or 48
                    )
                }
            })
        // This regroups dirty for AppBarKt.b. shr 3 moves modifier (bits 4-6) to 1-3. shr 9 moves
        // backgroundColor (13-15), contentColor (16-18) and elevation (19-21) to 4-6, 7-9 and
        // 10-12.
        val shifted = dirty shr 9
        AppBarKt.b(
            modifier,
            backgroundColor,
            contentColor,
            elevation,
            contentPadding,
            content as (RowScope, Composer, Int) -> Unit,
            restarted,
            ((dirty shr 3) and 14) or 196608 or (shifted and 112) or (shifted and 896) or (shifted and 7168),
            0
        )
    }
    // The lambda reads the local vars, which by now hold any resolved defaults. mask0 goes along,
    // so the restarted call still knows which arguments were omitted.
    val scope = restarted.j()
    if (scope != null) {
        scope.a { innerComposer, _ ->
            renderTopAppBar(
                title = title,
                modifier = modifier,
                navigationIcon = navigationIcon,
                actions = actions,
                backgroundColor = backgroundColor,
                contentColor = contentColor,
                elevation = elevation,
                changed = changed,
                mask0 = mask0,
                composer = innerComposer
            )
        }
    }
}

// Restarts the toolbar with the arguments it was first called with.
private fun renderTopAppBar(
    title: (Composer, Int) -> Unit,
    modifier: Modifier?,
    navigationIcon: ((Composer, Int) -> Unit)?,
    actions: ((RowScope, Composer, Int) -> Unit)?,
    backgroundColor: Long,
    contentColor: Long,
    elevation: Float,
    changed: Int,
    mask0: Int,
    composer: Composer
) {
    TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
        composer = composer,
        changed = RecomposeScopeImplKt.a(changed or 1),
        mask0 = mask0
    )
}
