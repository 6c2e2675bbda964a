/*
 * Builds list rows for program versions, each titled, summarised and given its allowed status
 * changes; withStatus returns a copy with a new status.
 */
package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.ProgramStatus
import `fun`.harshit.keelgym.model.ProgramVersion

object VersionList {
    /**
     * Sorting by programId then newest version first keeps each program's versions together,
     * latest on top.
     */
    fun rows(all: List<ProgramVersion>): List<VersionRow> =
        all.sortedWith(compareBy(ProgramVersion::programId).thenByDescending(ProgramVersion::version)).map { v ->
            val acts = when (v.status) {
                // A draft may be activated or archived, an active version only archived, an
                // archived one only reactivated.
                ProgramStatus.DRAFT -> listOf(VersionAction.ACTIVATE, VersionAction.ARCHIVE)
                ProgramStatus.ACTIVE -> listOf(VersionAction.ARCHIVE)
                ProgramStatus.ARCHIVED -> listOf(VersionAction.ACTIVATE)
            }
            VersionRow(
                v.id,
                "${v.name.ifBlank { v.programId }} v${v.version}",
                statusLabel(v.status),
                v.status,
                buildList {
                    // Subtitle parts joined by " · ": counts, then base version and non-blank
                    // change reason when present.
                    val p = ProgramView.overview(v)
                    add("${p.trainingDays} training days, ${p.totalWorkingSets} working sets")
                    v.basedOnVersion?.let { add("based on version $it") }
                    v.changeReason?.takeIf(String::isNotBlank)?.let(::add)
                 }.joinToString(" · "), acts,
            )
        }

    fun statusLabel(status: ProgramStatus) = when (status) {
        ProgramStatus.DRAFT -> "Draft"; ProgramStatus.ACTIVE -> "Active"; ProgramStatus.ARCHIVED -> "Archived"
    }

    fun withStatus(v: ProgramVersion, status: ProgramStatus) = v.copy(status = status)
}
