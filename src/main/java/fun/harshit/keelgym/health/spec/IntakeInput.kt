package `fun`.harshit.keelgym.health.spec

import `fun`.harshit.keelgym.model.IntakeStatus

/**
 * A user intake entry as typed. [amount] and [note] are raw text; [build][IntakeLogic.build]
 * trims and validates them.
 */
data class IntakeInput(
    val status: IntakeStatus,
    val amount: String = "",
    val unit: String? = null,
    val administeredAt: Long? = null,
    val note: String = "",
)
