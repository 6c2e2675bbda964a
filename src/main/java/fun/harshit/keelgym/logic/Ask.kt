/*
 * Answers a free-text question about logged training, body metrics, food and tracked bar-path sets
 * by routing it to one of several text builders. answer trims and lowercases the question, looks
 * for a named exercise with findExercise, then walks a first-match when chain of keyword checks,
 * so branch order decides which topic wins. Each builder reads only the AskData it is given and
 * mostly limits workouts to those with status "done" via done. Weights pass through weight so the
 * user's kg or lb choice applies everywhere, and help supplies the fallback text built from
 * examples.
 */
package `fun`.harshit.keelgym.logic

import java.util.Locale

object Ask {
  fun answer(question: String, d: AskData): String {
    // Lowercasing with Locale.ROOT keeps keyword matching the same on every device locale, for
    // example one where "I" would lowercase to a dotless i.
    val q = question.trim().lowercase(java.util.Locale.ROOT)
    if (q.isBlank()) return help()

    val ex = findExercise(q, d)
    // Only when at least one finished workout, metric or food entry exists does any topic branch
    // run; otherwise every question gets the same "nothing logged" reply.
    val anyTraining = done(d).isNotEmpty() || d.metrics.isNotEmpty() || d.food.isNotEmpty()
    return when {
      !anyTraining ->
          "There is nothing logged yet, so there is nothing to answer from. Log a workout and ask again."
      // Nutrition keywords count only when no exercise was recognised, so a question that also
      // names an exercise falls through to the exercise branches below.
      ex == null && hasAny(q, "calorie", "kcal", "protein", "macro", "carbs", "diet", "nutrition", "food", "meals", "hydrat", "water intake", "eating") -> nutrition(d)
      // The word boundaries keep "form" from matching inside words such as "perform" or
      // "platform".
      Regex("\\bform\\b|technique|posture|movement quality").containsMatchIn(q) -> formAnswer(d, ex)
      hasAny(q, "bar speed", "velocity", "bar path", "") -> barSpeed(d, ex)
      hasAny(q, "body weight", "bodyweight", "my weight", "weigh", "waist", "", "bodyfat") -> bodyWeight(d, q)
      hasAny(q, "last workout", "last session", "last time", "previous workout", "latest workout") -> lastWorkout(d, ex)
      // A question that also says "progress" skips the record list here, so a named exercise can
      // reach the progress branch further down.
      hasAny(q, "", "record", "personal best", "", "", "max") && !hasAny(q, "progress") -> records(d, ex)
      hasAny(q, "how often", "frequency", "consisten", "streak", "", "how many workouts", "how many times") -> frequency(d)
      // The window is 4 weeks when a month keyword matched and 1 week otherwise; with an exercise
      // named, this branch is skipped.
      hasAny(q, "volume", "sets per muscle", "muscle", "hard sets", "how much") && ex == null -> volume(d, if (hasAny(q, "month", "", "")) 4 else 1)
      // The remaining branches need a recognised exercise, except the last keyword check, and a
      // bare exercise name defaults to its progress report.
      ex != null && hasAny(q, "progress", "going", "trend", "improv", "stronger", "gain", "better", "history", "progression") -> progress(d, ex)
      ex != null && hasAny(q, "last", "recent", "latest") -> lastWorkout(d, ex)
      ex != null -> progress(d, ex)
      // Progress words with no exercise show the overall record list instead.
      hasAny(q, "progress", "going", "stronger") -> records(d, null)
      else -> help()
    }
  }

  // True when q contains any of the needles; short needles are matched through a regex; an empty needle matches nothing.
  private fun hasAny(q: String, vararg needles: String): Boolean =
      needles.any { n ->
        if (n.isEmpty()) false else if (n.length <= 3) Regex("" + Regex.escape(n) + "").containsMatchIn(q) else q.contains(n)
      }

  /**
   * Only workouts whose status is exactly "done" count; other statuses are ignored by every caller
   * of this helper.
   */
  private fun done(d: AskData) =
      d.workouts.filter { it.status == "done" }

