package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/** The substance register. */
@Serializable
data class Substance(
    val id: String,
    val name: String,
    val category: String,
    /** What is going on right now. */
    val status: SubstanceStatus,
    /** The actual compound / preparation. */
    val formulation: String? = null,
    val route: String? = null,
    /** What the user *reports*. */
    val reportedRegimen: ReportedRegimen? = null,
    val prescriptionStatus: PrescriptionStatus = PrescriptionStatus.UNKNOWN,
    val confirmedSchedule: ConfirmedSchedule? = null,
    /** A sentence, not a state — e.g. "a plan, not a current cycle". */
    val statusNote: String? = null,
    val note: String = "",
)
