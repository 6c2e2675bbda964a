package `fun`.harshit.keelgym.ui.spec.health

import B4.a_2
import C.B_2
import C.E_2
import C.z0_2
import G0.j
import G3.K6
import T.E3_2
import W.e_2
import W.j0_2
import W.t_2
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2
import `fun`.harshit.keelgym.health.spec.IntakeInput
import `fun`.harshit.keelgym.health.spec.IntakeLogic
import `fun`.harshit.keelgym.health.spec.Parsed
import `fun`.harshit.keelgym.health.spec.SpecHealthService
import `fun`.harshit.keelgym.health.spec.SpecLabels
import `fun`.harshit.keelgym.model.IntakeEvent
import `fun`.harshit.keelgym.model.IntakeStatus
import `fun`.harshit.keelgym.model.Substance
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.NumField
import app.ui.N1_2
import app.ui.c2_2
import app.ui.h1_2
import i0.q_2
import java.time.LocalDate

// Body of the log intake sheet: status chips, then amount and time for a taken
// dose, an optional note and the save button.
internal class LogIntakeSheetContent(
    private val substance: Substance,
    private val service: SpecHealthService,
    private val snack: N1_2,
    private val onDismiss: a_2,
    private val statusDelegate: j0_2,
    private val errDelegate: j0_2,
    private val amountDelegate: j0_2,
    private val unitDelegate: j0_2,
    private val earlierDelegate: j0_2,
    private val dateDelegate: j0_2,
    private val timeDelegate: j0_2,
    private val noteDelegate: j0_2,
) : B4.f_2 {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as E_2, composer as W.o_2, (changed as Number).toInt())
        // A unit value is returned so the class fits the generic three-argument function type.
        return n4.E_2.a
    }

    fun invoke(scope: E_2, composer: W.o_2, changed: Int) {
        // Nothing changed: let the composer skip this group.
        if ((changed and 0x11) == 16) {
            val impl = composer as t_2
            if (impl.C()) {
                impl.Q()
                return
            }
        }
        val modifier = q_2.Companion
        val scrollModifier = K6.b(modifier, K6.a(composer))
        val arrangement = C.l_2.g(h4.n_2.b())
        val measurePolicy = B_2.a(arrangement, i0.b_2.n, composer, 0)
        val impl = composer as t_2
        val keyHash = impl.P
        val locals = impl.n()
        val materialized = i0.a_2.d(composer, scrollModifier)
        val factory = j.b

        // Column layout node, emitted inline.
        impl.b0()
        // While inserting, a new layout node is created from the factory. Otherwise the existing
        // node is reused and only its properties are updated.
        if (impl.O) {
            impl.m(factory)
        } else {
            impl.k0()
        }
        e_2.X(j.f, composer, measurePolicy)
        e_2.X(j.e, composer, locals)
        val setKeyHash = j.g
        // The key hash is written only on insert or when it differs from the stored value, which
        // avoids a redundant write on each recomposition.
        if (impl.O || impl.L() != keyHash) {
            a0_2.t(keyHash, impl, keyHash, setKeyHash)
        }
        e_2.X(j.d, composer, materialized)

        SheetTitle("Log intake: ${substance.name}", "Record only what actually happened.", composer, 48, 0)

        // Selecting a status clears any shown error.
        h1_2.i(null, e0.c_2.d(822796310, LogIntakeStatusChips(statusDelegate, errDelegate), composer), composer, 48, 1)

        val empty = W.n_2.b

        // --- While taking: a dose amount and when it was taken -----------

        if (logIntakeStatus(statusDelegate) == IntakeStatus.TAKEN) {
            // The group opened here covers the whole taken branch, including the optional date and
            // time fields. It is closed once, after the inner condition.
            impl.X(916100359)
            val amount = logIntakeAmount(amountDelegate)
            impl.X(-1494468707)
            // These field callbacks are remembered with no keys, so the instance made on first
            // composition is reused on every later pass.
            var onAmountChange = impl.L()
            if (onAmountChange == empty) {
                onAmountChange = B4.c_2 { v ->
                    setLogIntakeAmount(amountDelegate, v as String)
                    n4.E_2.a
                }
                impl.h0(onAmountChange)
            }
            impl.q(false)
            NumField(
                amount,
                onAmountChange as B4.c_2,
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                null,
                "Amount (optional)",
                false,
                false,
                "Leave empty if you do not know. Nothing is filled in for you.",
                composer,
                12607920,
                104,
            )

            val unit = logIntakeUnit(unitDelegate)
            impl.X(-1494462917)
            var onUnitSelect = impl.L()
            if (onUnitSelect == empty) {
                onUnitSelect = B4.c_2 { v ->
                    setLogIntakeUnit(unitDelegate, v as String)
                    n4.E_2.a
                }
                impl.h0(onUnitSelect)
            }
            impl.q(false)
            UnitChips(unit, onUnitSelect as B4.c_2, null, composer, 48, 4)

            val typography = c2_2.a().x
            E3_2.b(
                "When", null, c2_2.a().l, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                typography.h, composer, 6, 0, 65530,
            )
            // "Just now" uses the current time; "Earlier" asks for a date and a
            // 24 hour time.
            h1_2.i(null, e0.c_2.d(-411809743, LogIntakeWhenChips(earlierDelegate), composer), composer, 48, 1)
            if (logIntakeEarlier(earlierDelegate)) {
                val date = logIntakeDate(dateDelegate)
                impl.X(-1494453733)
                var onDatePick = impl.L()
                if (onDatePick == empty) {
                    onDatePick = B4.c_2 { v ->
                        setLogIntakeDate(dateDelegate, v as LocalDate)
                        n4.E_2.a
                    }
                    impl.h0(onDatePick)
                }
                impl.q(false)
                DateButton(
                    "Date",
                    date,
                    onDatePick as B4.c_2,
                    androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                    composer,
                    3462,
                    0,
                )

                val time = logIntakeTime(timeDelegate)
                impl.X(-1494451365)
                var onTimeChange = impl.L()
                if (onTimeChange == empty) {
                    onTimeChange = B4.c_2 { v ->
                        setLogIntakeTime(timeDelegate, v as String)
                        n4.E_2.a
                    }
                    impl.h0(onTimeChange)
                }
                impl.q(false)
                h1_2.p(
                    time, onTimeChange as B4.c_2, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                    "Time (24 hour, HH:MM)", null, null, null, null, true, 0, 0, null, null, null, false, false,
                    false, null, false, false, false, null, composer, 100666800, 0, 6, 3145456,
                )
                Hint("Saved as entered now, with the time you give as when it happened.", null, composer, 6, 2)
            }
            impl.q(false)
        } else {
            // Other statuses store no amount or time.
            impl.X(-1494443545)
            // The status label is lowercased to fit mid-sentence in the hint.
            val label = SpecLabels.intake(logIntakeStatus(statusDelegate)).lowercase()
            Hint("No amount or time is stored for a $label entry.", null, composer, 0, 2)
            impl.q(false)
        }

        // --- Optional note -----------------------------------------------
        val note = logIntakeNote(noteDelegate)
        impl.X(-1494439909)
        var onNoteChange = impl.L()
        if (onNoteChange == empty) {
            onNoteChange = B4.c_2 { v ->
                setLogIntakeNote(noteDelegate, v as String)
                n4.E_2.a
            }
            impl.h0(onNoteChange)
        }
        impl.q(false)
        h1_2.p(
            note, onNoteChange as B4.c_2, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
            "Note (optional)", null, null, null, null, false, 1, 4, null, null, null, false, false, false, null,
            false, false, false, null, composer, 805309872, 6, 0, 4192752,
        )
        ErrorLine(logIntakeError(errDelegate), null, composer, 0, 2)

        // The save callback is remembered per service, substance, snackbar and
        // dismiss callback.
        impl.X(-1494434537)
        val keysChanged = impl.i(service) or impl.g(substance) or impl.i(snack) or impl.g(onDismiss)
        var onSave = impl.L()
        // The callback is rebuilt when any of its four keys changed or nothing was remembered yet.
        // Either way it reads the delegates only when pressed, so it saves their values at that
        // time.
        if (keysChanged || onSave == empty) {
            onSave = a_2 { save() }
            impl.h0(onSave)
        }
        impl.q(false)
        h1_2.e(
            "Save", onSave as a_2, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), null, null, false,
            null, null, composer, 390, 248,
        )
        Hint(
            "Logging reported use is not a prescription. Clinical review is appropriate before adding a compound or changing a regimen.",
            null,
            composer,
            6,
            2,
        )
        // This closes the column node opened at the start of the body. Every group opened since
        // then has been closed with a matching call.
        impl.q(true)
    }

    /**
     * The current time is read once, at the moment Save is pressed, so a "just now" dose records
     * the press time rather than any earlier render time.
     */
    private fun save(): n4.E_2 {
        val currentTimeMillis = System.currentTimeMillis()
        // Only a taken dose carries a time: now, or the entered date and time.
        val at: Long? = if (logIntakeStatus(statusDelegate) != IntakeStatus.TAKEN) {
            null
        } else if (!logIntakeEarlier(earlierDelegate)) {
            currentTimeMillis
        } else {
            IntakeLogic.toEpoch(logIntakeDate(dateDelegate), logIntakeTime(timeDelegate))
        }
        // A taken dose gets a null time only from IntakeLogic.toEpoch, since the "just now" branch
        // always yields a value. The entry is then refused before the service is called.
        if (logIntakeStatus(statusDelegate) == IntakeStatus.TAKEN && at == null) {
            setLogIntakeError(errDelegate, "Time must look like 14:30.")
            return n4.E_2.a
        }
        val parsed: Parsed<IntakeEvent> = service.logIntake(
            substance.id,
            IntakeInput(
                logIntakeStatus(statusDelegate),
                logIntakeAmount(amountDelegate),
                logIntakeUnit(unitDelegate),
                at,
                logIntakeNote(noteDelegate),
            ),
        )
        // On success the snackbar is shown before the sheet is dismissed. On failure the service
        // message goes to the error line and the sheet stays open with its inputs kept.
        when (parsed) {
            is Parsed.Ok -> {
                snack.c("Saved", null, null)
                onDismiss.invoke()
            }
            is Parsed.Err -> setLogIntakeError(errDelegate, parsed.message)
        }
        return n4.E_2.a
    }
}

