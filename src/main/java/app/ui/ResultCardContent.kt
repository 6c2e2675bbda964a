package app.ui

import G3.K6
import T.E3_2
import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import `fun`.harshit.keelgym.sync.MergedLambda

/**
 * Dialog body: a title, an optional message, optional extra content and one or two action buttons.
 * With two buttons they are either stacked or placed side by side with a divider between them.
 */
class ResultCardContent(
    val cornerRadius: Float,
    val spacing: Float,
    val title: String?,
    val message: String,
    val onMessageClick: () -> Unit,
    val textColor: Long,
    val expanded: Boolean,
    val onTitleClick: () -> Unit,
    val primaryText: String,
    val secondaryText: String?,
    val extraContent: ((Any?, Any?, Any?) -> Any?)?
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedFlags: Any?): Any? {
        val composer = composerArg as W.o_2
        if (((changedFlags as Number).toInt() and 3) == 2 && (composer as W.t_2).C()) {
            composer.Q()
        } else {
            val localView = AndroidCompositionLocals_androidKt.f
            val composerImpl = composer as W.t_2
            // The window is found through the local view's parent. A parent that is not an f1.q_2
            // gives a null window, which is still passed on.
            val parent: ViewParent? = (composerImpl.l(localView) as View).parent
            val windowProvider: f1.q_2? = if (parent is f1.q_2) parent else null
            val window: Window? = if (windowProvider != null) windowProvider.a() else null
            composerImpl.X(773665028)
            val windowChanged = composerImpl.i(window)
            // cornerRadius feeds the dim amount. The action is rebuilt when it or the window
            // changes and is reused otherwise.
            val dimAmount = cornerRadius
            val changed = windowChanged or composerImpl.d(dimAmount)
            var applyDim = composerImpl.L()
            val empty: W.Z_2 = W.n_2.b
            // Recreate the window effect when the window or the dim amount changed.
            if (changed || applyDim === empty) {
                applyDim = ApplyWindowDim(window, dimAmount)
                composerImpl.h0(applyDim)
            }
            composerImpl.q(false)
            // The remembered action is handed to W.e_2.h on every composition.
            W.e_2.h(applyDim as () -> Unit, composerImpl)
            val base = i0.q_2.Companion
            val sized = androidx.compose.foundation.layout.c_2.i(
                androidx.compose.foundation.layout.c_2.s(
                    androidx.compose.foundation.layout.a_2.k(base, Spacing.edgePadding(), 0.0f, 2),
                    0.0f, 300.0f, 1
                ),
                0.0f, spacing, 1
            )
            val themeLocal: W.C_2 = ThemeLocals.colors
            val decorated = i0.a_2.b(sized, DialogModifiers.elevation)
            val dialogShape: w.B_2 = DialogShapes.rounded
            // The "continuous" corner style uses the theme's corner radius through ThemedShape.
            // Any other style uses the default card shape.
            val clipped = G3.h1_2.a(
                decorated,
                if (AppTheme.colors().settings.cornerStyle == "continuous") ThemedShape(14, AppTheme.colors().shapeTokens.cornerRadius) else DefaultShapes.card()
            )
            val tinted = AppTheme.colors().isDark
            val variant = F3.b0_2.i(1, 0, 2)
            // Variant 0 always uses background. Variant 1 uses surface in dark theme and
            // background in light. Any other value uses surfaceContainer in light and, in dark,
            // p0.m0_2.p over surface and onSurface with 0.065f.
            val background = if (variant != 0) {
                if (variant != 1) {
                    if (tinted) p0.m0_2.p(AppTheme.colors().surface, AppTheme.colors().onSurface, 0.065f) else AppTheme.colors().surfaceContainer
                } else {
                    if (tinted) AppTheme.colors().surface else AppTheme.colors().background
                }
            } else {
                AppTheme.colors().background
            }
            val rectangle: androidx.lifecycle.X_2 = p0.m0_2.a
            val card = androidx.compose.foundation.a_2.a(clipped, background, rectangle)
            val verticalArrangement = C.l_2.c
            val startAlignment: i0.g_2 = i0.b_2.n
            val columnPolicy = C.B_2.a(verticalArrangement, startAlignment, composerImpl, 0)
            val columnKey = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnModifier = i0.a_2.d(composerImpl, card)
            val createNode = G0.j.b
            // The outer column holds the text column, the divider and the buttons, and stays open
            // until the last q(true).
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(createNode)
            } else {
                composerImpl.k0()
            }
            val setMeasurePolicy = G0.j.f
            W.e_2.X(setMeasurePolicy, composerImpl, columnPolicy)
            val setLocals = G0.j.e
            W.e_2.X(setLocals, composerImpl, columnLocals)
            val setCompoundKey = G0.j.g
            if (composerImpl.O || composerImpl.L() != columnKey) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(columnKey, composerImpl, columnKey, setCompoundKey)
            }
            val setModifier = G0.j.d
            W.e_2.X(setModifier, composerImpl, columnModifier)
            val columnScope = C.F_2.a
            // The inner text column gets horizontal contentPadding, contentPadding on top and
            // itemSpacing at the bottom.
            val scrollModifier = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.layout.a_2.k(
                    K6.b(columnScope.c(base, false), K6.a(composerImpl)),
                    Spacing.contentPadding(), 0.0f, 2
                ),
                0.0f, Spacing.contentPadding(), 0.0f, Spacing.itemSpacing(), 5
            )
            val centerAlignment: i0.g_2 = i0.b_2.o
            // Children are centered and separated by textSpacing.
            val textPolicy = C.B_2.a(C.l_2.g(Spacing.textSpacing()), centerAlignment, composerImpl, 48)
            val textKey = composerImpl.P
            val textLocals = composerImpl.n()
            val textModifier = i0.a_2.d(composerImpl, scrollModifier)
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(createNode)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(setMeasurePolicy, composerImpl, textPolicy)
            W.e_2.X(setLocals, composerImpl, textLocals)
            if (composerImpl.O || composerImpl.L() != textKey) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(textKey, composerImpl, textKey, setCompoundKey)
            }
            W.e_2.X(setModifier, composerImpl, textModifier)
            val titleModifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
            composerImpl.X(745092786)
            // Created only when the slot is empty. MergedLambda(18) takes no inputs, so it is
            // never rebuilt.
            var semantics = composerImpl.L()
            if (semantics === empty) {
                semantics = MergedLambda(18)
                composerImpl.h0(semantics)
            }
            composerImpl.q(false)
            val titleSemantics = N0.p_2.b(titleModifier, false, semantics as (Any?) -> Unit)
            val titleStyle: P0.W_2 = AppTypography.typography().title
            val titleColor = AppTheme.colors().onSurface
            val centered = a1.w_2(3)
            // primaryText is the title. secondaryText, when present, is the body below it.
            E3_2.b(primaryText, titleSemantics, titleColor, 0L, null, null, null, 0L, null, centered, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 0, 0, 65016)
            // Each X(key) here is closed by q(false) even when nothing is emitted inside, so the
            // group count stays balanced whether or not the body or extra content exists.
            composerImpl.X(745096193)
            val messageText = secondaryText
            if (messageText != null) {
                val messageModifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
                val bodyStyle: P0.W_2 = AppTypography.typography().body
                E3_2.b(messageText, messageModifier, AppTheme.colors().onSurfaceVariant, 0L, null, null, null, 0L, null, a1.w_2(3), 0L, 0, false, 0, 0, null, bodyStyle,
                    composerImpl, 48, 0, 65016)
            }
            composerImpl.q(false)
            composerImpl.X(745100729)
            val extra = extraContent
            if (extra != null) {
                // Extra content gets its own full-width column with sectionSpacing above it and
                // itemSpacing between its children. It is invoked with a column scope.
                val extraModifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.layout.c_2.e(base, 1.0f),
                    0.0f, Spacing.sectionSpacing(), 0.0f, 0.0f, 13
                )
                val extraPolicy = C.B_2.a(C.l_2.g(Spacing.itemSpacing()), startAlignment, composerImpl, 0)
                val extraKey = composerImpl.P
                val extraLocals = composerImpl.n()
                val extraMaterialized = i0.a_2.d(composerImpl, extraModifier)
                composerImpl.b0()
                if (composerImpl.O) {
                    composerImpl.m(createNode)
                } else {
                    composerImpl.k0()
                }
                W.e_2.X(setMeasurePolicy, composerImpl, extraPolicy)
                W.e_2.X(setLocals, composerImpl, extraLocals)
                if (composerImpl.O || composerImpl.L() != extraKey) {
                    com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(extraKey, composerImpl, extraKey, setCompoundKey)
                }
                W.e_2.X(setModifier, composerImpl, extraMaterialized)
                extra.invoke(columnScope, composerImpl, 6)
                composerImpl.q(true)
            }
            // Closes the extra-content group and then the text column node. The divider and
            // buttons below belong to the outer column.
            composerImpl.q(false)
            composerImpl.q(true)
            DialogParts.divider(null, composerImpl, 0)
            // title is the secondary button label and message the confirm label. A null title
            // gives a single full-width confirm button.
            val secondaryLabel = title
            val confirmLabel = message
            val confirmAction = onMessageClick
            val confirmColor = textColor
            if (secondaryLabel == null) {
                composerImpl.X(268876093)
                DialogParts.actionButton(confirmLabel, confirmAction, true, confirmColor, androidx.compose.foundation.layout.c_2.e(base, 1.0f), composerImpl, 24960)
                composerImpl.q(false)
            } else {
                // expanded stacks confirm over secondary. Otherwise they share a row with
                // secondary first. Each layout has its own group key.
                val stacked = expanded
                val secondaryAction = onTitleClick
                if (stacked) {
                    composerImpl.X(-254653536)
                    DialogParts.actionButton(confirmLabel, confirmAction, true, confirmColor, androidx.compose.foundation.layout.c_2.e(base, 1.0f), composerImpl, 24960)
                    DialogParts.divider(null, composerImpl, 0)
                    DialogParts.actionButton(secondaryLabel, secondaryAction, false, AppTheme.colors().secondary, androidx.compose.foundation.layout.c_2.e(base, 1.0f), composerImpl, 24960)
                    composerImpl.q(false)
                } else {
                    composerImpl.X(-254392175)
                    val rowModifier = androidx.compose.foundation.layout.a_2.f(androidx.compose.foundation.layout.c_2.e(base, 1.0f))
                    val rowPolicy = C.w0_2.a(C.l_2.a, i0.b_2.k, composerImpl, 0)
                    val rowKey = composerImpl.P
                    val rowLocals = composerImpl.n()
                    val rowMaterialized = i0.a_2.d(composerImpl, rowModifier)
                    composerImpl.b0()
                    if (composerImpl.O) {
                        composerImpl.m(createNode)
                    } else {
                        composerImpl.k0()
                    }
                    W.e_2.X(setMeasurePolicy, composerImpl, rowPolicy)
                    W.e_2.X(setLocals, composerImpl, rowLocals)
                    if (composerImpl.O || composerImpl.L() != rowKey) {
                        com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(rowKey, composerImpl, rowKey, setCompoundKey)
                    }
                    W.e_2.X(setModifier, composerImpl, rowMaterialized)
                    val rowScope = C.A0_2.a
                    val secondaryColor = AppTheme.colors().secondary
                    // Both buttons take weight 1.0 and fill the row height, so they get equal
                    // widths on either side of the divider.
                    val secondaryWeight = rowScope.a(base, 1.0f, true)
                    val fillHeight: FillElement = androidx.compose.foundation.layout.c_2.b
                    DialogParts.actionButton(secondaryLabel, secondaryAction, false, secondaryColor, secondaryWeight.g(fillHeight), composerImpl, 384)
                    // Vertical divider: dividerThickness wide, full row height, outline color.
                    C.s.a(
                        androidx.compose.foundation.a_2.a(
                            androidx.compose.foundation.layout.c_2.r(base, DialogParts.dividerThickness).g(fillHeight),
                            AppTheme.colors().outline, rectangle
                        ),
                        composerImpl, 0
                    )
                    DialogParts.actionButton(confirmLabel, confirmAction, true, confirmColor, rowScope.a(base, 1.0f, true).g(fillHeight), composerImpl, 384)
                    // Closes the row node, then the row's group.
                    composerImpl.q(true)
                    composerImpl.q(false)
                }
            }
            // Closes the outer column opened before the text column.
            composerImpl.q(true)
        }
        return Unit
    }
}
