/*
 * Parses a small progression script into ordered rules, chooses one action by testing conditions
 * against a session's sets, and turns that action into the next weight and reps target. parse
 * lowercases the script, splits it into lines and builds each Rule from an optional condition (via
 * condition and term) and one or two actions (via action). A single unreadable line makes the
 * whole result an empty rule list with an error message. run parses the script, computes the top
 * e1rm over the work sets, asks Parsed.decide for an action and passes it to apply with the last
 * session's values.
 */
package `fun`.harshit.keelgym.logic

/**
 * Rules-lite: a tiny, safe mini-language for progression.
 *
 * Script format — one rule per line, or separated by `;`:
 *   if <condition> then <action> [else <action>]
 *   <action>   (applies every session)
 *
 * Conditions (joined by "and", groups joined by "or"):
 *   reps>=8 on all sets | rpe<=8 on last set | fails==0 | e1rm>=100 | weight>0 on first set | sets>=3
 *   metrics: reps, weight, rpe, rir, fails, e1rm, sets
 *   scope (optional): all (default) | any | last | first
 *   operators: >= <= == != > <
 *
 * Actions:
 *   +2.5kg | +5lb | +2.5%        add to the top set weight (negative values = less)
 *   -5% | deload 10%             reduce by a percentage
 *   +1 rep | -2 reps             add reps to the target
 *   set 60kg                     force the target weight
 *   hold | repeat | same         keep the weight
 *
 * With no valid rules, or no rule matching and no else, run() returns null.
 */
object Rules {

    // ---- Data model -----------------------------------------------------------------------

    class Term(val metric: String, val op: String, val value: Double, val scope: String)
    class Cond(val anyOf: List<List<Term>>) // outer list = OR
    data class Action(val kind: String, val v: Double = 0.0, val text: String = "")
    class Rule(val cond: Cond?, val then: Action, val els: Action?)
    class Parsed(val rules: List<Rule>, val error: String?) {
        val ok get() = error == null && rules.isNotEmpty()
        /**
         * Rules are tried in order and the first decisive one wins: an unconditional rule, a
         * matching condition, or a failed condition that has an else all stop the search. So in
         * "if reps>=8 then +2.5kg else hold; +5kg" the second rule is never reached.
         */
        fun decide(ctx: Ctx): Action? {
            for (r in rules) {
                if (r.cond == null) return r.then
                if (matches(r.cond, ctx)) return r.then
                if (r.els != null) return r.els
            }
            return null
        }
    }

    /**
     * sets supplies per-set metrics, while fails and e1rm are session-wide numbers compared
     * directly.
     */
    class Ctx(val sets: List<SetEntry>, val fails: Int = 0, val e1rm: Double = 0.0)

    /**
     * A single "=" is accepted here and rewritten to "==" in term; the optional "on <scope>
     * set(s)" tail sets the scope.
     */
    private val termRe = Regex("""^(reps|weight|rpe|rir|sets|fails|e1rm)\s*(>=|<=|==|!=|>|<|=)\s*(-?\d+(?:\.\d+)?)\s*(kg|lbs|lb)?(?:\s+on\s+(all|any|last|first)\s+sets?)?$""")
    private val addRe = Regex("""^([+-])\s*(\d+(?:\.\d+)?)\s*(kg|lbs|lb)$""")
    private val pctRe = Regex("""^([+-])\s*(\d+(?:\.\d+)?)\s*%$""")
    private val repsRe = Regex("""^([+-])\s*(\d+)\s*reps?$""")
    private val setRe = Regex("""^set\s+(\d+(?:\.\d+)?)\s*(kg|lbs|lb)?$""")
    private val deloadRe = Regex("""^deload\s+(\d+(?:\.\d+)?)\s*%$""")

