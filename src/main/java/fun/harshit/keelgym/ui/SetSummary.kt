package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.SetEntry

/** One set's label: its load followed by "x reps", or by the hold time in seconds. */
internal object SetSummary : (SetEntry) -> CharSequence {
    override fun invoke(s: SetEntry): CharSequence {
    val load = s.weight?.toDouble()?.let { Settings.show(it) }.orEmpty()
    // Reps win over hold time, and toInt drops fractions, so 8.9 reps gives "x8". With neither
    // set, the text is empty.
    val volume = s.reps?.let { "x" + it.toInt() } ?: s.timeSec?.let { "${it.toInt()}s" }.orEmpty()
    return load + volume
}
}