// One chip per intake status; picking one clears the error.
private class LogIntakeStatusChips(
    private val statusDelegate: j0_2,
    private val errDelegate: j0_2,
) : B4.f_2 {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as z0_2, composer as W.o_2, (changed as Number).toInt())
        return n4.E_2.a
    }

    fun invoke(scope: z0_2, composer: W.o_2, changed: Int) {
        // This is the same skip check as in the sheet body.
        if ((changed and 0x11) == 16) {
            val impl = composer as t_2
            if (impl.C()) {
                impl.Q()
                return
            }
        }
        // There is one chip per IntakeStatus value, in declaration order. Exactly one is selected,
        // because each is compared against the same current status.
        for (status in IntakeStatus.values()) {
            val label = SpecLabels.intake(status)
            val selected = logIntakeStatus(statusDelegate) == status
            val impl = composer as t_2
            impl.X(534363367)
            // The callback is keyed on its own status, so a chip whose slot now holds a different
            // status gets a new callback instead of setting the old one.
            val statusChanged = impl.g(status)
            var onClick = impl.L()
            if (statusChanged || onClick == W.n_2.b) {
                onClick = a_2 {
                    setLogIntakeStatus(statusDelegate, status)
                    // The error is cleared together with the status change, so a message about the
                    // old choice is not left under the new one.
                    setLogIntakeError(errDelegate, null)
                    n4.E_2.a
                }
                impl.h0(onClick)
            }
            impl.q(false)
            h1_2.g(label, selected, onClick as a_2, null, null, null, false, null, impl, 0, 248)
        }
    }
}

