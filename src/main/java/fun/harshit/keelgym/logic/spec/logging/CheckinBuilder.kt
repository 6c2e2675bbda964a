/*
 * Turns raw check-in form values into a RecoveryCheckin wrapped in Edit.Ok, or returns Edit.Err
 * with the first failing message; pain, fatigue and sleep are checked in that order, so only one
 * error is reported.
 */
package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.RecoveryCheckin

/**
 * Recovery check-in validation. Pure.
 * Blank optional text becomes null.
 */
object CheckinBuilder {
    fun build(
        pain: Int?,
        fatigue: Int?,
        sleepText: String,
        nextNote: String,
        notes: String = "",
    ): Edit<RecoveryCheckin> {
        // A null score passes as unrated; only a given score outside 0 to 10, such as 11, fails.
        if (pain != null && pain !in 0..10) return Edit.Err("Pain must be between 0 and 10.")
        if (fatigue != null && fatigue !in 0..10) return Edit.Err("Fatigue must be between 0 and 10.")
        // An Empty parse stores null sleep, and a Bad parse's own message is returned unchanged.
        val sleep = when (val n = LogParse.decimal(sleepText, "Sleep")) {
            is LogParse.Num.Empty -> null
            is LogParse.Num.Bad -> return Edit.Err(n.message)
            is LogParse.Num.Value ->
                if (n.v > 24.0) {
                    return Edit.Err("Sleep must be 24 hours or less.")
                } else n.v
        }
        return Edit.Ok(
            RecoveryCheckin(
                pain,
                fatigue,
                sleep,
                nextNote.trim().ifEmpty { null },
                notes.trim().ifEmpty { null },
            ),
        )
    }
}
