/*
 * Draws one editable item of a meal sheet as two blocks: a food text card with a remove button,
 * then five numeric fields for grams, kcal, P, C and F. Each input gets a callback built from the
 * item's index and the shared itemsState holder. That callback is rebuilt only when
 * composerImpl.e(index) reports a change or the stored value equals n_2.b. The companion does the
 * edits: removeItemBody writes a filtered copy, the update functions go through updateMealSheet,
 * and the with functions copy an EditItem with one field replaced. Every edit addresses the item
 * by position, so index must match the item's place in the list behind itemsState.
 */
package `fun`.harshit.keelgym.ui

import C.A0_2
import C.E_2
import C.l_2
import C.w0_2
import G0.j
import W.e_2
import W.j0_2
import W.n_2
import W.o_2
import W.t_2
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2
import design.AppIcons
import design.AppTheme
import app.ui.SpacingTokens
import app.ui.UiComponents
import i0.b_2
import i0.q_2

/**
 * Holds one EditItem, its position in the list, and the holder that every callback reads and
 * writes.
 */
internal class MealItemColumn(
    private val item: EditItem,
    private val index: Int,
    private val itemsState: j0_2<List<EditItem>>,
) : Function3<E_2, o_2, Int, Unit> {
    override fun invoke(columnScope: E_2, composer: o_2, changed: Int) {
        // The early return needs bit 0x10 set and bit 0x01 clear. For example, changed = 0x12
        // masks to 16 and reaches the C() check, while 0x11 masks to 17 and draws everything. Even
        // when the mask matches, the body is skipped only if C() returns true.
        if ((changed and 0x11) == 16) {
            val skipComposer = composer as t_2
            if (skipComposer.C()) {
                skipComposer.Q()
                return
            }
        }
        // Row with the food name field and the remove button
        val alignment = b_2.l
        val modifier = q_2.Companion
        val rowPolicy = w0_2.a(l_2.a, alignment, composer, 48)
        val composerImpl = composer as t_2
        val rowKey = composerImpl.P
        val rowLocals = composerImpl.n()
        val rowModifier = i0.a_2.d(composer, modifier)
        val setNode = j.b
        val applier = composerImpl.a
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(setNode)
        } else {
            composerImpl.k0()
        }
        val setMeasurePolicy = j.f
        e_2.X(setMeasurePolicy, composer, rowPolicy)
        val setLocalMap = j.e
        e_2.X(setLocalMap, composer, rowLocals)
        val setKeyHash = j.g
        // a0_2.t runs only when O is true or the value read by L() differs from rowKey; otherwise
        // the stored key is left as it is.
        if (composerImpl.O || composerImpl.L() != rowKey) {
            a0_2.t(rowKey, composerImpl, rowKey, setKeyHash)
        }
        val setModifier = j.d
        e_2.X(setModifier, composer, rowModifier)
        val rowScope = A0_2.a
        val food = item.food
        // The same steps repeat for every callback: X with a constant key, e(index), then L(). A
        // new callback is built and handed to h0 only if index changed or L() returned n_2.b;
        // otherwise the callback from L() is reused. Each block then ends with q(false).
        composerImpl.X(678670553)
        val foodChanged = composerImpl.e(index)
        var onFoodChange = composerImpl.L()
        val empty = n_2.b
        if (foodChanged || onFoodChange == empty) {
            // IndexedActionFunction takes the index, the holder and a numeric code, and the five
            // number fields below use codes 3 to 7 in the same way.
            onFoodChange = IndexedActionFunction(index, itemsState, 2)
            composerImpl.h0(onFoodChange)
        }
        composerImpl.q(false)
        UiComponents.LabeledCard(food, onFoodChange as Function1<String, Unit>, rowScope.a(modifier, 1.0f, true), "Food", null, null, null, null, true, 0, 0, null, null, null, false, false, false, null, false, false, false, null, composer, 100666368, 0, 0, 4194032)
        // isBlank also treats whitespace-only text as empty, so a food of "  " gives "Remove item"
        // and a food of Oats gives "Remove Oats".
        val removeLabel = "Remove ${if (item.food.isBlank()) "item" else item.food}"
        val iconSet = AppIcons.iconSet
        val removeIcon = AppIcons.removeIcon()
        val danger = AppTheme.colors().danger
        composerImpl.X(678675751)
        val removeChanged = composerImpl.e(index)
        var onRemove = composerImpl.L()
        if (removeChanged || onRemove == empty) {
            // IndexedThunk takes the holder first and the index second, the reverse of
            // IndexedActionFunction, and it is cast to a no-argument callback for showPanel.
            onRemove = IndexedThunk(itemsState, index, 3)
            composerImpl.h0(onRemove)
        }
        composerImpl.q(false)
        UiComponents.showPanel(onRemove as Function0<Unit>, removeLabel, null, false, danger, false, null, null, removeIcon, composer, 0, 236)
        // This q(true) ends the food block, and the fields block then opens with its own b0()
        // call.
        composerImpl.q(true)
        // Row with the gram and macro fields, spaced out and padded below the food row
        val spacing = l_2.g(SpacingTokens.getSpacingXl())
        val paddedModifier = androidx.compose.foundation.layout.a_2.m(modifier, 0.0f, SpacingTokens.getSpacingSm(), 0.0f, 0.0f, 13)
        val fieldsPolicy = w0_2.a(spacing, b_2.k, composer, 0)
        val fieldsKey = composerImpl.P
        val fieldsLocals = composerImpl.n()
        val fieldsModifier = i0.a_2.d(composer, paddedModifier)
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(setNode)
        } else {
            composerImpl.k0()
        }
        // The node setter and the four setters read from j for the food block are reused here, so
        // both blocks are built through the same calls.
        e_2.X(setMeasurePolicy, composer, fieldsPolicy)
        e_2.X(setLocalMap, composer, fieldsLocals)
        if (composerImpl.O || composerImpl.L() != fieldsKey) {
            a0_2.t(fieldsKey, composerImpl, fieldsKey, setKeyHash)
        }
        e_2.X(setModifier, composer, fieldsModifier)
        composerImpl.X(678686264)
        val gramsChanged = composerImpl.e(index)
        var onGramsChange = composerImpl.L()
        if (gramsChanged || onGramsChange == empty) {
            onGramsChange = IndexedActionFunction(index, itemsState, 3)
            composerImpl.h0(onGramsChange)
        }
        composerImpl.q(false)
        // Each NumField gets the item's current string, its own callback, the same weighted
        // rowScope.a modifier as the food card, and a short text: g, kcal, P, C or F.
        NumField(item.grams, onGramsChange as Function1<String, Unit>, rowScope.a(modifier, 1.0f, true), null, "g", false, false, null, composer, 24576, 232)
        composerImpl.X(678690937)
        val kcalChanged = composerImpl.e(index)
        var onKcalChange = composerImpl.L()
        if (kcalChanged || onKcalChange == empty) {
            onKcalChange = IndexedActionFunction(index, itemsState, 4)
            composerImpl.h0(onKcalChange)
        }
        composerImpl.q(false)
        NumField(item.kcal, onKcalChange as Function1<String, Unit>, rowScope.a(modifier, 1.0f, true), null, "kcal", false, false, null, composer, 24576, 232)
        composerImpl.X(678695644)
        val proteinChanged = composerImpl.e(index)
        var onProteinChange = composerImpl.L()
        if (proteinChanged || onProteinChange == empty) {
            onProteinChange = IndexedActionFunction(index, itemsState, 5)
            composerImpl.h0(onProteinChange)
        }
        composerImpl.q(false)
        NumField(item.p, onProteinChange as Function1<String, Unit>, rowScope.a(modifier, 1.0f, true), null, "P", false, false, null, composer, 24576, 232)
        composerImpl.X(678700348)
        val carbsChanged = composerImpl.e(index)
        var onCarbsChange = composerImpl.L()
        if (carbsChanged || onCarbsChange == empty) {
            onCarbsChange = IndexedActionFunction(index, itemsState, 6)
            composerImpl.h0(onCarbsChange)
        }
        composerImpl.q(false)
        NumField(item.c, onCarbsChange as Function1<String, Unit>, rowScope.a(modifier, 1.0f, true), null, "C", false, false, null, composer, 24576, 232)
        composerImpl.X(678705052)
        val fatChanged = composerImpl.e(index)
        var onFatChange = composerImpl.L()
        if (fatChanged || onFatChange == empty) {
            onFatChange = IndexedActionFunction(index, itemsState, 7)
            composerImpl.h0(onFatChange)
        }
        composerImpl.q(false)
        NumField(item.f, onFatChange as Function1<String, Unit>, rowScope.a(modifier, 1.0f, true), null, "F", false, false, null, composer, 24576, 232)
        composerImpl.q(true)
    }

    companion object {
        /**
         * Rebuilds the list without the entry at index. For example, items [a, b, c] with index 1
         * become [a, c]. A negative or too-large index keeps every item, and an empty list stays
         * empty. A new list is written back through setMealSheetItems every time.
         */
        internal fun removeItemBody(
            index: Int,
            arg: j0_2<List<EditItem>>,
        ) {
            val items = mealSheetItems(arg)
            val kept = ArrayList<EditItem>()
            // position counts from zero alongside the loop, so the comparison with index matches
            // list positions.
            var position = 0
            for (editItem in items) {
                val next = position + 1
                if (position != index) {
                    kept.add(editItem)
                }
                position = next
            }
            setMealSheetItems(arg, kept)
        }

        internal fun updateGramsBody(
            index: Int,
            arg: j0_2<List<EditItem>>,
            value: String,
        ) {
            // Each field update passes the holder, the index and a TextBoundLambda built from the
            // new text and a numeric code to updateMealSheet; the code differs per field.
            updateMealSheet(arg, index, TextBoundLambda(value, 4))
        }

        /**
         * Copies the item through the constructor order food, grams, kcal, p, c, f, replacing only
         * grams. For example, Oats/40/150 with value 60 gives Oats/60/150 and leaves the passed
         * item untouched.
         */
        internal fun withGramsBody(
            value: String,
            item: EditItem,
        ): EditItem = EditItem(item.food, value, item.kcal, item.p, item.c, item.f)

        internal fun updateFatBody(
            index: Int,
            arg: j0_2<List<EditItem>>,
            value: String,
        ) {
            updateMealSheet(arg, index, TextBoundLambda(value, 5))
        }

        /**
         * Same copy pattern as withGramsBody, with kcal in third position replaced.
         */
        internal fun withKcalBody(
            value: String,
            item: EditItem,
        ): EditItem = EditItem(item.food, item.grams, value, item.p, item.c, item.f)

        internal fun updateCarbsBody(
            index: Int,
            arg: j0_2<List<EditItem>>,
            value: String,
        ) {
            updateMealSheet(arg, index, TextBoundLambda(value, 6))
        }

        internal fun withProteinBody(
            value: String,
            item: EditItem,
        ): EditItem = EditItem(item.food, item.grams, item.kcal, value, item.c, item.f)

        internal fun updateProteinBody(
            index: Int,
            arg: j0_2<List<EditItem>>,
            value: String,
        ) {
            updateMealSheet(arg, index, TextBoundLambda(value, 3))
        }

        /**
         * Replaces only the first constructor argument, the food text, and keeps every number
         * string as it was.
         */
        internal fun withFoodBody(
            value: String,
            item: EditItem,
        ): EditItem = EditItem(value, item.grams, item.kcal, item.p, item.c, item.f)

        internal fun updateKcalBody(
            index: Int,
            arg: j0_2<List<EditItem>>,
            value: String,
        ) {
            updateMealSheet(arg, index, TextBoundLambda(value, 1))
        }

        internal fun withCarbsBody(
            value: String,
            item: EditItem,
        ): EditItem = EditItem(item.food, item.grams, item.kcal, item.p, value, item.f)

        internal fun updateFoodBody(
            index: Int,
            arg: j0_2<List<EditItem>>,
            value: String,
        ) {
            updateMealSheet(arg, index, TextBoundLambda(value, 2))
        }

        /**
         * Replaces only the last constructor argument, f, which ends the family of one-field
         * copies.
         */
        internal fun withFatBody(
            value: String,
            item: EditItem,
        ): EditItem = EditItem(item.food, item.grams, item.kcal, item.p, item.c, value)
    }
}
