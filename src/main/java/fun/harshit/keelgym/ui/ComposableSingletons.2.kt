/*
 * Holds prebuilt composable content for the photos, nutrition, pickers and plans screens. Each
 * piece draws fixed text as a hint, info card, section label, label text or collapsible section,
 * usually inside a lazy list item. The `ComposableSingletons` objects build their lambdas once
 * through `b_2`, each with its own integer key. The `PlansScreenLambda` objects implement
 * `Function3` or `Function2` directly. Every body starts with the same guard on `changed`, which
 * may call `Q()` and return before anything is emitted. `PlansScreenLambda3` and
 * `PlansScreenLambda6` take their section content from `ComposableSingletons$PlansScreenKt`.
 */
package `fun`.harshit.keelgym.ui

import C.E_2
import T.E3_2
import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.ThemeParser
import app.ui.TypographyStyle
import app.ui.UiComponents
import e0.b_2

// Composable lambdas created once per screen file. Each one skips its body when its
// inputs are unchanged and the composer allows skipping.
internal object `ComposableSingletons$PhotosKt` {
    /**
     * Built once, when the object is first loaded, so every use shares this instance. `it` is
     * never read. The body depends only on `composer` and `changed`.
     */
    internal val lambda_1: Function3<LazyItemScope, o_2, Int, Unit> = b_2(-1126404784, fun (it: LazyItemScope, composer: o_2, changed: Int) {
        // Worked example: changed = 16 gives 16 and 17 = 16, so `C()` is consulted. changed = 17
        // or changed = 0 gives 17 or 0, so the hint is always drawn.
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // The text makes promises about storage, upload, sync and location data. If the photo
        // handling changes, this wording must change with it.
        Hint("Private: kept only on this phone, never uploaded, never part of the sync or the health log. Photos are re-saved without location data.", null, composer, 6, 2)
    }, false)
    /**
     * Same guard as `lambda_1`. It differs only in key and content, so the three photo lambdas can
     * be edited independently.
     */
    internal val lambda_2: Function3<LazyItemScope, o_2, Int, Unit> = b_2(1320230251, fun (it: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // Empty-state card for the photo list. Every `InfoCard` call in this document passes the
        // same empty first string and the same trailing 3126 and 116. Keep them matched when
        // adding a card.
        UiComponents.InfoCard(
            "",
            "No photos yet",
            null,
            "Take them in the same light, distance and pose every few weeks. Then compare any two side by side.",
            null,
            null,
            null,
            composer,
            3126,
            116
        )
    }, false)
    /**
     * A third photo item carrying usage instructions. The gesture it describes has to exist on the
     * screen that shows it.
     */
    internal val lambda_3: Function3<LazyItemScope, o_2, Int, Unit> = b_2(1415033579, fun (it: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        Hint("Long-press a photo to see it large, add a note or delete it.", null, composer, 6, 2)
    }, false)
}

/**
 * Nutrition screen content, with twelve lambdas. Most are lazy-list items, while `lambda_4`,
 * `lambda_6` and `lambda_9` take other receivers.
 */
