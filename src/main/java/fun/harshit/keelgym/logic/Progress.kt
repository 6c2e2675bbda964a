package `fun`.harshit.keelgym.logic


/** Turns history + the built-in progression rules into next-session targets. */
object Progress {
    data class Target(val weight: Double?, val reps: Int?, val note: String = "")

    /**
     * [types] decides which sets count as volume; only volume sets of the plan are paired with
     * the done volume sets of the last session.
     */
    fun next(
        rule: Progression,
        plan: List<PlanSet>,
        last: List<SetEntry>,
        fails: Int = 0,
        step: Double = 2.5,
        formula: String = "epley",
        types: List<SetType> = emptyList(),
    ): List<Target> {
        /**
         * Sets logged without a weight are dropped, so they never serve as a base for a target.
         */
        val done = last.filter { it.done && SetTypes.find(it.type, types).volume && it.weight != null }
        /**
         * wi counts only volume sets, so warm-ups in the plan do not shift which done set each
         * working set is paired with.
         */
        var wi = -1 // index of the working set within the plan, to pair with the matching last set
        return plan.map { ps ->
            val working = SetTypes.find(ps.type, types).volume
            if (working) wi++
            val l = if (working) lastFor(done, wi) else null
            when {
                // %1RM: always prescribe straight off the Training Max, ignoring last-session numbers.
                rule.kind == "pct" && rule.tm > 0 ->
                    Target(
                        Calc.round(rule.tm * (ps.pct ?: rule.pct) / 100.0, step), ps.repMax,
                        "${Calc.fmt(ps.pct ?: rule.pct)}% of ${Calc.fmt(rule.tm)}",
                    )
                l == null -> Target(ps.weight, ps.repMin, if (ps.weight != null) "plan" else "")
                rule.kind == "script" && working ->
                    Rules.run(rule.script, done, fails, formula, l.weight, l.reps, step, ps.repMin, ps.repMax)
                        ?: Target(l.weight, l.reps ?: ps.repMin, "Script not valid or no rule fits: same as last time")
                // non-volume sets repeat their last logged weight and reps.
                !working -> Target(l.weight, l.reps)
                rule.kind == "double" -> {
                    // The weight rises only once every done volume set reaches this set's repMax.
                    // With repMax 10 and done reps 10 and 9, the next target stays at the same
                    // weight.
                    val roomLeft = done.any { (it.reps ?: 0) < ps.repMax }
                    // Add one rep to last time, held inside the rep range: last 8 reps in a 6..10
                    // range gives 9.
                    if (roomLeft) Target(l.weight, ((l.reps ?: ps.repMin) + 1).coerceIn(ps.repMin, ps.repMax), "Beat last reps")
                    else Target(Calc.round((l.weight ?: 0.0) + rule.inc, step), ps.repMin, "Top of range reached: +${Calc.fmt(rule.inc)}")
                }
                rule.kind == "linear" -> when {
                    // Success is judged over the whole last session, so every working set gets the
                    // same increase together.
                    succeeded(last, plan, types) -> Target(Calc.round((l.weight ?: 0.0) + rule.inc, step), ps.repMax, "+${Calc.fmt(rule.inc)}")
                    rule.failLimit > 0 && fails >= rule.failLimit ->
                        Target(Calc.round((l.weight ?: 0.0) * (1 - rule.deloadPct / 100.0), step), ps.repMax, "Deload ${Calc.fmt(rule.deloadPct)}%")
                    else -> Target(l.weight, ps.repMax, "Repeat")
                }
                rule.kind == "rpe" -> {
                    val e1rm = done.firstOrNull()?.let { first ->
                        done.drop(1).fold(Calc.e1rm(first.weight ?: 0.0, first.reps ?: 0, formula, rirOf(first))) { acc, s ->
                            maxOf(acc, Calc.e1rm(s.weight ?: 0.0, s.reps ?: 0, formula, rirOf(s)))
                        }
                    } ?: 0.0
                    val rpe = ps.rpe ?: rule.targetRpe
                    if (e1rm <= 0) Target(ps.weight, ps.repMax, "") // nothing logged yet: follow the plan
                    else {
                        // One repetition in reserve per point shy of 10 RPE, kept within 0..6.
                        val rir = (10 - rpe).coerceIn(0.0, 6.0).toInt()
                        Target(Calc.round(Calc.weightForReps(e1rm, ps.repMax + rir, formula), step), ps.repMax, "RPE ${Calc.fmt(rpe)} from e1RM ${Calc.fmt(Calc.round(e1rm, 0.5))}")
                    }
                }
                else -> Target(l.weight, l.reps ?: ps.repMin, "Same as last time")
            }
        }
    }

    /** Did the session hit every working-set target? */
    fun succeeded(session: List<SetEntry>, plan: List<PlanSet>, types: List<SetType> = emptyList()): Boolean {
        val done = session.filter { it.done && SetTypes.find(it.type, types).volume }
        // An empty session counts as a failure in consecutiveFails.
        if (done.isEmpty()) return false
        val targets = plan.filter { SetTypes.find(it.type, types).volume }.map { it.repMax }
        // Extra done sets are checked against the last plan target. With no volume sets in the
        // plan, they are checked against 1 rep.
        return done.withIndex().all { (i, s) -> (s.reps ?: 0) >= (targets.getOrNull(i) ?: targets.lastOrNull() ?: 1) }
    }

    /** Number of leading sessions in [sessions] that did not succeed. */
    fun consecutiveFails(sessions: List<List<SetEntry>>, plan: List<PlanSet>, types: List<SetType> = emptyList()): Int {
        var n = 0
        for (s in sessions) { if (succeeded(s, plan, types)) break; n++ }
        return n
    }

    /**
     * If the plan has more working sets than were logged, the extra ones reuse the last logged
     * set. The result is null only when nothing was logged.
     */
    private fun lastFor(list: List<SetEntry>, i: Int): SetEntry? = list.getOrNull(i) ?: list.lastOrNull()

    /** RIR for a logged set: the value itself, or (10 - RPE) clamped to 0..10. */
    private fun rirOf(s: SetEntry): Int? = s.rir ?: s.rpe?.let { (10 - it).toInt().coerceIn(0, 10) }
}
