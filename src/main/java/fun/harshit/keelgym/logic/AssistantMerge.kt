package `fun`.harshit.keelgym.logic

/**
 * Pure decisions for program-assistant re-imports (3-way merge). The user's OWN edits always win:
 * refresh only when the incoming plan is STRICTLY newer than what was imported AND untouched locally.
 */
object AssistantMerge {

    enum class Decision { IGNORE, REPLACE, FLAG_UPDATE }

    /** Import cursor: take the incoming value when it is 1 to 19 digits; anything else keeps the
     *  stored value. */
    fun cursor(old: String, s: String?): String {
        val v = s ?: return old
        if (v.isEmpty() || v.length > 19 || v.any { !it.isDigit() }) return old
        return v
    }

    /**
     * @param exists        a previous assistant import of this plan exists
     * @param localSrcAt    the plan's updatedAt the local rows were built from
     * @param localEdited   local rows were modified after import
     * @param incomingAt    the incoming plan's updatedAt
     * @param removedAt     cursor of a plan the user deleted (0 = none)
     */
    fun decide(
        exists: Boolean,
        localSrcAt: Long,
        localEdited: Boolean,
        incomingAt: Long,
        removedAt: Long = 0L,
    ): Decision = when {
        // Checked before existence, so a deleted plan returns only when it is strictly newer than
        // the deletion.
        removedAt > 0L && incomingAt <= removedAt -> Decision.IGNORE // user deleted it; don't resurrect
        !exists -> Decision.REPLACE
        // Equal timestamps are ignored. Only a strictly newer plan refreshes.
        incomingAt <= localSrcAt -> Decision.IGNORE
        // Local edits are never overwritten; the update is only flagged.
        localEdited -> Decision.FLAG_UPDATE
        else -> Decision.REPLACE
    }
}
