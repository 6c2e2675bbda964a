/*
 * Builds the daily check-in form: seven rating rows, an hours-slept field, a notes field and a
 * save button. Each input writes through a small private setter that copies the CheckIn held in
 * checkInState, or replaces the sleep text, so the caller's state holds the edits. On save, the
 * sleep text is parsed and merged into the check-in. upsertCheckIn then places that check-in into
 * the health data's check-in list, inside the function passed to hedit.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.CheckIn
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.ui.readNum as num

@Composable
internal fun ColumnScope.DailyLogTabContent(
    checkInState: MutableState<CheckIn>,
    sleepHoursState: MutableState<String>,
    context: Context
) {
    Text("Today", style = ThemeParser.currentTheme().textStyles.heading)
    Hint("1 is low, 5 is high. Skip what you do not track.")
    // Each rate row shows the current field value, and its callback stores the picked number
    // through the matching setter, which reads checkInState at the moment of the call.
    rate("Mood", checkInState.value.mood, r@{
        setMood(it, checkInState)
    })
    rate("Sleep quality", checkInState.value.sleepQ, r@{
        setSleepQuality(it, checkInState)
    })
    rate("Libido", checkInState.value.libido, r@{
        setLibido(it, checkInState)
    })
    rate("Energy", checkInState.value.energy, r@{
        setEnergy(it, checkInState)
    })
    rate("Appetite", checkInState.value.appetite, r@{
        setAppetite(it, checkInState)
    })
    rate("Motivation", checkInState.value.motivation, r@{
        setMotivation(it, checkInState)
    })
    rate("Joint pain", checkInState.value.joints, r@{
        setJoints(it, checkInState)
    })
    // Hours slept stays raw text in its own state rather than in the CheckIn, so the field keeps
    // exactly what was typed; it reaches sleepH only when Save is pressed.
    NumField(
        value = sleepHoursState.value,
        onValueChange = r@{
            setSleepHours(
                sleepHoursState,
                it
            )
        },
        modifier = Modifier.fillMaxWidth(1f).padding(top = SpacingTokens.spacingMd),
        label = "Hours slept"
    )
    UiComponents.LabeledCard(checkInState.value.notes, onValueChange = r@{
        setNotes(
            checkInState,
            it
        )
    },
        modifier = Modifier.fillMaxWidth(1f).padding(top = SpacingTokens.spacingMd),
        label = "Notes",
        singleLine = true
    )
    UiComponents.ActionButton("Save today", onClick = {
        val c =
            checkInState.value
        val h =
            num(sleepHoursState.value)
                ?: 0.0
        hedit(context) {
            // The function given to hedit returns a copy of the health data whose checkins list
            // has this day's entry replaced or added. c and h are read once at click time, so the
            // saved entry is the form's state at that moment.
            it.copy(
                checkins = upsertCheckIn(
                    c.copy(
                        sleepH = h
                    ), it
                )
            )
        }
        Unit
    }, modifier = Modifier.padding(top = SpacingTokens.spacingMd))
}

/**
 * Each setter copies the current CheckIn with one field changed and assigns the new object back;
 * assigning a new value to the MutableState is how readers of checkInState see the change.
 */
private fun setMood(value: Int, checkInState: MutableState<CheckIn>) {
    checkInState.value = checkInState.value.copy(mood = value)
}

private fun setSleepQuality(value: Int, checkInState: MutableState<CheckIn>) {
    checkInState.value = checkInState.value.copy(sleepQ = value)
}

private fun setLibido(value: Int, checkInState: MutableState<CheckIn>) {
    checkInState.value = checkInState.value.copy(libido = value)
}

private fun setEnergy(value: Int, checkInState: MutableState<CheckIn>) {
    checkInState.value = checkInState.value.copy(energy = value)
}

private fun setAppetite(value: Int, checkInState: MutableState<CheckIn>) {
    checkInState.value = checkInState.value.copy(appetite = value)
}

private fun setMotivation(value: Int, checkInState: MutableState<CheckIn>) {
    checkInState.value = checkInState.value.copy(motivation = value)
}

private fun setJoints(value: Int, checkInState: MutableState<CheckIn>) {
    checkInState.value = checkInState.value.copy(joints = value)
}

private fun setSleepHours(
    sleepHoursState: MutableState<String>,
    value: String
) {
    sleepHoursState.value = value
}

private fun setNotes(checkInState: MutableState<CheckIn>, value: String) {
    checkInState.value = checkInState.value.copy(notes = value)
}

// Drops any check-in for the same day and appends the given one.
private fun upsertCheckIn(c: CheckIn, d: HealthData): List<CheckIn> {
    // Every earlier entry with c's day is removed, duplicates included, and c goes last whatever
    // its day: days [3, 5, 4, 5] with c.day 5 give [3, 4, c].
    return d.checkins.filter { it.day != c.day } + c
}
