package `fun`.harshit.keelgym.health.spec

import `fun`.harshit.keelgym.model.PrescriptionStatus
import `fun`.harshit.keelgym.model.RegimenKind
import `fun`.harshit.keelgym.model.SubstanceStatus

/**
 * The editable form state for a substance. Plain strings, the way a form holds them, so the screen needs
 * no parsing of its own. [SubstanceLogic.build] turns it into a validated [Substance] or an honest error.
 *
 * Optional things are left as empty strings rather than null: this is UI state, not the domain model, and
 * an empty field is exactly what that is. `build` reads them as absent.
 */
data class SubstanceInput(
    val name: String,
    val category: String,
    val status: SubstanceStatus,
    val statusNote: String = "",
    val regimenKind: RegimenKind = RegimenKind.REPORTED,
    /** The amount as typed, for instance "500". Blank when not recorded. */
    val amount: String = "",
    val unit: String? = null,
    /** The interval in days as typed, for instance "7". Blank when not recorded. */
    val intervalDays: String = "",
    val regimenNote: String = "",
    val prescription: PrescriptionStatus = PrescriptionStatus.UNKNOWN,
    val note: String = "",
)