    /**
     * Patterns are tried in a fixed order and the first match decides; amounts written with an lb
     * unit go through Calc.lbToKg before being stored.
     */
    private fun action(s: String): Action? {
        val t = s.trim()
        if (t == "repeat" || t == "hold" || t == "same") return Action("hold", text = "Hold")
        addRe.find(t)?.let {
            val amt = it.groupValues[2].toDouble()
            val unit = it.groupValues[3]
            val v = if (unit.endsWith("lb")) Calc.lbToKg(amt) else amt
            val signed = if (it.groupValues[1] == "-") -v else v
            return Action("add", signed, t)
        }
        pctRe.find(t)?.let {
            val p = it.groupValues[2].toDouble()
            return Action("pct", if (it.groupValues[1] == "-") -p else p, t)
        }
        /**
         * Stored as a negative "pct", so "deload 10%" changes the weight like "-10%" but keeps its
         * own label.
         */
        deloadRe.find(t)?.let { return Action("pct", -it.groupValues[1].toDouble(), "Deload ${it.groupValues[1]}%") }
        repsRe.find(t)?.let {
            val r = it.groupValues[2].toDouble()
            return Action("reps", if (it.groupValues[1] == "-") -r else r, t)
        }
        setRe.find(t)?.let {
            val n = it.groupValues[1].toDouble()
            val v = if (it.groupValues[2].endsWith("lb")) Calc.lbToKg(n) else n
            return Action("set", v, t)
        }
        return null
    }

    /**
     * >= and <= allow a 1e-9 slack, and == / != use a 1e-6 tolerance, so 100.0000004 == 100 is
     * true; an unknown operator gives false.
     */
    private fun cmp(a: Double, op: String, b: Double): Boolean = when (op) {
        ">" -> a > b; "<" -> a < b; ">=" -> a >= b - 1e-9; "<=" -> a <= b + 1e-9
        "==" -> kotlin.math.abs(a - b) < 1e-6; "!=" -> kotlin.math.abs(a - b) >= 1e-6
        else -> false
    }

    /**
     * The script is split on "or" before "and", so "and" binds tighter: "a and b or c" means (a
     * and b) or c. One unreadable term rejects the whole condition.
     */
    private fun condition(s: String): Cond? {
        val orGroups = s.split(Regex("""\s+or\s+"""))
        val anyOf = ArrayList<List<Term>>()
        for (og in orGroups) {
            val terms = ArrayList<Term>()
            for (part in og.split(Regex("""\s+and\s+"""))) {
                terms.add(term(part.trim()) ?: return null)
            }
            anyOf.add(terms)
        }
        return Cond(anyOf)
    }

    private fun term(t: String): Term? {
        val m = termRe.find(t) ?: return null
        val metric = m.groupValues[1]
        val numericValue = m.groupValues[3].toDoubleOrNull() ?: return null
        if (!numericValue.isFinite()) return null
        var v = numericValue
        if (m.groupValues[4].endsWith("lb")) v = Calc.lbToKg(v)
        // A scope is kept even for e1rm, sets and fails, but test ignores it for those metrics.
        val scope = m.groupValues[5].ifEmpty { "all" }
        val op = if (m.groupValues[2] == "=") "==" else m.groupValues[2]
        return Term(metric, op, v, scope)
    }

    /**
     * A missing or non-finite value yields null, so that set is left out of the comparison instead
     * of failing it.
     */
    private fun entryMetric(s: SetEntry, metric: String): Double? = when (metric) {
        "reps" -> s.reps?.toDouble(); "weight" -> s.weight; "rpe" -> s.rpe; "rir" -> s.rir?.toDouble(); else -> null
    }?.takeIf { it.isFinite() }

    private fun test(t: Term, ctx: Ctx): Boolean {
        when (t.metric) {
            "e1rm" -> return cmp(ctx.e1rm, t.op, t.value)
            "sets" -> return cmp(ctx.sets.size.toDouble(), t.op, t.value)
            "fails" -> return cmp(ctx.fails.toDouble(), t.op, t.value)
        }
        // first and last refer to the first and last sets that have the metric. If the final set
        // has no rpe, "rpe<=8 on last set" tests the one before it.
        val vals = ctx.sets.mapNotNull { entryMetric(it, t.metric) }
        // When no set carries the metric, the term is false for every operator, including !=.
        if (vals.isEmpty()) return false
        return when (t.scope) {
            "first" -> cmp(vals.first(), t.op, t.value)
            "last" -> cmp(vals.last(), t.op, t.value)
            "any" -> vals.any { cmp(it, t.op, t.value) }
            else -> vals.all { cmp(it, t.op, t.value) }   // all sets
        }
    }

    private fun matches(c: Cond, ctx: Ctx): Boolean =
        c.anyOf.any { group -> group.all { test(it, ctx) } }

