package `fun`.harshit.keelgym.logic.spec.setup

/** A suggested machine for an exercise, with the equipment draft it would create. */
data class EquipmentSuggestion(val exerciseId: String, val name: String, val draft: EquipmentDraft)
