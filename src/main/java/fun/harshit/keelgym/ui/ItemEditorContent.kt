/*
 * Builds an editor for one ProposalItem held in it0Delegate. It always shows name, dose, schedule
 * and notes fields and a start-day button. A "compound" item also gets the compound section, a
 * form field and a reminder button, and a "cycle" item gets an end-day button. Each edit copies
 * the current item with one property replaced and writes it back through setItemEditorItem. Button
 * clicks only set pickDelegate or reminderDelegate, so whatever reads those values opens the
 * picker or the reminder editor. The column node is started first, then each child is emitted in
 * the fixed order below.
 */
package `fun`.harshit.keelgym.ui

import C.B_2
import C.l_2
import G0.j
import G3.K6
import W.o_2
import `fun`.harshit.keelgym.health.ProposalItem
import `fun`.harshit.keelgym.logic.ReminderMath
import i0.b_2

/**
 * The three constructor values are shared with the caller: it0Delegate holds the item being
 * edited, pickDelegate tells which day picker to open (true for start, false for end), and
 * reminderDelegate is set to true to ask for the reminder editor.
 */
internal class ItemEditorContent(
    private val it0Delegate: W.j0_2<ProposalItem>,
    private val pickDelegate: W.j0_2<Boolean?>,
    private val reminderDelegate: W.j0_2<Boolean>,
) : (C.E_2, o_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: C.E_2, composer: o_2, changed: Int) {
        // Early exit: with these changed bits, and C() returning true, Q() runs and none of the
        // fields below are built on this call.
        if ((changed and 0x11) == 16) {
            val skipComposer = composer as W.t_2
            if (skipComposer.C()) {
                skipComposer.Q()
                return
            }
        }
        val modifier = i0.q_2.Companion
        val columnModifier = androidx.compose.foundation.layout.c_2.i(K6.b(modifier, K6.a(composer)), 0.0f, 420, 1)
        val arrangement = l_2.g(h4.n_2.c())
        val measurePolicy = B_2.a(arrangement, b_2.n, composer, 0)
        val composerImpl = composer as W.t_2
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.n()
        val materialized = i0.a_2.d(composer, columnModifier)
        val nodeFactory = j.b
        // Emits the column's layout node before its children.
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.k0()
        }
        W.e_2.X(j.f, composer, measurePolicy)
        W.e_2.X(j.e, composer, localMap)
        val setCompositeKeyHash = j.g
        // The key hash is written on the first insertion (O true) or when the value read back by
        // L() no longer equals compositeKeyHash.
        if (composerImpl.O || composerImpl.L() != compositeKeyHash) {
            com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(
                compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash,
            )
        }
        W.e_2.X(j.d, composer, materialized)
        val empty = W.n_2.b

        val name = itemEditorItem(it0Delegate).name
        composerImpl.X(-1097727711)
        var onNameChange = composerImpl.L()
        // L() returns what was cached at this spot, and W.n_2.b marks that nothing is cached yet,
        // so the lambda is made once, handed to h0 and reused on later passes. Caching is harmless
        // because setName reads the item from it0Delegate when it is called, not when the lambda
        // is built.
        if (onNameChange == empty) {
            onNameChange = { value: String -> setName(it0Delegate, value) }
            composerImpl.h0(onNameChange)
        }
        composerImpl.q(false)
        h4.h1_2.p(
            name, onNameChange as (String) -> Unit, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), "Name",
            null, null, null, null, true, 0, 0, null, null, null, false, false, false, null, false, false, false,
            null, composer, 100666800, 0, 0, 4194032,
        )

        val dose = itemEditorItem(it0Delegate).dose
        composerImpl.X(-1097723711)
        var onDoseChange = composerImpl.L()
        if (onDoseChange == empty) {
            onDoseChange = { value: String -> setDose(it0Delegate, value) }
            composerImpl.h0(onDoseChange)
        }
        composerImpl.q(false)
        h4.h1_2.p(
            dose, onDoseChange as (String) -> Unit, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
            "Dose / amount (text)", null, null, null, null, true, 0, 0, null, null, null, false, false, false, null,
            false, false, false, null, composer, 100666800, 0, 0, 4194032,
        )

        // This X call and the q(false) after the if bracket the conditional section, so the pair
        // matches whether or not the branch runs. The same pattern is used for the cycle and
        // compound sections below.
        composerImpl.X(-1097719484)
        // The kind check is an exact string match, so "Compound" or an unknown kind hides this
        // section. ItemEditorCompoundContent gets the same it0Delegate, so its edits and these
        // fields change one shared item.
        if (itemEditorItem(it0Delegate).kind == "compound") {
            h4.h1_2.h(null, e0.c_2.d(1855415001, ItemEditorCompoundContent(it0Delegate), composer), composer, 48)
            val form = itemEditorItem(it0Delegate).form
            composerImpl.X(-1097712863)
            var onFormChange = composerImpl.L()
            if (onFormChange == empty) {
                onFormChange = { value: String -> setForm(it0Delegate, value) }
                composerImpl.h0(onFormChange)
            }
            composerImpl.q(false)
            h4.h1_2.p(
                form, onFormChange as (String) -> Unit, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                "Form", null, null, null, null, true, 0, 0, null, null, null, false, false, false, null, false, false,
                false, null, composer, 100666800, 0, 0, 4194032,
            )
        }
        composerImpl.q(false)

        val schedule = itemEditorItem(it0Delegate).schedule
        composerImpl.X(-1097708283)
        var onScheduleChange = composerImpl.L()
        if (onScheduleChange == empty) {
            onScheduleChange = { value: String -> setSchedule(it0Delegate, value) }
            composerImpl.h0(onScheduleChange)
        }
        composerImpl.q(false)
        h4.h1_2.p(
            schedule, onScheduleChange as (String) -> Unit, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
            "Schedule (text)", null, null, null, null, false, 2, 0, null, null, null, false, false, false, null,
            false, false, false, null, composer, 805309872, 0, 0, 4193776,
        )

        val notes = itemEditorItem(it0Delegate).text
        composerImpl.X(-1097703967)
        var onNotesChange = composerImpl.L()
        if (onNotesChange == empty) {
            onNotesChange = { value: String -> setNotes(it0Delegate, value) }
            composerImpl.h0(onNotesChange)
        }
        composerImpl.q(false)
        h4.h1_2.p(
            notes, onNotesChange as (String) -> Unit, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
            "Notes", null, null, null, null, false, 2, 0, null, null, null, false, false, false, null, false, false,
            false, null, composer, 805309872, 0, 0, 4193776,
        )

        // A startDay of 0 or less shows "Starts today". A positive value is formatted by dayText
        // with the pattern "d MMM yyyy".
        val label = "Starts " + (if (itemEditorItem(it0Delegate).startDay > 0L) dayText(itemEditorItem(it0Delegate).startDay, "d MMM yyyy") else "today")
        composerImpl.X(-1097697649)
        var onStartClick = composerImpl.L()
        if (onStartClick == empty) {
            onStartClick = { showStartPicker(pickDelegate) }
            composerImpl.h0(onStartClick)
        }
        composerImpl.q(false)
        val tonal = h4.w_2.Tonal
        h4.h1_2.e(label, onStartClick as () -> Unit, null, tonal, null, false, null, app.ui.C1_2.d(), composer, 3120, 116)

        composerImpl.X(-1097694617)
        if (itemEditorItem(it0Delegate).kind == "cycle") {
            // An endDay of 0 or less only changes the label to "after 4 weeks". No date is
            // computed here.
            val endLabel = "Ends " + (if (itemEditorItem(it0Delegate).endDay > 0L) dayText(itemEditorItem(it0Delegate).endDay, "d MMM yyyy") else "after 4 weeks")
            composerImpl.X(-1097690896)
            var onEndClick = composerImpl.L()
            if (onEndClick == empty) {
                onEndClick = { showEndPicker(pickDelegate) }
                composerImpl.h0(onEndClick)
            }
            composerImpl.q(false)
            h4.h1_2.e(endLabel, onEndClick as () -> Unit, null, tonal, null, false, null, app.ui.C1_2.d(), composer, 3120, 116)
        }
        composerImpl.q(false)

        composerImpl.X(-1097687788)
        if (itemEditorItem(it0Delegate).kind == "compound") {
            composerImpl.X(-1097686719)
            val text: String
            // With no times the button reads "Add a reminder". Otherwise the times are first
            // passed through o4.q_2.Y, then each minute value is rendered by
            // ReminderMath.timeText. Two times give "Reminder: " followed by both texts joined
            // with ", ".
            if (itemEditorItem(it0Delegate).times.isEmpty()) {
                text = "Add a reminder"
            } else {
                val times = o4.q_2.Y(itemEditorItem(it0Delegate).times)
                composerImpl.X(-1097683619)
                var formatter = composerImpl.L()
                if (formatter == empty) {
                    formatter = { minutes: Int -> formatReminderTime(minutes) }
                    composerImpl.h0(formatter)
                }
                composerImpl.q(false)
                text = "Reminder: " + times.joinToString(", ", transform = formatter as (Int) -> CharSequence)
            }
            var onReminderClick = com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.f(composerImpl, false, -1097682637)
            if (onReminderClick == empty) {
                onReminderClick = { showReminder(reminderDelegate) }
                composerImpl.h0(onReminderClick)
            }
            composerImpl.q(false)
            h4.h1_2.e(text, onReminderClick as () -> Unit, null, tonal, null, false, null, app.ui.C1_2.c(), composer, 3120, 116)
        }
        composerImpl.q(false)
        composerImpl.q(true)
    }

    companion object {
        // true asks for the start day
        private fun showStartPicker(showPicker: W.j0_2<Boolean?>) {
            setPickerVisible(showPicker, true)
        }

        // false asks for the end day
        private fun showEndPicker(showPicker: W.j0_2<Boolean?>) {
            setPickerVisible(showPicker, false)
        }

        private fun showReminder(showReminder: W.j0_2<Boolean>) {
            setReminderVisible(showReminder, true)
        }

        /**
         * The Notes field edits the item's text property. No separate notes property is involved.
         */
        private fun setNotes(it: W.j0_2<ProposalItem>, text: String) {
            setItemEditorItem(it, itemEditorItem(it).copy(text = text))
        }

        private fun setDose(it: W.j0_2<ProposalItem>, text: String) {
            setItemEditorItem(it, itemEditorItem(it).copy(dose = text))
        }

        private fun setSchedule(it: W.j0_2<ProposalItem>, text: String) {
            setItemEditorItem(it, itemEditorItem(it).copy(schedule = text))
        }

        private fun formatReminderTime(minutes: Int): CharSequence =
            ReminderMath.timeText(minutes)

        private fun setForm(it: W.j0_2<ProposalItem>, text: String) {
            setItemEditorItem(it, itemEditorItem(it).copy(form = text))
        }

        private fun setName(it: W.j0_2<ProposalItem>, text: String) {
            setItemEditorItem(it, itemEditorItem(it).copy(name = text))
        }
    }
}
