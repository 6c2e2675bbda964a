/*
 * Writes seed data in order: baselines, then substances if asked, then the program version,
 * stopping at the first failed step. Each step runs under its own fixed request id. The result is
 * a SeedReport with the counts written so far and any error message.
 */
package `fun`.harshit.keelgym.model

/**
 * Idempotent install of the authored PPLA v1 seed: baselines, substances (optional), and the program version,
 * ACTIVE unless [load] is told otherwise. Re-running is a no-op once the program version exists.
 */
object SeedLoader {
    const val REQUEST_PROGRAM = "seed:sample-ppla-v1:program"
    const val REQUEST_BASELINES = "seed:sample-ppla-v1:baselines"
    const val REQUEST_SUBSTANCES = "seed:sample-ppla-v1:substances"

    fun load(
        store: GymModelStore,
        now: Long = System.currentTimeMillis(),
        activate: Boolean = true,
        includeSubstances: Boolean = true,
    ): SeedReport {
        // Only the program version is checked, and it is written last, so a run that failed
        // earlier will write baselines and substances again on retry. The counts here come from
        // the store, not from the seed data.
        if (store.programVersion("jordan-ppla@v1") != null) {
            return SeedReport(
                programSaved = true,
                baselines = store.baselines().size,
                substances = store.substances().size,
                alreadyLoaded = true,
            )
        }

        val baselinesOutcome = store.saveBaselines(SeedData.baselines, Opts(requestId = REQUEST_BASELINES, anyRevision = true), "seed")
        if (baselinesOutcome is Outcome.Fail) {
            // On failure the counts cover only the steps already done, so a baseline failure
            // reports 0 and 0.
            return SeedReport(false, 0, 0, false, baselinesOutcome.error.message)
        }

        val substancesLoaded = if (includeSubstances) {
            val writes = SeedData.substances.map {
                Write("substance", it.id, modelJson.encodeToJsonElement(Substance.serializer(), it), null, true, origin = "seed")
            }
            val substancesOutcome = store.core.apply(REQUEST_SUBSTANCES, writes)
            if (substancesOutcome is Outcome.Fail) {
                return SeedReport(false, SeedData.baselines.size, 0, false, substancesOutcome.error.message)
            }
            SeedData.substances.size
        } else {
            0
        }

        // With activate false the program is saved as DRAFT with a null timestamp, and with true
        // as ACTIVE stamped with now.
        val programOutcome = store.saveProgramVersion(SeedData.program(if (activate) ProgramStatus.ACTIVE else ProgramStatus.DRAFT,
            if (activate) now else null), Opts(requestId = REQUEST_PROGRAM, anyRevision = true), "seed")
        if (programOutcome is Outcome.Fail) {
            // Baselines and substances written earlier are not rolled back, so the report still
            // counts them.
            return SeedReport(false, SeedData.baselines.size, substancesLoaded, false, programOutcome.error.message)
        }

        return SeedReport(
            programSaved = true,
            baselines = SeedData.baselines.size,
            substances = substancesLoaded,
            alreadyLoaded = false,
        )
    }
}
