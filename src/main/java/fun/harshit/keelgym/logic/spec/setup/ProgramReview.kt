package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.ExercisePrescription
import `fun`.harshit.keelgym.model.ProgramStatus
import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.model.SessionPlan
import `fun`.harshit.keelgym.model.StepKind
import `fun`.harshit.keelgym.model.Validate

/**
 * Proposing a program version, and comparing it to the one it replaces.
 *
 * A new version is a copy of its base: every prescription gets a new id
 * (`"${newVersionId}:${oldLocalId}"`), and the base version itself is
 * left as it was.
 */
object ProgramReview {

    /** Upper bound for a prescription's working sets. */
    const val MAX_SETS: Int = 12

    /**
     * Every prescribed line of the base version's training sessions, with
     * the edited set count clamped to 0..[MAX_SETS].
     */
    fun rows(
        base: ProgramVersion,
        edits: Map<String, Int>,
    ): List<ChangeRow> {
        // Only training sessions give rows, yet build applies edits to prescriptions in every
        // session.
        val training = base.orderedSessions.filter { it.kind == StepKind.TRAINING }
        return training.flatMap { s ->
            s.prescriptions.sortedBy { it.order }.map { r ->
                ChangeRow(
                    sessionKey = s.key,
                    sessionLabel = s.label,
                    prescriptionId = r.id,
                    exerciseId = r.exerciseId,
                    name = r.name.ifBlank { r.exerciseId },
                    oldSets = r.workingSets,
                    newSets = (edits[r.id] ?: r.workingSets).coerceIn(0, MAX_SETS),
                    perSide = r.perSide,
                )
            }
        }
    }

    /** Rows, per-session totals, blockers and warnings for the review step, in one pass. */
    fun summarize(
        base: ProgramVersion,
        edits: Map<String, Int>,
        rationale: String,
    ): ReviewSummary {
        val rows = rows(base, edits)
        val changed = rows.filter { it.changed }

        // groupBy keeps first-appearance order and never makes an empty group, so first() cannot
        // throw.
        val bySession = rows.groupBy { it.sessionKey }.map { (key, rs) ->
            SessionTotalChange(
                sessionKey = key,
                label = rs.first().sessionLabel,
                oldSets = rs.sumOf { it.oldSets },
                newSets = rs.sumOf { it.newSets },
            )
        }

        val blockers = buildList {
            if (changed.isEmpty()) add("Change at least one set count.")
            if (rationale.isBlank()) add("Write why you are changing it.")
        }

        val warnings = buildList {
            // Counts distinct exercises, so one exercise changed on two days gives no warning.
            if (changed.map { it.exerciseId }.toSet().size > 1) add(
                "More than one exercise changes. The program notes suggest changing " +
                    "one thing at a time so the result is readable.",
            )
            // Zero is allowed - it removes the line from that day - so say so once.
            if (changed.any { it.newSets == 0 }) add(
                "A set count of 0 takes that exercise out of the day.",
            )
            // Only an increase warns; lowering ab sets passes silently.
            val abUp = changed.filter { it.exerciseId == "ab-crunch" && it.newSets > it.oldSets }
            if (abUp.isNotEmpty()) add(
                "More ab sets are a review decision after two rotations, " +
                    "only if recovery supports it.",
            )
            // Always added, so warnings are never empty.
            add("Past sessions keep the program they started with.")
        }

        return ReviewSummary(
            rows = rows,
            totals = bySession,
            changedCount = changed.size,
            warnings = warnings,
            blockers = blockers,
        )
    }

    /**
     * The lines whose set count differs between [old] and [version],
     * ordered by day and then by position in the day.
     */
    fun compare(old: ProgramVersion, version: ProgramVersion): List<ChangeRow> {
        // toMap keeps the last pair when two prescriptions share day, exercise and order.
        data class K(val day: String, val ex: String, val order: Int)

        // Each prescription keyed by day, exercise and position, with its session.
        fun index(version: ProgramVersion): Map<K, Pair<SessionPlan, ExercisePrescription>> =
            version.orderedSessions.flatMap { s ->
                s.prescriptions.map { r -> K(s.key, r.exerciseId, r.order) to (s to r) }
            }.toMap()

        val oldSets = index(old)
        val newSets = index(version)

        // Days sort by key text, not session order; the exercise is not part of the sort.
        val keys = (oldSets.keys + newSets.keys).sortedWith(
            compareBy(K::day, K::order)
        )
        return keys.mapNotNull { key ->
            val o = oldSets[key]
            val n = newSets[key]
            // The key came from one of the maps, so the null branch is never taken; the new side
            // wins.
            val (session, prescription) = n ?: o ?: return@mapNotNull null
            ChangeRow(
                sessionKey = key.day,
                sessionLabel = session.label,
                prescriptionId = prescription.id,
                exerciseId = key.ex,
                name = prescription.name.ifBlank { key.ex },
                oldSets = o?.second?.workingSets ?: 0,
                newSets = n?.second?.workingSets ?: 0,
                perSide = prescription.perSide,
            )
        }.filter { it.changed }
    }

    /** One more than the highest version number among [all] for [programId]; 1 if there is none. */
    fun nextVersionNumber(all: List<ProgramVersion>, programId: String): Int =
        (all.filter { it.programId == programId }.maxOfOrNull { it.version } ?: 0) + 1

    /**
     * Compose the new draft version from [base] with the edited set counts.
     *
     * Refuses with the summary's blockers when it cannot be saved, when the
     * next version id already exists in [all], or with the validation
     * messages when the composed version does not pass
     * `Validate.programVersion`.
     */
    fun build(
        base: ProgramVersion,
        all: List<ProgramVersion>,
        edits: Map<String, Int>,
        rationale: String,
    ): Built<ProgramVersion> {
        val summary = summarize(base, edits, rationale)
        if (!summary.canSave) {
            return Built(null, summary.blockers)
        }
        // Numbered from every version of the program, not base + 1: basing on v2 while v3 exists
        // gives v4.
        val nextVersion = nextVersionNumber(all, base.programId)
        val newVersionId = "${base.programId}@v$nextVersion"
        // Versions can exist whose number does not match their id, so the id is checked
        // separately.
        if (all.any { it.id == newVersionId }) {
            return Built(null, listOf("Version $nextVersion already exists."))
        }

        // The trailing colon keeps "p@v1" from matching ids under "p@v10".
        val oldPrefix = "${base.id}:"

        // Moves a prescription id from the base version's namespace into the new one.
        fun reId(oldId: String): String =
            if (oldId.startsWith(oldPrefix)) "$newVersionId:${oldId.removePrefix(oldPrefix)}"
            else "$newVersionId:$oldId"

        val sessions = base.orderedSessions.map { s ->
            s.copy(
                prescriptions = s.prescriptions.map { r ->
                    r.copy(
                        id = reId(r.id),
                        // Typed input is clamped to 0..MAX_SETS.
                        workingSets = (edits[r.id] ?: r.workingSets).coerceIn(0, MAX_SETS),
                    )
                },
            )
        }

        // A new version starts as an inactive draft that points back to its base.
        val proposed = base.copy(
            id = newVersionId,
            version = nextVersion,
            orderedSessions = sessions,
            basedOnVersion = base.version,
            changeReason = rationale.trim(),
            effectiveFrom = null,
            status = ProgramStatus.DRAFT,
        )

        // Structural check on the composed version; any error refuses the build.
        val errors = Validate.programVersion(proposed)
        if (errors.isNotEmpty()) return Built(null, errors.map { it.message })

        // Warnings are returned only with a successful build.
        return Built(proposed, emptyList(), summary.warnings)
    }
}
