package `fun`.harshit.keelgym.logic

/**
 * Incremental personal-records engine: folds workouts into per-exercise
 * running records and reports every record broken along the way.
 *
 * No hits are reported for an exercise's first session (no prior sessions),
 * and a record only counts as broken when a previous best above zero existed.
 */
object PrEngine {

    data class Records(
        val bestWeight: Double = 0.0,
        /** Best estimated one-rep max. */
        val bestE1rm: Double = 0.0,
        /** Heaviest load per rep count (1..12). */
        val byReps: Map<Int, Double> = emptyMap(),
        val bestReps: Int = 0,
        val bestTime: Int = 0,
        /** All-time best single-session volume for the exercise. */
        val bestVolume: Double = 0.0,
        /** Sessions where the exercise had a completed set. */
        val sessions: Int = 0,
    )

    /** One broken record of the given [kind]. */
    data class Hit(val kind: String, val value: Double, val reps: Int = 0) {
        fun label(): String = when (kind) {
            "weight" -> "Weight PR"
            "e1rm" -> "e1RM PR"
            "rep" -> "${reps}RM PR"
            "reps" -> "Reps PR"
            "time" -> "Time PR"
            "volume" -> "Volume PR"
            else -> "PR"
        }
    }

    class Result(
        val records: Map<String, Records>,
        /** Key is the set id, or `wx:<workoutExerciseId>` for session volume. */
        val hits: Map<String, List<Hit>>,
    )

    /**
     * Fold one workout exercise into running [before] records, returning the
     * updated records and this session's [Hit]s.
     */
    fun apply(
        before: Records,
        we: WorkoutExercise,
        ex: Exercise?,
        bodyweightKg: Double?,
        formula: String,
        types: List<SetType>,
    ): Pair<Records, Map<String, List<Hit>>> {
        // The first session only establishes records; it reports no hits.
        val rite = before.sessions == 0
        var r = before
        val hits = HashMap<String, MutableList<Hit>>()
        var workoutVolume = 0.0
        for (s in we.sets) {
            if (!s.done) continue
            val st = SetTypes.find(s.type, types)
            // Volume is added before the PR-type check, so sets whose type is excluded from
            // records still count toward session volume.
            workoutVolume += Calc.volume(ex, s, bodyweightKg, types)
            if (!st.pr) continue
            val h = mutableListOf<Hit>()
            val load = Calc.load(ex, s, bodyweightKg)
            val reps = s.reps ?: 0
            // A bodyweight set with a negative weight only gets the plain reps check below.
            if (load != null && load > 0 && reps > 0 && !(ex?.bw == "bw" && !((s.weight ?: 0.0) >= 0))) {
                when (ex?.bw) {
                    "bw", "assisted", "added" -> {
                        // Bodyweight-based loads only count toward e1RM and, when unweighted, reps.
                        val e = Calc.e1rm(load, reps, formula, s.rir)
                        // The 1e-6 margin keeps an equal e1RM with floating-point noise from
                        // counting as a new record.
                        if (e > r.bestE1rm + 1e-6) {
                            if (!rite && r.bestE1rm > 0) h.add(Hit("e1rm", e, reps))
                            r = r.copy(bestE1rm = e)
                        }
                        if (reps > r.bestReps && (s.weight ?: 0.0) <= 0) {
                            if (!rite && r.bestReps > 0) h.add(Hit("reps", reps.toDouble(), reps))
                            r = r.copy(bestReps = reps)
                        }
                    }
                    else -> {
                        if (load > r.bestWeight) {
                            if (!rite && r.bestWeight > 0) h.add(Hit("weight", load, reps))
                            r = r.copy(bestWeight = load)
                        }
                        val e = Calc.e1rm(load, reps, formula, s.rir)
                        if (e > r.bestE1rm + 1e-6) {
                            if (!rite && r.bestE1rm > 0) h.add(Hit("e1rm", e, reps))
                            r = r.copy(bestE1rm = e)
                        }
                        // Only rep counts 1 to 12 are tracked; a 13-rep set can still set weight
                        // and e1RM records but never a rep record.
                        if (reps in 1..12) {
                            val prev = r.byReps[reps] ?: 0.0
                            if (load > prev) {
                                if (!rite && prev > 0) h.add(Hit("rep", load, reps))
                                r = r.copy(byReps = r.byReps + (reps to load))
                            }
                        }
                    }
                }
            } else if (reps > 0 && (s.weight ?: 0.0) <= 0 && (load == null || load <= 0) && reps > r.bestReps) {
                if (!rite && r.bestReps > 0) h.add(Hit("reps", reps.toDouble(), reps))
                r = r.copy(bestReps = reps)
            }
            val sec = s.timeSec ?: 0
            // Time records only come from sets with no reps and no positive weight.
            if (sec > 0 && reps == 0 && (s.weight ?: 0.0) <= 0 && sec > r.bestTime) {
                if (!rite && r.bestTime > 0) h.add(Hit("time", sec.toDouble()))
                r = r.copy(bestTime = sec)
            }
            // Sets that broke nothing get no entry, so a missing key means no hits.
            if (h.isNotEmpty()) hits[s.id] = h
        }
        if (workoutVolume > 0) {
            // This must compare against bestVolume before it is raised below, or no volume hit
            // could ever be reported.
            if (!rite && workoutVolume > r.bestVolume && r.bestVolume > 0) {
                hits["wx:${we.id}"] = mutableListOf(Hit("volume", workoutVolume))
            }
            if (workoutVolume > r.bestVolume) r = r.copy(bestVolume = workoutVolume)
        }
        /**
         * Sessions only advance when a set is done, so an all-unfinished session leaves the next
         * one still counting as the first.
         */
        if (we.sets.any { it.done }) r = r.copy(sessions = r.sessions + 1)
        return r to hits
    }

    /**
     * Walk all workouts in start order, starting from [start], and report
     * every record broken.
     */
    fun compute(
        workouts: List<Workout>,
        exercises: Map<String, Exercise>,
        formula: String = "epley",
        types: List<SetType> = emptyList(),
        /** Running records folded in before the walk. */
        start: Map<String, Records> = emptyMap(),
    ): Result {
        // The start map is copied, so the caller's map is not changed by the walk.
        val recs = HashMap<String, Records>(start)
        val hits = HashMap<String, List<Hit>>()
        // Records depend on order; the sort is stable, so workouts with equal start times keep
        // their input order.
        for (w in workouts.sortedBy { it.startedAt }) {
            for (we in w.exercises) {
                val ex = exercises[we.exerciseId]
                // An exercise missing from the map gives a null ex, which falls to the plain
                // weighted branch below.
                val before = recs[we.exerciseId] ?: Records()
                val (after, h) = apply(before, we, ex, w.bodyweightKg, formula, types)
                recs[we.exerciseId] = after
                // If two entries share a set id or workout exercise id, the later one replaces the
                // earlier.
                hits.putAll(h)
            }
        }
        return Result(recs, hits)
    }
}
