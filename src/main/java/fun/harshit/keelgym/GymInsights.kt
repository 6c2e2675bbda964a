package `fun`.harshit.keelgym

/** Small on-device training insights from existing local rows. Pure functions, no network. */
object GymInsights {
  /** % change across the last [n] values (oldest→newest). Null if fewer than 2 points or the first one is not positive. */
  fun changePct(series: List<Double>, n: Int = 8): Double? {
    val s = series.takeLast(n)
    // A first value of zero or below would break the division. For example, [100, 110] gives 10.0.
    if (s.size < 2 || s.first() <= 0.0) return null
    return (s.last() - s.first()) / s.first() * 100.0
  }

  /**
   * Deload / readiness signal from simple, transparent weekly training load. Heuristic thresholds, not advice:
   * the user must treat this as guidance, not a medical or periodization plan.
   *  - [streakWeeks]    consecutive recent weeks that had activity (longer ⇒ more fatigue accumulation).
   *  - [volumes]        weekly volumes, oldest→newest; counts as rising when the latest is at least 10% above the week before.
   *  - "regressing" lifts = tracked lifts whose estimated strength trended down (passed in as a count).
   *  - [avgRpe]         mean reported RPE over recent sets (null if none logged).
   * Score ≥ 3 suggests a deload; 2 says a lighter week looks reasonable; ≤ 1 keeps rolling.
   */
  fun deload(streakWeeks: Int, volumes: List<Double>, regressing: Int, tracked: Int, avgRpe: Double?): String {
    var score = 0; val why = ArrayList<String>()
    if (streakWeeks >= 6) { score += 2; why += "$streakWeeks straight training weeks" } else if (streakWeeks >= 4) { score += 1; why += "$streakWeeks straight training weeks" }
    // The rise includes exactly 10%, e.g. 100 then 110. A zero prior week never counts.
    if (volumes.size >= 2 && volumes[volumes.size - 2] > 0.0 && volumes.last() * 10.0 >= volumes[volumes.size - 2] * 11.0) { score += 1; why += "weekly volume rising" }
    // Half or more of tracked lifts slipping scores 2, so 1 of 2 scores 2, not 1.
    if (regressing >= 2 || (tracked > 0 && regressing * 2 >= tracked && regressing > 0)) { score += 2; why += "$regressing of $tracked tracked lifts slipping" } else if (regressing == 1) { score += 1; why += "1 lift slipping" }
    if (avgRpe != null && avgRpe >= 9.0) { score += 1; why += "average RPE ${"%.1f".format(avgRpe)}" }
    // The score ranges 0 to 6; only 3 and above recommend a deload.
    val verdict = when { score >= 3 -> "Deload recommended"; score == 2 -> "Consider a lighter week"; else -> "No deload needed yet" }
    val reasons = if (why.isNotEmpty()) " (${why.joinToString(", ")})." else ""
    val plan = if (score >= 2) " Suggestion: one week at about 60% of your normal sets with weights roughly 10% lower." else ""
    return "$verdict$reasons$plan Heuristic from your own log, not medical advice."
  }

  /** Plain-language plateau call (series oldest→newest): the best of the last 3 values against the best of all earlier ones. */
  fun plateau(series: List<Double>): String? {
    // Needs at least 4 points so both recent and prior are non-empty before max().
    val w = 3; if (series.size < w + 1) return null
    val recent = series.takeLast(w); val prior = series.dropLast(w)
    // Allows 0.5% noise: prior best 100, recent best 100.4 still counts as a plateau.
    val flat = recent.max() <= prior.max() * 1.005
    return if (flat) "plateau: no new best in the last $w sessions" else "progressing"
  }
}
