package app.ui

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import `fun`.harshit.keelgym.data.ValueDescription
import `fun`.harshit.keelgym.export.TextFormatter
import T.E3_2

/**
 * appContext is null until assigned, so every reader must handle null.
 */
object UiComponents {
    @JvmField
    var appContext: Context? = null

    @JvmStatic
    fun showLabeledText(
        wifiEnabled: String,
        status: String,
        modifier: i0.q_2,
        selected: Long,
        style: P0.W_2,
        composer: W.o_2,
        changed: Int
    ) {
        var selected = selected
        val composerImpl = composer as W.t_2
        composerImpl.Z(-816262979)
        // Each parameter has a 3-bit slot in changed, starting at bit 1. Parameter k sits at bits
        // 3k+1 to 3k+3. If the caller left a slot at zero, it is filled here: 4 when
        // composerImpl.g reports a difference, 2 otherwise. For title, 6 masks slot 0.
        var dirty = if (changed and 6 == 0) {
            (if (composerImpl.g(wifiEnabled)) 4 else 2) or changed
        } else {
            changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composerImpl.g(status)) 32 else 16)
        }
        // Slot 2 (modifier) is written as 3 without any check, so it never blocks the skip test.
        var dirty2 = dirty or 0x180
        if (changed and 0xc00 == 0) {
            // 0x580 sets slot 3 (selected) to "same" and keeps slot 2 at 3. selected is never
            // compared here.
            dirty2 = dirty or 0x580
        }
        if (changed and 0x6000 == 0) {
            dirty2 = dirty2 or (if (composerImpl.g(style)) 16384 else 8192)
        }
        val modifier1: i0.q_2
        // Skip only when bit 0 of changed is clear and slots 0 to 4 all record "same" (low bit
        // set). 0x2493 keeps bit 0 plus bits 1, 4, 7, 10 and 13, and 9362 is 0x2492, so a 4 from
        // any composerImpl.g check in a slot fails the test.
        if (dirty2 and 0x2493 == 9362 && composerImpl.C()) {
            composerImpl.Q()
            modifier1 = modifier
        } else {
            composerImpl.S()
            val dirty3: Int
            if (changed and 1 != 0 && !composerImpl.A()) {
                composerImpl.Q()
                // 0x1c00 clears slot 3, so selected's bits are never passed on to E3_2.b.
                dirty3 = dirty2 and 0x1c00.inv()
                modifier1 = modifier
            } else {
                modifier1 = i0.q_2.Companion
                selected = AppTheme.tokens().textPrimary
                dirty3 = dirty2 and 0x1c00.inv()
            }
            composerImpl.r()
            val arrangement = C.l_2.a
            val spacing = C.l_2.g(Spacing.tight)
            val columnPolicy = C.B_2.a(spacing, i0.b_2.n, composerImpl, 0)
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materialized = i0.a_2.d(composerImpl, modifier1)
            val factory = G0.j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(factory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(G0.j.f, composerImpl, columnPolicy)
            W.e_2.X(G0.j.e, composerImpl, localMap)
            val setKeyHash = G0.j.g
            if (composerImpl.O || composerImpl.L() != keyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(keyHash, composerImpl, keyHash, setKeyHash)
            }
            W.e_2.X(G0.j.d, composerImpl, materialized)
            E3_2.b(wifiEnabled, null, selected, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style,
                composerImpl, dirty3 and 0xe, ((dirty3 shl 6) and 0x380000) or 0xc30, 55290)
            val captionStyle = getDefaultStyles().bodySmall
            // (dirty3 shr 3) and 0xe moves status's slot to bits 1-3. For example, 32 becomes 4,
            // so the text is treated as changed.
            E3_2.b(status, null, AppTheme.tokens().textSecondary, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2,
                0, null, captionStyle, composerImpl, (dirty3 shr 3) and 0xe, 3120, 55290)
            composerImpl.q(true)
        }

        val onDispose = composerImpl.u()
        if (onDispose != null) {
            // The restart block captures the resolved modifier1 and selected, together with the
            // caller's original changed mask, not the computed dirty.
            onDispose.d = TextContentRecomposer(wifiEnabled, status, modifier1, selected, style, changed)
        }
    }

    @JvmStatic
    fun showCounterRow(
        title: String,
        status: Int,
        onCheckedChange: B4.c_2,
        modifier: i0.q_2,
        contentDescription: String,
        flags: G4.i_2,
        time: Int,
        composer: W.o_2,
        changed: Int,
        changed1: Int
    ) {
        var contentDescription = contentDescription
        var time = time
        val composerImpl = composer as W.t_2
        composerImpl.Z(34659303)
        var dirty = if (changed and 6 == 0) {
            (if (composerImpl.g(title)) 4 else 2) or changed
        } else {
            changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composerImpl.e(status)) 32 else 16)
        }
        if (changed and 0x180 == 0) {
            dirty = dirty or (if (composerImpl.i(onCheckedChange)) 256 else 128)
        }
        // 0xc00 marks slot 3 (modifier) as 3 unconditionally.
        var dirty2 = dirty or 0xc00
        // Bit k of changed1 marks parameter k as defaulted. 0x10 is contentDescription (index 4)
        // and 0x40 is time (index 6). A defaulted slot is forced to 3 instead of being compared.
        val descriptionDefault = changed1 and 0x10
        if (descriptionDefault != 0) {
            dirty2 = dirty or 0x6c00
        } else if (changed and 0x6000 == 0) {
            dirty2 = dirty2 or (if (composerImpl.g(contentDescription)) 16384 else 8192)
        }
        if (changed and 0x30000 == 0) {
            dirty2 = dirty2 or (if (composerImpl.i(flags)) 131072 else 65536)
        }
        val timeDefault = changed1 and 0x40
        if (timeDefault != 0) {
            dirty2 = dirty2 or 0x180000
        } else if (changed and 0x180000 == 0) {
            dirty2 = dirty2 or (if (composerImpl.e(time)) 1048576 else 524288)
        }
        val modifier1: i0.q_2
        // 0x92493 checks bit 0 and the low bit of slots 0 to 6. 599186 is 0x92492, so every slot
        // must read "same".
        if (dirty2 and 0x92493 == 599186 && composerImpl.C()) {
            composerImpl.Q()
            modifier1 = modifier
        } else {
            composerImpl.S()
            if (changed and 1 != 0 && !composerImpl.A()) {
                composerImpl.Q()
                modifier1 = modifier
            } else {
                modifier1 = i0.q_2.Companion
                // Defaults are applied only outside the forced path: contentDescription becomes ""
                // and time becomes 1.
                if (descriptionDefault != 0) {
                    contentDescription = ""
                }
                if (timeDefault != 0) {
                    time = 1
                }
            }
            composerImpl.r()
            val view = composerImpl.l(AndroidCompositionLocals_androidKt.f) as View
            val rowModifier = androidx.compose.foundation.layout.c_2.i(
                androidx.compose.foundation.layout.c_2.e(modifier1, 1.0f), Sizes.rowMinHeight, 0.0f, 2)
            val verticalAlignment = i0.b_2.l
            val rowPolicy = C.w0_2.a(C.l_2.a, verticalAlignment, composerImpl, 48)
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materialized = i0.a_2.d(composerImpl, rowModifier)
            val factory = G0.j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(factory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(G0.j.f, composerImpl, rowPolicy)
            W.e_2.X(G0.j.e, composerImpl, localMap)
            val setKeyHash = G0.j.g
            if (composerImpl.O || composerImpl.L() != keyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(keyHash, composerImpl, keyHash, setKeyHash)
            }
            W.e_2.X(G0.j.d, composerImpl, materialized)
            val rowScope = C.A0_2.a
            val companion = i0.q_2.Companion
            E3_2.b(title, androidx.compose.foundation.layout.a_2.m(rowScope.a(companion, 1.0f, true), 0.0f, 0.0f,
                Spacing.medium(), 0.0f, 11), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                AppTheme.tokens().typography.body, composerImpl, dirty2 and 0xe, 0, 65532)
            val decreaseLabel = "Decrease " + title
            // Decrease is enabled only while status is strictly above flags.b. Increase is enabled
            // only while status is strictly below flags.c. At either bound the matching button is
            // disabled.
            val canDecrease = status > flags.b
            val iconCache = AppIcons.cache
            val decreaseIcon = AppIcons.remove()
            composerImpl.X(620749320)
            val viewChanged = composerImpl.i(view)
            val onChangeBits = dirty2 and 0x380
            val statusBits = dirty2 and 0x70
            val timeBits = dirty2 and 0x380000
            // The cached click is rebuilt only when view, onCheckedChange, status, time or flags
            // changes. Equality with 256, 32 or 1048576 means "different" (value 2) in that slot.
            // A static slot (value 3) does not force a rebuild.
            val decreaseInvalid = viewChanged or (onChangeBits == 256) or (statusBits == 32) or
                (timeBits == 1048576) or composerImpl.i(flags)
            var decreaseAction = composerImpl.L()
            val empty = W.n_2.b
            if (decreaseInvalid || decreaseAction === empty) {
                // The decrease and increase actions differ only in the last argument, 0 here and 1
                // below.
                val click = CounterStepClick(view, onCheckedChange, status, time, flags, 0)
                composerImpl.h0(click)
                decreaseAction = click
            }
            val onDecrease = decreaseAction as B4.a_2
            composerImpl.q(false)
            showPanel(onDecrease, decreaseLabel, null, canDecrease, 0L, true, null, null, decreaseIcon, composerImpl,
                196608, 212)
            val valueModifier = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.layout.c_2.s(companion, 56.0f, 0.0f, 2), Spacing.large(), 0.0f, 2)
            composerImpl.X(620757331)
            val descriptionBits = 0xe000 and dirty2
            // The semantics block depends only on status and contentDescription, so only those two
            // slots can invalidate it.
            val semanticsInvalid = (statusBits == 32) or (descriptionBits == 16384)
            var semanticsBlock = composerImpl.L()
            if (semanticsInvalid || semanticsBlock === empty) {
                semanticsBlock = ValueDescription(status, 1, contentDescription)
                composerImpl.h0(semanticsBlock)
            }
            val onSemantics = semanticsBlock as B4.c_2
            composerImpl.q(false)
            val badgeModifier = N0.p_2.b(valueModifier, false, onSemantics)
            composerImpl.X(620758877)
            var formatter = composerImpl.L()
            // The formatter depends only on contentDescription. A change to status alone reuses
            // the cached instance.
            if (descriptionBits == 16384 || formatter === empty) {
                formatter = TextFormatter(contentDescription, 5)
                composerImpl.h0(formatter)
            }
            val format = formatter as B4.c_2
            composerImpl.q(false)
            // Shifting by 3 hands status's slot to showNumberBadge as its slot 0.
            showNumberBadge(status, badgeModifier, null, format, composerImpl, (dirty2 shr 3) and 0xe)
            val increaseLabel = "Increase " + title
            val canIncrease = status < flags.c
            val increaseIcon = AppIcons.add()
            composerImpl.X(620760168)
            val increaseInvalid = composerImpl.i(view) or (onChangeBits == 256) or (statusBits == 32) or
                (timeBits == 1048576) or composerImpl.i(flags)
            var increaseAction = composerImpl.L()
            if (increaseInvalid || increaseAction === empty) {
                val click = CounterStepClick(view, onCheckedChange, status, time, flags, 1)
                composerImpl.h0(click)
                increaseAction = click
            }
            val onIncrease = increaseAction as B4.a_2
            composerImpl.q(false)
            showPanel(onIncrease, increaseLabel, null, canIncrease, 0L, true, null, null, increaseIcon, composerImpl,
                196608, 212)
            composerImpl.q(true)
        }

        val onDispose = composerImpl.u()
        if (onDispose != null) {
            onDispose.d = CounterRowRecomposer(title, status, onCheckedChange, modifier1, contentDescription, flags,
                time, changed, changed1)
        }
    }

    @JvmStatic
    fun showSwitchRow(
        title: String,
        status: Boolean,
        onCheckedChange: B4.c_2,
        modifier: i0.q_2,
        contentDescription: String?,
        flags: Boolean,
        composer: W.o_2,
        changed: Int,
        changed1: Int
    ) {
        var modifier1 = modifier
        var contentDescription = contentDescription
        var flags = flags
        val composerImpl = composer as W.t_2
        composerImpl.Z(-109826200)
        var dirty = if (changed and 6 == 0) {
            (if (composerImpl.g(title)) 4 else 2) or changed
        } else {
            changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composerImpl.h(status)) 32 else 16)
        }
        if (changed and 0x180 == 0) {
            dirty = dirty or (if (composerImpl.i(onCheckedChange)) 256 else 128)
        }
        // The changed1 bits 8, 0x10 and 0x20 mark modifier, contentDescription and flags as
        // defaulted. Their slots are then forced to 3.
        val modifierDefault = changed1 and 8
        if (modifierDefault != 0) {
            dirty = dirty or 0xc00
        } else if (changed and 0xc00 == 0) {
            dirty = dirty or (if (composerImpl.g(modifier)) 2048 else 1024)
        }
        val descriptionDefault = changed1 and 0x10
        if (descriptionDefault != 0) {
            dirty = dirty or 0x6000
        } else if (changed and 0x6000 == 0) {
            dirty = dirty or (if (composerImpl.g(contentDescription)) 16384 else 8192)
        }
        val enabledDefault = changed1 and 0x20
        if (enabledDefault != 0) {
            dirty = dirty or 0x30000
        } else if (changed and 0x30000 == 0) {
            dirty = dirty or (if (composerImpl.h(flags)) 131072 else 65536)
        }
        // 0x12493 checks bit 0 and slots 0 to 5. 74898 is 0x12492.
        if (dirty and 0x12493 == 74898 && composerImpl.C()) {
            composerImpl.Q()
        } else {
            // Defaults here are applied whenever their bit is set: the modifier becomes the
            // companion, contentDescription becomes null and flags becomes true.
            if (modifierDefault != 0) {
                modifier1 = i0.q_2.Companion
            }
            if (descriptionDefault != 0) {
                contentDescription = null
            }
            if (enabledDefault != 0) {
                flags = true
            }
            composerImpl.X(1814482087)
            // The alternate design draws its own switch row.
            if (DesignMode.isAlternate()) {
                AlternateComponents.switchRow(title, status, onCheckedChange, modifier1, contentDescription, flags,
                    composerImpl, dirty and 0x7fffe)
                composerImpl.q(false)
                val onDispose2 = composerImpl.u()
                if (onDispose2 != null) {
                    onDispose2.d = SwitchRowRecomposer(title, status, onCheckedChange, modifier1, contentDescription,
                        flags, changed, changed1, 0)
                }
                return
            }
            composerImpl.q(false)
            val view = composerImpl.l(AndroidCompositionLocals_androidKt.f) as View
            composerImpl.X(1814486762)
            val remembered = composerImpl.L()
            val empty = W.n_2.b
            val interactionSource = (if (remembered === empty) v.V_2.c(composerImpl) else remembered) as B.k_2
            composerImpl.q(false)
            // The row shrinks to 0.985 only when the state read from interactionSource is true and
            // flags is true. A row with flags false never scales.
            val scale = if ((F3.y_2.a(interactionSource, composerImpl, 6).value as Boolean) && flags) 0.985f else 1.0f
            val easing = Motion.standardEasing
            val scaleState = w.h_2.b(scale, Motion.pressSpec(), "dsSwitchRow", composerImpl, 3072, 20)
            val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier1, 1.0f)
            composerImpl.X(1814495921)
            val scaleChanged = composerImpl.g(scaleState)
            var layerBlock = composerImpl.L()
            // The layer block is rebuilt only when scaleState changes identity, not on every frame
            // of the animation.
            if (scaleChanged || layerBlock === empty) {
                layerBlock = AnimatedValueBlock(scaleState, 4)
                composerImpl.h0(layerBlock)
            }
            val onLayer = layerBlock as B4.c_2
            composerImpl.q(false)
            val clipped = G3.h1_2.a(androidx.compose.ui.graphics.a_2.a(fillWidth, onLayer), Shapes.rowShape())
            val indication = composerImpl.l(androidx.compose.foundation.e_2.a) as x.Y_2
            val role = N0.k_2(2)
            composerImpl.X(1814500834)
            // The toggle action depends on view and onCheckedChange only. status is passed to the
            // selection modifier separately, so the action is not rebuilt when status changes.
            val toggleInvalid = composerImpl.i(view) or ((dirty and 0x380) == 256)
            var toggleAction = composerImpl.L()
            if (toggleInvalid || toggleAction === empty) {
                toggleAction = ToggleClick(view, onCheckedChange, 1)
                composerImpl.h0(toggleAction)
            }
            val onToggle = toggleAction as B4.c_2
            composerImpl.q(false)
            val rowModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.i(
                androidx.compose.foundation.selection.b_2.b(clipped, status, interactionSource, indication, flags, role,
                    onToggle), Sizes.rowMinHeight, 0.0f, 2), Spacing.medium(), Spacing.medium())
            val verticalAlignment = i0.b_2.l
            val rowPolicy = C.w0_2.a(C.l_2.a, verticalAlignment, composerImpl, 48)
            val rowKeyHash = composerImpl.P
            val rowLocalMap = composerImpl.n()
            val rowMaterialized = i0.a_2.d(composerImpl, rowModifier)
            val factory = G0.j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(factory)
            } else {
                composerImpl.k0()
            }
            val setPolicy = G0.j.f
            W.e_2.X(setPolicy, composerImpl, rowPolicy)
            val setLocalMap = G0.j.e
            W.e_2.X(setLocalMap, composerImpl, rowLocalMap)
            val setKeyHash = G0.j.g
            if (composerImpl.O || composerImpl.L() != rowKeyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            val setModifier = G0.j.d
            W.e_2.X(setModifier, composerImpl, rowMaterialized)
            val textColumnModifier = androidx.compose.foundation.layout.a_2.m(
                C.A0_2.a.a(i0.q_2.Companion, 1.0f, true), 0.0f, 0.0f, Spacing.small(), 0.0f, 11)
            val columnPolicy = C.B_2.a(C.l_2.c, i0.b_2.n, composerImpl, 0)
            val columnKeyHash = composerImpl.P
            val columnLocalMap = composerImpl.n()
            val columnMaterialized = i0.a_2.d(composerImpl, textColumnModifier)
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(factory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(setPolicy, composerImpl, columnPolicy)
            W.e_2.X(setLocalMap, composerImpl, columnLocalMap)
            if (composerImpl.O || composerImpl.L() != columnKeyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            W.e_2.X(setModifier, composerImpl, columnMaterialized)
            val titleTypography = AppTheme.tokens().typography
            // A false flags dims the title to the secondary colour.
            E3_2.b(title, null, if (flags) AppTheme.tokens().textPrimary else AppTheme.tokens().textSecondary, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleTypography.body, composerImpl,
                dirty and 0xe, 0, 65530)
            composerImpl.X(325306160)
            // With the default null description, the second line is never drawn.
            if (contentDescription != null) {
                val descriptionTypography = AppTheme.tokens().typography
                // (dirty shr 12) and 0xe moves contentDescription's slot (bits 13-15) to bits 1-3.
                E3_2.b(contentDescription, null, AppTheme.tokens().textSecondary, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, descriptionTypography.caption, composerImpl, (dirty shr 12) and 0xe, 0,
                    65530)
            }
            composerImpl.q(false)
            composerImpl.q(true)
            val shifted = dirty shr 3
            androidx.compose.material3.a_2.a(status, null, null, flags, null, null, composerImpl,
                (shifted and 0xe) or 0x30 or (shifted and 0xe000))
            composerImpl.q(true)
        }

        val onDispose = composerImpl.u()
        if (onDispose != null) {
            onDispose.d = SwitchRowRecomposer(title, status, onCheckedChange, modifier1, contentDescription, flags,
                changed, changed1, 1)
        }
    }

    @JvmStatic
    fun showValueRow(
        title: String,
        onClick: B4.a_2,
        modifier: i0.q_2,
        groupActionUnified: Boolean,
        newlyForcedStop: Boolean,
        action: Long,
        composer: W.o_2,
        changed: Int,
        changed1: Int
    ) {
        var groupActionUnified = groupActionUnified
        var newlyForcedStop = newlyForcedStop
        var action = action
        val composerImpl = composer as W.t_2
        composerImpl.Z(-90740453)
        var dirty = if (changed and 6 == 0) {
            (if (composerImpl.g(title)) 4 else 2) or changed
        } else {
            changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composerImpl.i(onClick)) 32 else 16)
        }
        // 0xd80 forces slots 2 and 3 (modifier, groupActionUnified) to 3, so neither is compared.
        var dirty2 = dirty or 0xd80
        val boldDefault = changed1 and 0x10
        if (boldDefault != 0) {
            // When newlyForcedStop is defaulted (changed1 bit 0x10), slot 4 is also forced to 3.
            dirty2 = dirty or 0x6d80
        } else if (changed and 0x6000 == 0) {
            dirty2 = dirty2 or (if (composerImpl.h(newlyForcedStop)) 16384 else 8192)
        }
        if (changed and 0x30000 == 0) {
            // action's slot is set to "same" without comparison. It is then cleared from dirty3 by
            // 0x70000.
            dirty2 = dirty2 or 0x10000
        }
        val modifier1: i0.q_2
        if (dirty2 and 0x12493 == 74898 && composerImpl.C()) {
            composerImpl.Q()
            modifier1 = modifier
        } else {
            composerImpl.S()
            val dirty3: Int
            if (changed and 1 != 0 && !composerImpl.A()) {
                composerImpl.Q()
                modifier1 = modifier
                dirty3 = dirty2 and 0x70000.inv()
            } else {
                modifier1 = i0.q_2.Companion
                // newlyForcedStop falls back to false only when its default bit is set.
                newlyForcedStop = if (boldDefault != 0) false else newlyForcedStop
                action = AppTheme.tokens().accent
                dirty3 = dirty2 and 0x70000.inv()
                groupActionUnified = true
            }
            composerImpl.r()
            // minSize is applied to both dimensions, so the tappable area is never smaller than
            // minSize in either direction.
            val minSize = Sizes.minTouchTarget
            val sized = androidx.compose.foundation.layout.c_2.s(
                androidx.compose.foundation.layout.c_2.i(modifier1, minSize, 0.0f, 2), minSize, 0.0f, 2)
            val shape = Shapes.buttonShape()
            val padded = androidx.compose.foundation.layout.a_2.k(applyInteractive(sized, onClick, groupActionUnified,
                shape, N0.k_2(0), null, 0.0f, null, null, 240), Spacing.small(), 0.0f, 2)
            val boxPolicy = C.s.e(i0.b_2.f, false)
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materialized = i0.a_2.d(composerImpl, padded)
            val factory = G0.j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(factory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(G0.j.f, composerImpl, boxPolicy)
            W.e_2.X(G0.j.e, composerImpl, localMap)
            val setKeyHash = G0.j.g
            if (composerImpl.O || composerImpl.L() != keyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(keyHash, composerImpl, keyHash, setKeyHash)
            }
            W.e_2.X(G0.j.d, composerImpl, materialized)
            // A true newlyForcedStop selects both the stronger style and the explicit weight
            // U0.K_2.h. Otherwise the weight is null and comes from the style.
            val textStyle = if (newlyForcedStop) getDefaultStyles().labelStrong else getDefaultStyles().label
            // groupActionUnified controls two things: the interactive modifier above and whether
            // the text uses action or the secondary colour.
            val textColor = if (groupActionUnified) action else AppTheme.tokens().textSecondary
            val fontWeight: U0.K_2? = if (newlyForcedStop) {
                U0.K_2.h
            } else {
                null
            }
            E3_2.b(title, null, textColor, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                textStyle, composerImpl, dirty3 and 0xe, 0, 65498)
            composerImpl.q(true)
        }

        val onDispose = composerImpl.u()
        if (onDispose != null) {
            onDispose.d = ValueRowRecomposer(title, onClick, modifier1, groupActionUnified, newlyForcedStop, action,
                changed, changed1)
        }
    }
}