internal object `ComposableSingletons$NutritionKt` {
    /**
     * Label text that reads as the start of a sentence. Whatever comes after it on the screen
     * completes the meaning, so edit both together.
     */
    internal val lambda_1: Function3<LazyItemScope, o_2, Int, Unit> = b_2(-2014963016, fun (it: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        UiComponents.SectionLabel("Set targets to get", null, 0L, composer, 6, 6)
    }, false)
    internal val lambda_2: Function3<LazyItemScope, o_2, Int, Unit> = b_2(-1067796073, fun (it: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // The two literals join into one constant string, so the space before "Only" is needed to
        // separate the sentences.
        Hint("Meals already logged and the bodyweight stay as they are."
            + " Only your targets change.", null, composer, 6, 2)
    }, false)
    internal val lambda_3: Function3<LazyItemScope, o_2, Int, Unit> = b_2(-200916623, fun (it: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // A disclaimer built from four concatenated literals, each after the first opening with a
        // space. The formula it names must match the estimate the nutrition screen actually shows.
        Hint("These are starting defaults, not a prescription from a professional."
            + " This app estimates energy with the Mifflin-St Jeor formula, a standard"
            + " estimate. It cannot measure your metabolism to the calorie, and body-fat"
            + " percentage from a scale is an approximation.", null, composer, 6, 2)
    }, false)
    /**
     * Takes `E_2` as its receiver instead of `LazyItemScope`. After the guard the body has no
     * further statements, so it draws nothing.
     */
    internal val lambda_4: Function3<E_2, o_2, Int, Unit> = b_2(837386344, fun (it: E_2, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }
    }, false)
    /**
     * Shown in the nutrition list for the case its text describes: no planned meals.
     */
    internal val lambda_5: Function3<LazyItemScope, o_2, Int, Unit> = b_2(-1000427059, fun (it: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        Hint("No meals planned.", null, composer, 6, 2)
    }, false)
    /**
     * Has the same shape as `lambda_4`, an `E_2` receiver and only the guard, but a different key.
     * The two are therefore distinct values.
     */
    internal val lambda_6: Function3<E_2, o_2, Int, Unit> = b_2(402880746, fun (it: E_2, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }
    }, false)
    internal val lambda_7: Function3<LazyItemScope, o_2, Int, Unit> = b_2(990876916, fun (it: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // Its wording states that the figure is kept apart from logged calories. Keep it accurate
        // if the two numbers are ever combined.
        Hint("Estimated from your food log. Indicative, not paired with your logged calories.", null, composer, 6, 2)
    }, false)
    internal val lambda_8: Function3<LazyItemScope, o_2, Int, Unit> = b_2(929803790, fun (it: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // Empty-state card whose text names the condition for unlocking: two different logged days
        // on this device. Whatever decides to show it should use the same rule.
        UiComponents.InfoCard(
            "",
            "Nothing to compare yet",
            null,
            "Unlocks once two different days are logged on this device.",
            null,
            null,
            null,
            composer,
            3126,
            116
        )
    }, false)
    /**
     * Takes only `composer` and `changed`, with no scope. Its guard masks with 3 and compares to
     * 2: changed = 2 may return early, while changed = 3 or 0 draws the hint.
     */
    internal val lambda_9: Function2<o_2, Int, Unit> = b_2(397895162, fun (composer: o_2, changed: Int) {
        if ((changed and 3) == 2) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // A disclaimer for an estimate derived from weight and effort. It is not an item-scope
        // lambda, so it can be placed in any composable slot.
        Hint("Estimated roughly from your weight and effort, not a measurement.", null, composer, 6, 2)
    }, false)
    internal val lambda_10: Function3<LazyItemScope, o_2, Int, Unit> = b_2(-304509993, fun (it: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // Section headers call `SectionLabel` with the text, null, 0L and then the same trailing 6
        // and 6 as the label in `lambda_1`.
        UiComponents.SectionLabel("Today's meals", null, 0L, composer, 6, 6)
    }, false)
    internal val lambda_11: Function3<LazyItemScope, o_2, Int, Unit> = b_2(-1108705025, fun (it: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // Another header in the nutrition list, with the same argument pattern as `lambda_10`.
        UiComponents.SectionLabel("Weekly trend", null, 0L, composer, 6, 6)
    }, false)
    internal val lambda_12: Function3<LazyItemScope, o_2, Int, Unit> = b_2(921252571, fun (it: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // A collapsible section whose content lambda is written inline here, not taken from a
        // prebuilt field. The two false flags and 196614 and 30 match the plans sections.
        UiComponents.expandableSection(
            "Conversions (if this screen uses kg)",
            null,
            null,
            false,
            false,
            fun (contentScope: E_2, contentComposer: o_2, contentChanged: Int) {
                // The content lambda has the same guard on its own `contentChanged` and nothing
                // after it, so this section has no body content from this code.
                if ((contentChanged and 17) == 16) {
                    val contentComposerImpl: t_2 = contentComposer as t_2
                    if (contentComposerImpl.C()) {
                        contentComposerImpl.Q()
                        return
                    }
                }
            },
            composer,
            196614,
            30
        )
    }, false)
}

/**
 * Holds one lambda that draws the single letter "W" as text.
 */
