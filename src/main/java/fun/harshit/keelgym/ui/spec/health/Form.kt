package `fun`.harshit.keelgym.ui.spec.health

/** Which entry form is currently open. */
internal enum class Form {
    /**
     * There are only three kinds. FormState pairs one of them with an optional event being edited.
     */
    DAILY,
    BP,
    LAB
}
