package `fun`.harshit.keelgym.ui.spec.health

import `fun`.harshit.keelgym.model.WellbeingEvent

/**
 * Holds the form kind + optional existing event being edited.
 */
internal class FormState(val kind: Form, val existing: WellbeingEvent?)