internal object `ComposableSingletons$PickersKt` {
    internal val lambda_1: Function2<o_2, Int, Unit> = b_2(-1096265322, fun (composer: o_2, changed: Int) {
        if ((changed and 3) == 2) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // Typography is read into a local, while the text color comes from a second
        // `currentTheme()` call. Both reads happen every time the body runs.
        val typography: TypographyStyle = ThemeParser.currentTheme().typography
        // "W" is passed with the theme's text color and `labelStyle`. The other arguments are the
        // null, 0 and false placeholders followed by 6, 0 and 65530.
        E3_2.b(
            "W", null, ThemeParser.currentTheme().textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, typography.labelStyle, composer, 6, 0, 65530
        )
    }, false)
}

/**
 * A plain object implementing `Function3`. There is one instance with no `b_2` key, and callers
 * pass the object itself.
 */
internal object PlansScreenLambda1 : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // Explains rolling split behaviour. The wording must keep matching how finishing or
        // missing a day moves the plan.
        Hint("A split rolls: finishing a day moves to the next one, so a missed day never breaks the plan.", null, composer, 6, 2)
    }
}

/**
 * Uses the same guard as the other `E_2` lambdas and has no statements after it, so calling it
 * draws nothing.
 */
internal object PlansScreenLambda2 : Function3<E_2, o_2, Int, Unit> {
    override fun invoke(scope: E_2, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }
    }
}

/**
 * Wraps the `Rolling split` section. Its content is `ComposableSingletons$PlansScreenKt.lambda_2`,
 * not an object from this code.
 */
internal object PlansScreenLambda3 : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // Has the same flags and trailing numbers as the other `expandableSection` calls, so the
        // sections behave alike.
        UiComponents.expandableSection(
            "Rolling split",
            null,
            null,
            false,
            false,
            `ComposableSingletons$PlansScreenKt`.lambda_2,
            composer,
            196614,
            30
        )
    }
}

/**
 * Empty-state card for a plan with no split days. It carries the same fixed `InfoCard` arguments
 * as the photo and nutrition cards.
 */
internal object PlansScreenLambda4 : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // The example day names in the text are only suggestions in user-facing copy.
        UiComponents.InfoCard(
            "",
            "No split yet",
            null,
            "Name your days (Push, Pull, Legs, Upper, Arms... anything) and pick a template for each.",
            null,
            null,
            null,
            composer,
            3126,
            116
        )
    }
}

/**
 * Another `E_2` lambda holding only the guard, with the same shape as `PlansScreenLambda2`.
 */
internal object PlansScreenLambda5 : Function3<E_2, o_2, Int, Unit> {
    override fun invoke(scope: E_2, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }
    }
}

/**
 * Wraps the `Templates` section, whose content is `ComposableSingletons$PlansScreenKt.lambda_5`.
 */
internal object PlansScreenLambda6 : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // Keep these arguments in step with `PlansScreenLambda3` so both plan sections open and
        // look the same.
        UiComponents.expandableSection(
            "Templates",
            null,
            null,
            false,
            false,
            `ComposableSingletons$PlansScreenKt`.lambda_5,
            composer,
            196614,
            30
        )
    }
}

/**
 * Empty-state card for templates. It names two ways to create one, both of which must exist
 * elsewhere in the app.
 */
internal object PlansScreenLambda7 : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // Same fixed `InfoCard` argument pattern as the other empty-state cards.
        UiComponents.InfoCard(
            "",
            "No templates",
            null,
            "Build one here, or finish a workout and save it as a template.",
            null,
            null,
            null,
            composer,
            3126,
            116
        )
    }
}

/**
 * Implements `Function2`, so it uses the 3/2 mask on `changed`, like `Nutrition lambda_9` and the
 * picker lambda.
 */
internal object PlansScreenLambda8 : Function2<o_2, Int, Unit> {
    override fun invoke(composer: o_2, changed: Int) {
        if ((changed and 3) == 2) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // The trailing numbers here match the other SectionLabel calls (6, 6). Copying this call to
        // a new label gives the same arguments as the others.
        UiComponents.SectionLabel(
            "Created by assistant",
            null,
            0L,
            composer,
            6,
            6
        )
    }
}

/**
 * The last plans hint, drawn in a lazy list item.
 */
internal object PlansScreenLambda9 : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl: t_2 = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }

        // Describes tapping a day's flag. The screen that shows this hint must handle that tap in
        // the way the text says.
        Hint("Tap a day's flag to make it the next one up.", null, composer, 6, 2)
    }
}
