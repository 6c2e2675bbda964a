package app.ui

import F3.V5
import T.E3_2
import `fun`.harshit.keelgym.ui.ComposeBlockFunction2
import `fun`.harshit.keelgym.ui.spec.logging.LoggingSheetAction
import `fun`.harshit.keelgym.ui.tiles.TileComposeCall

// Settings rows, labelled tile grids and overflow menus, written against the
// composer directly. applyInteractive, getBodyStyle, showIndicator and showPanel
// are declared elsewhere in this object.
object UiComponents {

    /**
     * Settings row. The `defaults` bits pick default values: 2 for modifier (Companion), 4 for
     * subtitle, 8 for leading, 0x10 for trailing and 0x20 for onClick (each null), and 0x80 for
     * selected (false). No bit is read for `enabled`.
     */
    @JvmStatic
    fun ListContent(
        label: String?,
        modifier: i0.q_2?,
        subtitle: String?,
        leading: B4.e_2?,
        trailing: B4.e_2?,
        onClick: B4.a_2?,
        enabled: Boolean,
        selected: Boolean,
        composer: W.o_2?,
        changed: Int,
        defaults: Int,
    ) {
        val composerImpl = composer as W.t_2
        composerImpl.Z(545737167)
        // Each parameter has a 3-bit slot in `dirty`. The label uses 0x6, the modifier 0x30, the
        // subtitle 0x180, and so on, up to selected at 0xc00000. A slot is filled only when the
        // caller left it 0, with 4 meaning "different" and 2 meaning "same".
        var dirty = if ((changed and 6) == 0) (if (composerImpl.g(label)) 4 else 2) or changed else changed
        val modifierDefault = defaults and 2
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.g(modifier)) 32 else 16)
        }
        val subtitleDefault = 4 and defaults
        var currentSubtitle = subtitle
        if (subtitleDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.g(subtitle)) 256 else 128)
        }
        val leadingDefault = defaults and 8
        var currentLeading = leading
        if (leadingDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.i(leading)) 2048 else 1024)
        }
        val trailingDefault = 0x10 and defaults
        if (trailingDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composerImpl.i(trailing)) 16384 else 8192)
        }
        val onClickDefault = 0x20 and defaults
        if (onClickDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composerImpl.i(onClick)) 131072 else 65536)
        }
        // The enabled flag is always treated as unchanged and rendered as enabled.
        var dirtyAll = dirty or 0x180000
        val selectedDefault = 0x80 and defaults
        var currentSelected = selected
        if (selectedDefault != 0) {
            // Built from `dirty`, not `dirtyAll`. It still keeps the enabled bits because 0xd80000
            // includes 0x180000.
            dirtyAll = dirty or 0xd80000
        } else if ((0xc00000 and changed) == 0) {
            dirtyAll = dirtyAll or (if (composerImpl.h(selected)) 8388608 else 4194304)
        }
        var currentEnabled = enabled
        val currentTrailing: B4.e_2?
        val currentOnClick: B4.a_2?
        if ((dirtyAll and 0x492493) == 4793490 && composerImpl.C()) {
            composerImpl.Q()
            currentTrailing = trailing
            currentOnClick = onClick
        } else {
            if (modifierDefault != 0) {
                currentModifier = i0.q_2.Companion
            }
            if (subtitleDefault != 0) {
                currentSubtitle = null
            }
            if (leadingDefault != 0) {
                currentLeading = null
            }
            currentTrailing = if (trailingDefault != 0) null else trailing
            currentOnClick = if (onClickDefault != 0) null else onClick
            if (selectedDefault != 0) {
                currentSelected = false
            }
            composerImpl.X(1781115885)
            // The alternate style takes over the whole row and returns early. It passes enabled as
            // true and drops bit 0 of the flags (0x1fffffe).
            if (AppStyle.isAlternate()) {
                AlternateComponents.SettingsRow(
                    label, currentModifier, currentSubtitle, currentLeading, currentTrailing, currentOnClick, true,
                    currentSelected, composerImpl, dirtyAll and 0x1fffffe
                )
                composerImpl.q(false)
                val alternateScope = composerImpl.u()
                if (alternateScope != null) {
                    // The early return registers its own restart call. It differs from the one at
                    // the end only in the final 0 versus 1.
                    alternateScope.d = SettingsRowRestart(
                        label, currentModifier, currentSubtitle, currentLeading, currentTrailing, currentOnClick, true,
                        currentSelected, changed, defaults, 0
                    )
                }
                return
            }
            composerImpl.q(false)
            val fillModifier = androidx.compose.foundation.layout.c_2.e(currentModifier, 1.0f)
            val rowOuterModifier = androidx.compose.foundation.layout.a_2.j(
                androidx.compose.foundation.layout.c_2.i(
                    if (currentOnClick != null) {
                        // Rows without a click handler get no interactive modifier at all.
                        applyInteractive(fillModifier, currentOnClick, true, null, null, null, 0.985f, null, null, 220)
                    } else fillModifier,
                    Sizes.rowMinHeight, 0.0f, 2
                ),
                Spacing.rowPadding(),
                Spacing.rowPadding()
            )
            val centerVertically = i0.b_2.l
            val rowPolicy = C.w0_2.a(C.l_2.a, centerVertically, composerImpl, 48)
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowModifier = i0.a_2.d(composerImpl, rowOuterModifier)
            val nodeFactory = G0.j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.k0()
            }
            val setMeasurePolicy = G0.j.f
            W.e_2.X(setMeasurePolicy, composerImpl, rowPolicy)
            val setLocals = G0.j.e
            W.e_2.X(setLocals, composerImpl, rowLocals)
            val setCompositeHash = G0.j.g
            if (composerImpl.O || composerImpl.L() != rowHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(rowHash, composerImpl, rowHash, setCompositeHash)
            }
            val setModifier = G0.j.d
            W.e_2.X(setModifier, composerImpl, rowModifier)
            val rowScope = C.A0_2.a
            composerImpl.X(1200116898)
            val boxAlignment = i0.b_2.b
            if (currentLeading != null) {
                val leadingOuterModifier = androidx.compose.foundation.layout.a_2.m(
                    i0.q_2.Companion, 0.0f, 0.0f, Spacing.itemGap(), 0.0f, 11
                )
                val leadingPolicy = C.s.e(boxAlignment, false)
                val leadingHash = composerImpl.P
                val leadingLocals = composerImpl.n()
                val leadingModifier = i0.a_2.d(composerImpl, leadingOuterModifier)
                composerImpl.b0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.k0()
                }
                W.e_2.X(setMeasurePolicy, composerImpl, leadingPolicy)
                W.e_2.X(setLocals, composerImpl, leadingLocals)
                if (composerImpl.O || composerImpl.L() != leadingHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(leadingHash, composerImpl, leadingHash, setCompositeHash)
                }
                W.e_2.X(setModifier, composerImpl, leadingModifier)
                // Moves the leading slot (0xc00) down to the first slot: 0xc00 shr 9 = 0x6.
                currentLeading.invoke(composerImpl, (dirtyAll shr 9) and 0xe)
                composerImpl.q(true)
            }
            composerImpl.q(false)
            val rowCompanion = i0.q_2.Companion
            // The text column sits between the optional leading and trailing boxes.
            val weightModifier = rowScope.a(rowCompanion, 1.0f, true)
            val columnPolicy = C.B_2.a(C.l_2.c, i0.b_2.n, composerImpl, 0)
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnModifier = i0.a_2.d(composerImpl, weightModifier)
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(setMeasurePolicy, composerImpl, columnPolicy)
            W.e_2.X(setLocals, composerImpl, columnLocals)
            if (composerImpl.O || composerImpl.L() != columnHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(columnHash, composerImpl, columnHash, setCompositeHash)
            }
            W.e_2.X(setModifier, composerImpl, columnModifier)
            val typography = AppTheme.current().typography
            E3_2.b(
                label, null, AppTheme.current().textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, typography.body, composerImpl, dirtyAll and 0xe, 0, 65530
            )
            composerImpl.X(-1176953562)
            if (currentSubtitle != null) {
                val subtitleTypography = AppTheme.current().typography
                // The subtitle slot 0x180 shr 6 = 0x6 becomes this text's first slot.
                E3_2.b(
                    currentSubtitle, null, AppTheme.current().textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, subtitleTypography.bodySmall, composerImpl, (dirtyAll shr 6) and 0xe, 0, 65530
                )
            }
            composerImpl.q(false)
            composerImpl.q(true)
            // Trailing content takes precedence. When it is present, `selected` has no visible
            // effect.
            if (currentTrailing != null) {
                composerImpl.X(1200127504)
                val trailingOuterModifier = androidx.compose.foundation.layout.a_2.m(
                    rowCompanion, Spacing.itemGap(), 0.0f, 0.0f, 0.0f, 14
                )
                val trailingPolicy = C.s.e(boxAlignment, false)
                val trailingHash = composerImpl.P
                val trailingLocals = composerImpl.n()
                val trailingModifier = i0.a_2.d(composerImpl, trailingOuterModifier)
                composerImpl.b0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.k0()
                }
                W.e_2.X(setMeasurePolicy, composerImpl, trailingPolicy)
                W.e_2.X(setLocals, composerImpl, trailingLocals)
                if (composerImpl.O || composerImpl.L() != trailingHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(trailingHash, composerImpl, trailingHash, setCompositeHash)
                }
                W.e_2.X(setModifier, composerImpl, trailingModifier)
                // The trailing slot 0x6000 shr 12 = 0x6.
                currentTrailing.invoke(composerImpl, (dirtyAll shr 12) and 0xe)
                composerImpl.q(true)
                composerImpl.q(false)
            } else {
                // The selection indicator appears only on a selected row that also has a click
                // handler. Otherwise this slot stays empty.
                if (currentSelected && currentOnClick != null) {
                    composerImpl.X(1200130799)
                    val lazyIcons = AppIcons.lazyIcons
                    showIndicator(
                        AppIcons.selectedIndicator(), null,
                        androidx.compose.foundation.layout.a_2.m(rowCompanion, Spacing.itemGap(), 0.0f, 0.0f, 0.0f, 14),
                        AppTheme.current().textSecondary, 0.0f, composerImpl, 48, 16
                    )
                } else {
                    composerImpl.X(-1450567286)
                }
                composerImpl.q(false)
            }
            composerImpl.q(true)
            // After a full render, the restart call always captures enabled as true. The skip path
            // keeps the value that was passed in.
            currentEnabled = true
        }
        val restartScope = composerImpl.u()
        if (restartScope != null) {
            restartScope.d = SettingsRowRestart(
                label, currentModifier, currentSubtitle, currentLeading, currentTrailing, currentOnClick, currentEnabled,
                currentSelected, changed, defaults, 1
            )
        }
    }

    /**
     * Labelled tile grid. Only `defaults` bit 2 (modifier) is honoured, so `columns` must always
     * be given. An empty list yields the grid container with no tiles.
     */
    @JvmStatic
    fun WeeklyTiles(list: List<*>, modifier: i0.q_2?, columns: Int, changed: Int, composer: W.o_2?, defaults: Int) {
        val composerImpl = composer as W.t_2
        composerImpl.Z(631842414)
        var dirty = if ((changed and 6) == 0) (if (composerImpl.i(list)) 4 else 2) or changed else changed
        val modifierDefault = defaults and 2
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.g(modifier)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.e(columns)) 256 else 128)
        }
        // 0x93 tests bit 0 and the low bit of the list, modifier and columns slots. 146 is 0x92,
        // meaning all three slots are "same".
        if ((dirty and 0x93) == 146 && composerImpl.C()) {
            composerImpl.Q()
        } else {
            if (modifierDefault != 0) {
                currentModifier = i0.q_2.Companion
            }
            // Four or more columns switch tile values to the compact style.
            val wide = columns >= 4
            val gridOuterModifier = androidx.compose.foundation.layout.c_2.e(currentModifier, 1.0f)
            composerImpl.X(-1456934142)
            // Rebuild the measure policy when the column count or layout width class changes.
            val invalid = ((dirty and 0x380) == 256) or composerImpl.h(wide)
            var remembered = composerImpl.L()
            // The policy is also built on the first pass, when nothing is stored yet. OverflowMenu
            // refers to this same sentinel as `empty`.
            if (invalid || remembered === W.n_2.b) {
                remembered = TileGridMeasurePolicy(columns, wide)
                composerImpl.h0(remembered)
            }
            val measurePolicy = remembered as E0.L_2
            composerImpl.q(false)
            val gridHash = composerImpl.P
            val gridLocals = composerImpl.n()
            val gridModifier = i0.a_2.d(composerImpl, gridOuterModifier)
            val nodeFactory = G0.j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(G0.j.f, composerImpl, measurePolicy)
            W.e_2.X(G0.j.e, composerImpl, gridLocals)
            val setCompositeHash = G0.j.g
            if (composerImpl.O || composerImpl.L() != gridHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(gridHash, composerImpl, gridHash, setCompositeHash)
            }
            W.e_2.X(G0.j.d, composerImpl, gridModifier)
            composerImpl.X(655695230)
            for (item in list) {
                // Every list element must be an n4.i_2 whose b and c are Strings. Any other
                // element throws ClassCastException.
                val entry = item as n4.i_2
                val title = entry.b as String
                val value = entry.c as String
                val tileCompanion = i0.q_2.Companion
                val arrangement = C.l_2.c
                val columnPolicy = C.B_2.a(arrangement, i0.b_2.n, composerImpl, 0)
                val tileHash = composerImpl.P
                val tileLocals = composerImpl.n()
                val tileModifier = i0.a_2.d(composerImpl, tileCompanion)
                val tileFactory = G0.j.b
                composerImpl.b0()
                if (composerImpl.O) {
                    composerImpl.m(tileFactory)
                } else {
                    composerImpl.k0()
                }
                W.e_2.X(G0.j.f, composerImpl, columnPolicy)
                W.e_2.X(G0.j.e, composerImpl, tileLocals)
                val tileSetCompositeHash = G0.j.g
                if (composerImpl.O || composerImpl.L() != tileHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(tileHash, composerImpl, tileHash, tileSetCompositeHash)
                }
                W.e_2.X(G0.j.d, composerImpl, tileModifier)
                val typography = AppTheme.current().typography
                val titleColor = AppTheme.current().textSecondary
                E3_2.b(
                    title, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                    typography.label, composerImpl, 0, 3120, 55290
                )
                val valueStyle = (if (wide) AppTheme.current().typography.bodyCompact else AppTheme.current().typography.body)
                    .d(getBodyStyle())
                E3_2.b(
                    value, null, AppTheme.current().textPrimary, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                    null, valueStyle, composerImpl, 0, 3120, 55290
                )
                composerImpl.q(true)
            }
            composerImpl.q(false)
            composerImpl.q(true)
        }
        val restartScope = composerImpl.u()
        if (restartScope != null) {
            restartScope.d = TileComposeCall(list, currentModifier, columns, changed, defaults)
        }
    }

    /**
     * Overflow menu trigger plus its dropdown. The menu's open state is stored here, so callers
     * don't pass it.
     */
    @JvmStatic
    fun OverflowMenu(
        list: List<*>,
        modifier: i0.q_2?,
        label: String?,
        subtitle: String?,
        leadingIcon: v0.g_2?,
        composer: W.o_2?,
        changed: Int,
    ) {
        val composerImpl = composer as W.t_2
        composerImpl.Z(101921668)
        val dirty = if ((changed and 6) == 0) (if (composerImpl.i(list)) 4 else 2) or changed else changed
        // The modifier, label and subtitle slots are forced to 3 (0xdb0 = 0x30 | 0x180 | 0xc00).
        // Only the list and icon slots can make this call non-skippable.
        var dirtyAll = dirty or 0xdb0
        if ((changed and 0x6000) == 0) {
            // Uses `dirty`, but 0x2db0 still contains 0xdb0 and adds "same" (0x2000) for the icon
            // slot.
            dirtyAll = dirty or 0x2db0
        }
        val currentModifier: i0.q_2?
        val currentLabel: String?
        val currentSubtitle: String?
        var currentIcon: v0.g_2?
        if ((dirtyAll and 0x2493) == 9362 && composerImpl.C()) {
            composerImpl.Q()
            currentModifier = modifier
            currentLabel = label
            currentSubtitle = subtitle
            currentIcon = leadingIcon
        } else {
            composerImpl.S()
            val dirtyWithDefaults: Int
            // The passed values are kept only on this path. Otherwise the modifier, icon, subtitle
            // and label are all replaced by the defaults below, regardless of what was passed.
            if ((changed and 1) != 0 && !composerImpl.A()) {
                composerImpl.Q()
                currentLabel = label
                currentSubtitle = subtitle
                currentIcon = leadingIcon
                // Clears the icon slot (bits 13–15).
                dirtyWithDefaults = dirtyAll and 0xe000.inv()
                currentModifier = modifier
            } else {
                currentModifier = i0.q_2.Companion
                val lazyIcons = AppIcons.lazyIcons
                // Registry lookup first. The cached vector in V5.a is used only when the registry
                // has no "More" entry.
                currentIcon = IconRegistry.find("More")
                if (currentIcon == null) {
                    currentIcon = V5.a
                    if (currentIcon == null) {
                        // Build and cache the rounded "more vert" vector.
                        val builder = v0.e_2("Rounded.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f, false, 96)
                        val fillType = v0.H_2.a
                        val black = p0.B_2.b
                        val fill = p0.u0_2(black)
                        val path = W.o1_2(1)
                        path.h(12.0f, 8.0f)
                        path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.j(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.j(-2.0f, 0.9f, -2.0f, 2.0f)
                        path.j(0.9f, 2.0f, 2.0f, 2.0f)
                        path.a()
                        path.h(12.0f, 10.0f)
                        path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.j(0.9f, 2.0f, 2.0f, 2.0f)
                        path.j(2.0f, -0.9f, 2.0f, -2.0f)
                        path.j(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        path.h(12.0f, 16.0f)
                        path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.j(0.9f, 2.0f, 2.0f, 2.0f)
                        path.j(2.0f, -0.9f, 2.0f, -2.0f)
                        path.j(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        v0.e_2.a(builder, path.b, 0, "", fill, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336)
                        currentIcon = builder.b()
                        V5.a = currentIcon
                    }
                }
                currentSubtitle = null
                currentLabel = "More options"
                dirtyWithDefaults = dirtyAll and 0xe000.inv()
            }
            composerImpl.r()
            composerImpl.X(1968212228)
            var remembered = composerImpl.L()
            val empty = W.n_2.b
            if (remembered === empty) {
                // The menu starts closed. The stored holder is created with false and is read back
                // as a Boolean for `expanded`.
                remembered = W.e_2.M(false, W.Z_2.g)
                composerImpl.h0(remembered)
            }
            val menuOpen = remembered as W.j0_2
            composerImpl.q(false)
            val shiftedDirty = dirtyWithDefaults shr 3
            val boxPolicy = C.s.e(i0.b_2.b, false)
            val boxHash = composerImpl.P
            val boxLocals = composerImpl.n()
            val boxModifier = i0.a_2.d(composerImpl, currentModifier)
            val nodeFactory = G0.j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(G0.j.f, composerImpl, boxPolicy)
            W.e_2.X(G0.j.e, composerImpl, boxLocals)
            val setCompositeHash = G0.j.g
            if (composerImpl.O || composerImpl.L() != boxHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(boxHash, composerImpl, boxHash, setCompositeHash)
            }
            W.e_2.X(G0.j.d, composerImpl, boxModifier)
            // With a subtitle, the panel shows label and subtitle and no icon. Without one, it
            // shows the icon. Each branch stores its own open action over the same `menuOpen`
            // holder.
            if (currentSubtitle != null) {
                composerImpl.X(-1410575775)
                composerImpl.X(-1410575408)
                var openAction = composerImpl.L()
                if (openAction === empty) {
                    openAction = MenuStateAction(5, menuOpen)
                    composerImpl.h0(openAction)
                }
                val onOpen = openAction as B4.a_2
                composerImpl.q(false)
                showPanel(
                    onOpen, currentLabel, null, false, 0L, false, currentSubtitle, null, null, composerImpl,
                    (shiftedDirty and 0x70) or 6 or ((dirtyWithDefaults shl 9) and 0x380000), 444
                )
                composerImpl.q(false)
            } else {
                composerImpl.X(-1410573537)
                composerImpl.X(-1410573168)
                var openAction = composerImpl.L()
                if (openAction === empty) {
                    openAction = MenuStateAction(6, menuOpen)
                    composerImpl.h0(openAction)
                }
                val onOpen = openAction as B4.a_2
                composerImpl.q(false)
                showPanel(
                    onOpen, currentLabel, null, false, 0L, false, null, null, currentIcon, composerImpl,
                    (shiftedDirty and 0x70) or 6, 252
                )
                composerImpl.q(false)
            }
            // Read after the trigger is emitted, so both the trigger's open action and onDismiss
            // act on this same holder.
            val expanded = menuOpen.value as Boolean
            composerImpl.X(-1410570735)
            var dismissAction = composerImpl.L()
            if (dismissAction === empty) {
                dismissAction = MenuStateAction(7, menuOpen)
                composerImpl.h0(dismissAction)
            }
            val onDismiss = dismissAction as B4.a_2
            composerImpl.q(false)
            // The list slot 0x6 shl 6 = 0x180 becomes the items slot of AppDropdownMenu. The 0x30
            // marks onDismiss as fixed, since the stored action never changes.
            AppDropdownMenu(expanded, onDismiss, list, composerImpl, ((dirtyWithDefaults shl 6) and 0x380) or 0x30)
            composerImpl.q(true)
        }
        val restartScope = composerImpl.u()
        if (restartScope != null) {
            // Captures the resolved values, so on the default path the restart call carries the
            // defaults rather than what was passed.
            restartScope.d = LoggingSheetAction(list, currentModifier, currentLabel, currentSubtitle, currentIcon, changed)
        }
    }

    /**
     * Dropdown wrapper. `expanded` and `onDismissRequest` are forwarded unchanged, and the item
     * content receives the alternate-style flag.
     */
    @JvmStatic
    fun AppDropdownMenu(
        expanded: Boolean,
        onDismissRequest: B4.a_2?,
        items: List<*>,
        composer: W.o_2?,
        changed: Int,
    ) {
        val composerImpl = composer as W.t_2
        composerImpl.Z(1177220519)
        var dirty = if ((changed and 6) == 0) (if (composerImpl.h(expanded)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.i(onDismissRequest)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.i(items)) 256 else 128)
        }
        // 0x93 and 146 as in WeeklyTiles: the expanded, onDismiss and items slots are all "same".
        if ((dirty and 0x93) == 146 && composerImpl.C()) {
            composerImpl.Q()
        } else {
            val alternate = AppStyle.isAlternate()
            // The container colour and shape always come from AlternateComponents. The alternate
            // flag reaches only the item content.
            val containerColor = AlternateComponents.menuContainerColor()
            // (dirty and 0xe) and (dirty and 0x70) forward the expanded and onDismiss slots in
            // place.
            T.p_2.a(
                expanded, onDismissRequest, null, 0L, null, null, AlternateComponents.menuShape(), containerColor, 0,
                0.0f, null, e0.c_2.d(-773521246, MenuItemsContent(items, alternate, onDismissRequest), composerImpl),
                composerImpl, (dirty and 0xe) or 0x6000000 or (dirty and 0x70), 48, 1596
            )
        }
        val restartScope = composerImpl.u()
        if (restartScope != null) {
            restartScope.d = ComposeBlockFunction2(expanded, onDismissRequest, items, changed)
        }
    }
}