  /**
   * Converts to pounds when the user chose lb, then rounds to a 0.5 step before formatting, so
   * stored values always stay in kilograms.
   */
  private fun weight(kg: Double, d: AskData) =
      "${Calc.fmt(Calc.round(if (d.lb) Calc.kgToLb(kg) else kg, 0.5))}${if (d.lb) "" else ""}"

  // Match an exercise whose slug appears in the question, preferring ones already logged.
  fun findExercise(q: String, d: AskData): Exercise? {
    // Padding with spaces lets the check below match whole words only, so a slug found inside a
    // longer word does not count.
    val qWords = " " + Csv.slug(q).replace('_', ' ') + " "
    // Ids of exercises that appear in finished workouts, used to prefer exercises the user has
    // actually trained.
    val recent = done(d).flatMap { it.exercises.map { we -> we.exerciseId } }.toSet()
    val byName = d.exercises.values
        .filter { ex ->
          val slug = Csv.slug(ex.name).replace('_', ' ')
          // Names whose slug is shorter than 3 characters are never matched by this first pass.
          slug.length >= 3 && qWords.contains(" $slug ")
        }
        .sortedWith(compareByDescending<Exercise> { it.id in recent }.thenByDescending { it.name.length })
    if (byName.isNotEmpty()) return byName.first()
    // Fallback: every name word of four or more letters appears among the question's words (order-free).
    val qTokens = qWords.trim().split(*charArrayOf(' ')).filter { it.length >= 4 }
    val byWords = d.exercises.values
        .filter { ex ->
          val toks = Csv.slug(ex.name).split(*charArrayOf('_')).filter { it.length >= 4 }
          // A name with no word of four or more letters is excluded here, because all() on an
          // empty list would otherwise accept it.
          toks.isNotEmpty() && toks.all { it in qTokens }
        }
        .sortedWith(compareByDescending<Exercise> { it.id in recent }.thenBy { it.name.length })
    if (byWords.isNotEmpty()) return byWords.first()
    // Last resort: a logged exercise with a name word equal to a question word, or to it without
    // a trailing "s"; the shortest name wins.
    return recent.mapNotNull { d.exercises[it] }
        .filter { ex ->
          val toks = Csv.slug(ex.name).split(*charArrayOf('_'))
          // Trimming a trailing "s" lets "squats" in the question match a name word "squat".
          qTokens.any { it in toks || it.removeSuffix("s") in toks }
        }
        .minByOrNull { it.name.length }
  }

  private fun records(d: AskData, ex: Exercise?): String {
    // Records are computed fresh from finished workouts on every call, using the user's e1RM
    // formula and exercise types.
    val map = PrEngine.compute(done(d), d.exercises, d.formula, d.types).records
    // With an exercise given, only its record is kept; otherwise every exercise competes.
    val rows = map.entries.filter { (id, _) -> ex == null || id == ex.id }
        .filter { it.value.bestE1rm > 0 || it.value.bestWeight > 0 }
        .sortedByDescending { it.value.bestE1rm }
        .take(if (ex == null) 8 else 1)
    if (rows.isEmpty()) return if (ex == null) "No records yet." else "No records for ${ex.name} yet."
    val head = StringBuilder()
    // The header line appears only for the multi-exercise list.
    if (ex == null) head.append("Your best lifts (estimated 1RM with ${d.formula}):" + "\n")
    return head.toString() + rows.joinToString("\n") { (id, r) ->
      val name = d.exercises[id]?.name ?: id
      // Shows the best weight for up to five rep counts, lowest rep count first.
      val reps = r.byReps.entries.sortedBy { it.key }.take(5).joinToString(", ") { (k, w) -> "$k" + "" + weight(w, d) }
      "$name: heaviest ${weight(r.bestWeight, d)}, estimated 1RM ${weight(r.bestE1rm, d)}" +
          (if (reps.isNotBlank()) " ($reps)" else "")
    }
  }

