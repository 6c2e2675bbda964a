package `fun`.harshit.keelgym.health.spec

/**
 * Standing plain-language notes on the screen.
 *
 * Each is a disclaimer about this record, not a safety instruction. None of
 * these strings suggest a compound, a dose, an interval or a cycle, and none
 * rate how safe anything is.
 */
object SpecHealthText {

    /**
     * These strings are shown as written; any rewording must still suggest no compound, dose,
     * interval or cycle.
     */
    const val SCOPE = "Your own record of what you report. It never suggests a " +
        "compound, a dose, an interval or a cycle, and it does not rate " +
        "how safe anything is."

    const val NOT_A_PRESCRIPTION = "Logging reported use is not a prescription. " +
        "Clinical review is appropriate before adding a compound or " +
        "changing a regimen."

    const val REMINDERS = "Nothing here creates a reminder. Reminders are set up " +
        "by hand in the Doses tab."

    const val PRIVACY = "Stays encrypted on this phone unless you turn on health " +
        "sync, and is left out of exports by default."

    /**
     * The adherence figure depends on a confirmed schedule; NO_SCHEDULE covers the case without
     * one.
     */
    const val SCHEDULE_CONFIRM = "Confirm only a schedule that you or your " +
        "clinician actually set. It enables an adherence figure; it never " +
        "creates doses, and changing it never rewrites what you logged."

    const val NO_SCHEDULE = "No confirmed schedule, so there is no adherence figure."
}
