package `fun`.harshit.keelgym.health

import `fun`.harshit.keelgym.logic.Reminder
import kotlinx.serialization.Serializable

/** Serializable container for all stored health records. */
@Serializable
data class HealthData(
    val compounds: List<Compound> = emptyList(),
    val vials: List<Vial> = emptyList(),
    val doses: List<Dose> = emptyList(),
    val cycles: List<CyclePlan> = emptyList(),
    val panels: List<Panel> = emptyList(),
    val ranges: Map<String, RangeOverride> = emptyMap(),
    val vitals: List<Vital> = emptyList(),
    val effects: List<SideEffect> = emptyList(),
    val checkins: List<CheckIn> = emptyList(),
    val reminders: List<Reminder> = emptyList(),
    val siteRestDays: Int = 7,
    val proposals: List<Proposal> = emptyList(),
)