  private fun progress(d: AskData, ex: Exercise): String {
    // The series is built from all workouts, while the session count below counts only finished
    // ones, so the two can differ.
    val s = Analytics.e1rmSeries(d.workouts, ex.id, ex, d.formula, d.types)
    if (s.isEmpty()) return "${ex.name} has no logged sets with weight and reps yet."
    val first = s.first(); val last = s.last()
    // Integer division of the millisecond gap by one day's milliseconds drops any partial day.
    val days = ((last.first - first.first) / 86_400_000L).toInt()
    val sessions = done(d).count { w -> w.exercises.any { it.exerciseId == ex.id } }
    if (s.size == 1) return "${ex.name}: one session so far, estimated 1RM ${weight(last.second, d)}. Two sessions are needed for a trend."
    val delta = last.second - first.second
    // A first value of zero yields 0% instead of dividing by zero; for example 100 kg to 110 kg
    // gives +10%.
    val pct = if (first.second > 0) delta / first.second * 100.0 else 0.0
    val lastFour = s.takeLast(4)
    // The shape compares the first and last of the latest up to four points with a 1% band; 100 to
    // 101.5 is rising, 100 to 100.5 is flat, and fewer than three points gives no verdict.
    val shape = if (lastFour.size >= 3) {
      val a = lastFour.first().second; val b = lastFour.last().second
      when { b > a * 1.01 -> "rising"; b < a * 0.99 -> "falling"; else -> "flat" }
    } else "too few sessions to say"
    return "${ex.name}: $sessions sessions over $days days. Estimated 1RM went from " +
        weight(first.second, d) + "" + "${weight(last.second, d)} (${if (delta >= 0) "+" else ""}${Calc.fmt(Calc.round(pct, 0.1))}%). " +
        "Last four sessions: $shape."
  }

  private fun frequency(d: AskData): String {
    val all = done(d)
    if (all.isEmpty()) return "No finished workouts yet."
    val now = d.today
    // A workout counts when its day is strictly after the date four weeks before today.
    val last4 = all.count { Analytics.day(it.startedAt) > now.minusWeeks(4) }
    val last12 = all.count { Analytics.day(it.startedAt) > now.minusWeeks(12) }
    // Averages use fixed 4 and 12 week divisors even when logging began more recently.
    val perWeek4 = last4 / 4.0; val perWeek12 = last12 / 12.0
    val streak = Analytics.weekStreak(all, 1, now)
    val total = all.size
    return "Last 4 weeks: $last4 workouts (${"".format(perWeek4)} per week). " +
        "Last 12 weeks: $last12 (${"".format(perWeek12)}" + "" + "$streak (weeks in a row with at least one workout). " +
        "Total logged: $total."
  }

  private fun volume(d: AskData, weeks: Int): String {
    // A one-week window starts at the current week's start; longer windows start that many weeks
    // before today, converted to epoch milliseconds at local midnight.
    val from = (if (weeks == 1) Analytics.weekStart(d.today) else d.today.minusWeeks(weeks.toLong()))
        .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
    // Long.MAX_VALUE leaves the window open-ended, so future-dated sets are counted too.
    val sets = Analytics.muscleSets(done(d), d.exercises, from, Long.MAX_VALUE, d.types)
    if (sets.isEmpty()) return "No sets logged ${if (weeks == 1) "" else "in the last $weeks weeks"}."
    val lines = sets.entries.sortedByDescending { it.value }.take(10)
        .joinToString("\n") { (m, v) ->
          val per = if (weeks == 1) v else v / weeks
          "$m: ${Calc.fmt(Calc.round(per, 0.5))}"
        }
    val scope = if (weeks == 1) "" else "in the last $weeks weeks (per week)"
    return "Hard sets per muscle $scope, warm-ups excluded, secondary muscles count half:\n$lines"
  }

