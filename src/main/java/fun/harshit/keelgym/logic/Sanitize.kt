package `fun`.harshit.keelgym.logic

/** Cleans untrusted data: out-of-range or non-finite values are dropped or nulled. */
object Sanitize {

    const val MAX_KG = 5_000.0
    const val MAX_REPS = 10_000
    const val MAX_SEC = 7 * 24 * 3600 // 604800
    const val MAX_DIST_M = 1_000_000.0

    private fun kgOrNull(v: Double?): Double? =
        v?.takeIf { it.isFinite() && it in 0.0..MAX_KG }

    private fun pos(v: Double?, max: Double): Double? = v?.takeIf { it.isFinite() && it in 0.0..max }

    /** LWW merge by id (newest updatedAt wins), dropping non-finite or out-of-range metrics. */
    fun metrics(list: List<BodyMetric>): List<BodyMetric> {
        // LinkedHashMap keeps each id at the position where it first appeared, even after a newer
        // entry replaces it.
        val byId = LinkedHashMap<String, BodyMetric>()
        for (m in list) {
            // Invalid metrics are dropped entirely, not nulled; the bound is 100000, not MAX_KG.
            if (!m.value.isFinite() || m.value !in 0.0..100_000.0) continue
            val e = byId[m.id]
            // With >=, an equal updatedAt lets the later element in the list replace the earlier
            // one.
            if (e == null || m.updatedAt >= e.updatedAt) byId[m.id] = m
        }
        return byId.values.toList()
    }

    /** Nulls out-of-range set values and sanitizes the velocity data. */
    fun set(s: SetEntry) = s.copy(
        weight = kgOrNull(s.weight),
        reps = s.reps?.takeIf { it in 0..MAX_REPS },
        timeSec = s.timeSec?.takeIf { it in 0..MAX_SEC },
        distM = pos(s.distM, MAX_DIST_M),
        rpe = s.rpe?.takeIf { it.isFinite() && it in 0.0..10.0 },
        rir = s.rir?.takeIf { it in 0..20 },
        restSec = s.restSec?.takeIf { it in 0..MAX_SEC },
        velocity = s.velocity?.let(::velocity),
    )

    fun velocity(v: SetVelocity): SetVelocity? {
        val clean = v.reps.mapNotNull { r ->
            val fields = listOf(r.mcv, r.pcv, r.durSec, r.romM, r.devM)
            if (fields.any { !it.isFinite() }) return@mapNotNull null
            // keep only reps with mean velocity in 0..10 and peak velocity in 0..20
            if (r.mcv !in 0.0..10.0 || r.pcv !in 0.0..20.0) return@mapNotNull null
            r
        }
        // A velocity with no valid reps becomes null rather than an empty record.
        if (clean.isEmpty()) return null
        return v.copy(
            reps = clean,
            velocityLossPct = v.velocityLossPct.let { if (it.isInfinite() || it.isNaN()) 0.0 else it },
            scaleMmPerPx = v.scaleMmPerPx.takeIf { it.isFinite() && it > 0 } ?: 0.0,
        )
    }

    /** Sanitizes bodyweight, rating and every set of the workout. */
    fun workout(w: Workout): Workout {
        // Zero bodyweight becomes null, unlike set weights, where 0 is kept.
        val bw = kgOrNull(w.bodyweightKg)?.takeIf { it > 0 }
        return w.copy(
            bodyweightKg = bw, rating = w.rating.coerceIn(0, 10),
            exercises = w.exercises.map { it.copy(sets = it.sets.map(::set)) },
        )
    }

    /** LWW merge by id: newest updatedAt wins. */
    fun workouts(list: List<Workout>): List<Workout> {
        val byId = LinkedHashMap<String, Workout>()
        for (w in list) {
            // Each workout is sanitized before the merge, so every stored copy is already clean.
            val c = workout(w)
            val existing = byId[c.id]
            if (existing == null || c.updatedAt >= existing.updatedAt) byId[c.id] = c
        }
        return byId.values.toList()
    }
}