// "Just now" and "Earlier" chips for when a taken dose happened.
private class LogIntakeWhenChips(
    private val earlierDelegate: j0_2,
) : B4.f_2 {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as z0_2, composer as W.o_2, (changed as Number).toInt())
        return n4.E_2.a
    }

    fun invoke(scope: z0_2, composer: W.o_2, changed: Int) {
        if ((changed and 0x11) == 16) {
            val impl = composer as t_2
            if (impl.C()) {
                impl.Q()
                return
            }
        }
        // Both chips read the same flag, so exactly one of "Just now" and "Earlier" is shown as
        // selected.
        val justNow = !logIntakeEarlier(earlierDelegate)
        val impl = composer as t_2
        impl.X(-1183159104)
        val empty = W.n_2.b
        var onJustNow = impl.L()
        if (onJustNow == empty) {
            onJustNow = a_2 {
                setLogIntakeEarlier(earlierDelegate, false)
                n4.E_2.a
            }
            impl.h0(onJustNow)
        }
        impl.q(false)
        h1_2.g("Just now", justNow, onJustNow as a_2, null, null, null, false, null, impl, 390, 248)

        val earlier = logIntakeEarlier(earlierDelegate)
        impl.X(-1183157537)
        var onEarlier = impl.L()
        if (onEarlier == empty) {
            onEarlier = a_2 {
                setLogIntakeEarlier(earlierDelegate, true)
                n4.E_2.a
            }
            impl.h0(onEarlier)
        }
        impl.q(false)
        h1_2.g("Earlier", earlier, onEarlier as a_2, null, null, null, false, null, impl, 390, 248)
    }
}