    // ---- Parse & decide -------------------------------------------------------------------

    fun parse(script: String): Parsed {
        // Lowercasing makes keywords and units case-insensitive, so error messages quote the
        // lowercased text.
        val lines = script.lowercase()
            .split(';', '\n').map { it.trim() }.filter { it.isNotEmpty() }
        if (lines.isEmpty()) return Parsed(emptyList(), "Write at least one rule, for example: if reps>=8 on all sets then +2.5kg")
        val rules = ArrayList<Rule>()
        for (line in lines) {
            // The lazy groups plus the end anchor split at the first " then " and the first " else
            // " after it. For example, "if fails==0 then +2.5kg else -5%" yields the condition
            // "fails==0", then "+2.5kg" and else "-5%".
            val cm = Regex("""^if\s+(.+?)\s+then\s+(.+?)(?:\s+else\s+(.+))?$""").find(line)
            if (cm != null) {
                val cond = condition(cm.groupValues[1]) ?: return Parsed(emptyList(), "Cannot read the condition \"${cm.groupValues[1]}\". Example: reps>=8 on all sets")
                val then = action(cm.groupValues[2]) ?: return Parsed(emptyList(), "Cannot read the action \"${cm.groupValues[2]}\". Examples: +2.5kg, -5%, hold, deload 10%")
                val elseRaw = cm.groupValues[3].takeIf { it.isNotBlank() }
                // The return inside let exits parse itself, discarding every rule read so far.
                val els = elseRaw?.let { action(it.trim()) ?: return Parsed(emptyList(), "Cannot read the action \"$it\".") }
                rules.add(Rule(cond, then, els))
            } else {
                val a = action(line) ?: return Parsed(emptyList(), "Cannot read \"$line\". Use: if <condition> then <action>, or just an action such as hold")
                rules.add(Rule(null, a, null))
            }
        }
        return Parsed(rules, null)
    }

    /** Run a script against a session's sets, then apply the decided action. */
    fun run(
        script: String,
        lastWork: List<SetEntry>,
        fails: Int,
        formula: String,
        lastWeight: Double?,
        lastReps: Int?,
        step: Double,
        repMin: Int,
        repMax: Int,
    ): Progress.Target? {
        val parsed = parse(script)
        if (!parsed.ok) return null
        // A set missing weight or reps is passed as 0 to Calc.e1rm, and an empty set list gives
        // 0.0, so an e1rm condition then compares against zero.
        val topE1 = lastWork.maxOfOrNull { Calc.e1rm(it.weight ?: 0.0, it.reps ?: 0, formula, it.rir) } ?: 0.0
        val action = parsed.decide(Ctx(lastWork, fails, topE1)) ?: return null
        return apply(action, lastWeight, lastReps, step, repMin, repMax)
    }

    /**
     * Weight changes are clamped at zero and rounded with step. Increases target repMin and
     * decreases target repMax, so with W=100 "-10%" gives 90 at repMax. A null lastWeight stays
     * null for add, pct, reps and hold, while set uses its own weight and targets repMax. Rep
     * changes start from lastReps, or repMin when it is null, and are kept within 1..100. Any
     * other kind holds the weight with the label "Hold".
     */
    fun apply(a: Action, lastWeight: Double?, lastReps: Int?, step: Double, repMin: Int, repMax: Int): Progress.Target {
        val W = lastWeight?.takeIf { it.isFinite() }
        val R = lastReps ?: repMin
        return when (a.kind) {
            "add" -> Progress.Target(W?.let { Calc.round((it + a.v).coerceAtLeast(0.0), step) },
                if (a.v >= 0) repMin else repMax, a.text)
            "pct" -> Progress.Target(W?.let { Calc.round((it * (1 + a.v / 100.0)).coerceAtLeast(0.0), step) },
                if (a.v >= 0) repMin else repMax, a.text)
            "reps" -> Progress.Target(W, (R + a.v.toInt()).coerceIn(1, 100), a.text)
            "set" -> Progress.Target(Calc.round(a.v, step), repMax, a.text)
            else -> Progress.Target(W, R.coerceIn(1, 100), "Hold")
        }
    }

    /** Validates a script: null if fine, otherwise an error message. */
    fun validate(script: String): String? = parse(script).error
}