  private fun lastWorkout(d: AskData, ex: Exercise?): String {
    // Picks the newest finished workout, and when an exercise is given, the newest one that
    // contains it.
    val w = done(d).sortedByDescending { it.startedAt }.firstOrNull { ex == null || it.exercises.any { e -> e.exerciseId == ex.id } }
        ?: return if (ex == null) "No finished workouts yet." else "No finished workout includes ${ex.name}."
    val day = Analytics.day(w.startedAt)
    val weekday = day.dayOfWeek.name.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
    // Days from the workout's date to today, counting calendar days.
    val ago = java.time.temporal.ChronoUnit.DAYS.between(day, d.today)
    val lines = w.exercises.filter { ex == null || it.exerciseId == ex.id }
        .joinToString("\n") { we ->
          val n = d.exercises[we.exerciseId]?.name ?: we.exerciseId
          // Only sets marked done are listed, and each shows just the weight, reps and time it
          // actually has.
          val sets = we.sets.filter { it.done }.joinToString(", ") { s ->
            val parts = listOfNotNull(
                s.weight?.let { weight(it, d) },
                s.reps?.let { "" + it },
                s.timeSec?.let { "$it" + "" })
            parts.joinToString(" ")
          }
          "- $n: $sets"
        }
    return w.title + "" + weekday + " " + day + " (" + ago + "" + "\n" + lines
  }

  private fun formAnswer(d: AskData, ex: Exercise?): String {
    // Every set with a form estimate, newest workout first, as triples of start time, exercise id
    // and form result.
    val entries = done(d).sortedByDescending { it.startedAt }.flatMap { w ->
      w.exercises.filter { ex == null || it.exerciseId == ex.id }.flatMap { we ->
        we.sets.mapNotNull { s -> s.form?.let { Triple(w.startedAt, we.exerciseId, it) } }
      }
    }
    if (entries.isEmpty()) {
      return "No recorded sets with a form estimate yet${if (ex == null) "" else " for ${ex.name}"}. " +
          "Record a set with Bar path and the form analysis on."
    }
    val caveat = "Movement-quality estimates from one phone camera (angle-dependent, not a coach or medical assessment):"
    // Only the four most recent form entries are described.
    val latest = entries.take(4).joinToString("\n") { (at, exId, f) ->
      val name = d.exercises[exId]?.name ?: exId
      if (f.lowConfidence) "- $name" + "" + "${Analytics.day(at)}: low confidence, not scored."
      else "- $name" + "" + "${Analytics.day(at)}: score ${f.score} over ${f.reps.size} reps. " +
          f.summary.take(2).joinToString(" ")
    }
    // Without a named exercise, the trend follows the exercise of the newest form entry.
    val target = ex?.id ?: entries.first().second
    val series = FormEngine.sessionScores(d.workouts, target)
    // The trend line needs at least two scored sessions and shows the last five.
    val trend = if (series.size >= 2) {
      val name = d.exercises[target]?.name ?: target
      "\nScore across sessions for $name: ${series.takeLast(5).joinToString(", ") { it.second.toString() }} (oldest to newest)."
    } else ""
    return caveat + "\n" + latest + trend
  }

  private fun barSpeed(d: AskData, ex: Exercise?): String {
    // Newest sets first; sets without reps are dropped, so maxOf below never sees an empty list.
    val rows = d.bar.filter { ex == null || it.exerciseId == ex.id }
        .sortedByDescending { it.at }
        .filter { it.reps.isNotEmpty() }
    if (rows.isEmpty()) return "No tracked bar-path sets${if (ex == null) "" else " for ${ex.name}"} yet."
    val lines = rows.take(5).joinToString("\n") { s ->
      val n = d.exercises[s.exerciseId]?.name ?: "set"
      val kg = if (s.loadKg > 0) weight(s.loadKg, d) else ""
      val fastest = s.reps.maxOf { it.mcv }
      // Velocity loss is reported only when the set has more than one rep.
      val loss = if (s.reps.size > 1) ", velocity loss ${s.velocityLossPct.toInt()}%" else ""
      "- $n $kg: ${s.reps.size} reps, fastest ${"".format(fastest)}" + "" + loss
    }
    return "Most recent tracked sets (speeds approximate):\n$lines"
  }

  private fun bodyWeight(d: AskData, q: String): String {
    // "waist" is checked before the other metric keywords, so a question mentioning several picks
    // waist.
    val metric = when {
      q.contains("waist") -> "waist"
      hasAny(q, "") -> "bodyfat"
      else -> "weight"
    }
    // Non-finite values are skipped, and sorting oldest first makes last() the newest entry.
    val rows = d.metrics.filter { it.type == metric && it.value.isFinite() }.sortedBy { it.at }
    if (rows.isEmpty()) {
      return "" + MetricTypes.label(metric) + " entries yet."
    }
    val latest = rows.last()
    if (rows.size == 1) {
      return "${MetricTypes.label(metric).substringBefore(" (")}: ${shown(metric, d, latest.value)} (one entry)."
    }
    // The smoothed trend is the final value of an EMA over all entries of this metric.
    val ema = Analytics.ema(rows.map { it.value })
    // The comparison entry is the newest one at least 28 days older than the latest; if none
    // exists the four-week change line is omitted.
    val monthAgo = rows.lastOrNull { it.at <= latest.at - 28L * 86_400_000L }
    val change = monthAgo?.let { latest.value - it.value }
    val trendWord = change?.let {
      val sign = if (it >= 0) "+" else ""
      // Weight changes go through the unit conversion, other metrics are shown as raw numbers to
      // one decimal.
      val delta = if (metric == "weight") weight(it, d)
      else Calc.fmt(Calc.round(it, 0.1))
      " Over the last 4 weeks: $sign$delta."
    }.orEmpty()
    return "${MetricTypes.label(metric).substringBefore(" (")}: latest ${shown(metric, d, latest.value)}, " +
        "smoothed trend ${shown(metric, d, ema.last())}." + trendWord + " ${rows.size} entries."
  }

  /** A stored value as the user reads it: weight in the chosen unit, the rest as raw numbers. */
  private fun shown(metric: String, d: AskData, value: Double): String =
      if (metric == "weight") weight(value, d) else Calc.fmt(Calc.round(value, 0.1))

  fun nutrition(d: AskData): String {
    // The early return needs both no food and no targets; either one alone is enough to build a
    // report.
    if (d.food.isEmpty() && !NutritionMath.hasTargets(d.targets)) {
      return "No food is logged and no targets are set yet. Open Nutrition in More to add either."
    }
    // Days are compared as epoch-day numbers, the form the NutritionMath helpers take.
    val day = d.today.toEpochDay()
    val todayTotal = NutritionMath.total(NutritionMath.forDay(d.food, day))
    val sb = StringBuilder("Today: ${NutritionMath.line(todayTotal, d.targets)}.")
    val avg = NutritionMath.averages(d.food, day, 7)
    // The seven-day summary appears only when at least one of those days has food logged.
    if (avg.daysLogged > 0) {
      sb.append(
          "\nLast 7 days (${avg.daysLogged} logged): average ${Calc.fmt(Math.round(avg.avg.kcal).toDouble())} kcal, " +
              "protein ${Calc.fmt(Math.round(avg.avg.proteinG).toDouble())} g, " +
              "carbs ${Calc.fmt(Math.round(avg.avg.carbsG).toDouble())}" + "" +
              Calc.fmt(Math.round(avg.avg.fatG).toDouble()) + "")
      val target = NutritionMath.targetKcal(d.targets)
      // The on-target count is added only when a positive calorie target is set.
      if (target > 0) {
        val week = NutritionMath.series(d.food, day, 7)
        val hit = NutritionMath.daysOnTarget(week, target)
        sb.append(" Within 10% of the calorie target on $hit of those days.")
      }
    }
    // When NutritionMath finds no weight slope over the last 28 days, the body weight line is left
    // out.
    NutritionMath.weightSlopePerWeek(d.metrics, day, 28)?.let { slope ->
      val sign = if (slope >= 0) "+" else ""
      sb.append("\nBody weight trend over 4 weeks: $sign${weight(slope, d)}" + "")
    }
    return sb.toString()
  }

  fun help(): String =
      "I can answer from your logged training, on this phone. Try: " +
          examples.joinToString("; ") { "\"$it\"" } + ". Name an exercise to get its numbers."

  /**
   * The sample questions quoted by help, one per topic that answer can route to.
   */
  val examples = listOf(
      "What are my PRs?",
      "How is my bench press going?",
      "Sets per muscle this week",
      "How often do I train?",
      "What was my last workout?",
      "How is my body weight trending?",
      "Show my bar speed",
      "How is my squat form?",
      "What did I eat today?",
  )
}
