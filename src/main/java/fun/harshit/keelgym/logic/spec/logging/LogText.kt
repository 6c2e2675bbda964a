package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.Accounting
import `fun`.harshit.keelgym.model.EndingReason
import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.ExercisePrescription
import `fun`.harshit.keelgym.model.Load
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.LoadUnit
import `fun`.harshit.keelgym.model.PartialRange
import `fun`.harshit.keelgym.model.RepCount
import `fun`.harshit.keelgym.model.Segment
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.model.StageSummary
import `fun`.harshit.keelgym.model.SubsequentExercise

import java.util.Locale

import kotlin.math.abs

/** User-facing text for logged sets: summaries, loads, targets and labels. The log text states
 *  exactly what was stored, in plain digits and words. */
object LogText {

    const val KELSO_ID = "kelso-shrug"
    private const val TIMES = "\u00d7"
    private const val ARROW = " \u2192 "

    /** Session/history summary straight from the stored stages. Actual loads whenever present,
     *  partial counted separately from full, hold seconds shown, failed attempt as its own
     *  stage. Several full-rep-only stages read "67.5 kg × 8 → 70 kg × 6"; otherwise a stage
     *  reads "67.5 kg: 8 full + 2 partial". Extra-work lines follow the stages. */
    fun summary(segments: List<Segment>): String {
        if (segments.isEmpty()) return "Nothing logged yet"
        // Stages with nothing to say are dropped, so a stage never prints as a bare load. The size
        // check below counts only the stages that are kept.
        val stages = Accounting.stages(segments)
            .filter { stageParts(it).isNotEmpty() }
        val parts = stages
            .map { st ->
                val onlyFullReps = st.partialReps == RepCount.ZERO && st.failedAttempts == 0 &&
                    st.holdSeconds.known == 0.0 && st.holdSeconds.unknown == 0
                // The compact "load × reps" form is used only when there are two or more stages
                // and all of this stage's work is full reps. A single stage always gets the
                // labelled form, e.g. "40 kg: 8 full".
                if (stages.size > 1 && onlyFullReps) "${stageLoads(st)} $TIMES ${repsNum(st.fullReps)}"
                else "${stageLoads(st)}: ${stageParts(st).joinToString(" + ")}"
            } +
            segments.filterIsInstance<SubsequentExercise>().map { x -> subsequentText(x) }
        // If no stage has parts and there are no extra-work lines, this falls back to the same
        // empty text as an empty segment list.
        return parts.takeIf { it.isNotEmpty() }?.joinToString(ARROW) ?: "Nothing logged yet"
    }

    /** One set, same language; a skipped set reads "Skipped". */
    fun summary(set: SetRecord): String =
        if (set.status == SetStatus.SKIPPED) "Skipped" else summary(set.segments)

    /** "6 full" for known, "8+ full (some not recalled)" for mixed, the not-recalled text when
     *  only unknown reps were logged, null when nothing was logged. */
    private fun countText(c: RepCount, word: String, unknownText: String): String? = when {
        // A count of zero reads as nothing logged, so it is left out rather than shown as "0
        // full".
        c.known == 0 && c.unknown == 0 -> null
        c.known == 0 -> unknownText
        c.unknown == 0 -> "${c.known} $word"
        else -> "${c.known}+ $word (some not recalled)"
    }

    /** Basis-aware load phrasing: a machine or cable stack reads as a stack setting, and the
     *  nominal handle load is shown only when the equipment carries a verified ratio. Per-hand
     *  loads show a two-hand total only when both hands are confirmed. */
    fun loadDetail(l: Load?, eq: Equipment? = null): String? {
        // This also covers a null load, because the safe call yields null.
        if (l?.value == null) return null
        val name = basisName(l.basis)
        return when (l.basis) {
            LoadBasis.MACHINE_STACK, LoadBasis.CABLE_STACK -> {
                val eff = Accounting.nominalHandleLoad(l, eq)
                // When equipment is given but no nominal load comes back, the text says the ratio
                // is unverified. With no equipment there is no ratio note at all.
                when {
                    eff != null ->
                        "$name: ${loadShort(l)} stack setting. Nominal handle load ${num(eff.value)} ${unitText(eff.unit)} (verified ${num(eff.ratio)}:1 ratio, excludes friction)"
                    eq != null -> "$name: ${loadShort(l)} stack setting (pulley ratio not verified)"
                    else -> "$name: ${loadShort(l)} stack setting"
                }
            }
            LoadBasis.PER_HAND -> {
                val total = Accounting.dumbbellTotal(l)
                if (total != null) {
                    "$name: ${loadShort(l)} in each hand (${num(total)} ${unitText(l.unit)} total, both hands confirmed)"
                        .replace("  ", " ")
                } else {
                    "$name: ${loadShort(l)} (one dumbbell; both hands not confirmed, so no two-hand total)"
                }
            }
            else -> "$name: ${loadShort(l)}" + if (l.inferred) " (guessed from the machine, please check)" else ""
        }
    }

    /** "40 kg" -- the plain number and unit the log stores. */
    fun loadShort(l: Load?): String {
        if (l?.value == null) return "load not recorded"
        // The trim drops the trailing space left by an unknown unit.
        return (num(l.value) + " " + unitText(l.unit)).trim()
    }

    /** Plain decimal, never scientific ("1.0E2") -- rounded to 2dp and trailing zeros trimmed, so an
     *  integral kg shows as "100" not "100.00" but 0.5 stays "0.5". Null or non-finite reads "?". */
    fun num(v: Double?): String {
        if (v == null || v.isInfinite() || v.isNaN()) return "?"
        // Whole values under 1e9 print as plain integers, e.g. 100.0 -> "100". Larger whole values
        // go through the format below and come out the same way.
        if (v == Math.rint(v) && abs(v) < 1e9) return v.toLong().toString()
        // Locale.ROOT guarantees '.' as the separator, so both trims work. Examples: 2.5 -> "2.50"
        // -> "2.5", and 2.999 -> "3.00" -> "3" after trimming.
        val r = String.format(Locale.ROOT, "%.2f", v).trimEnd('0').trimEnd('.')
        return r
    }

    /** Fallback name for an exercise id ("s_kelso_shrug" -> "Kelso shrug"): strip the "s_" and
     *  "imp_" prefixes, de-slug, capitalize the first letter. */
    fun prettyId(id: String): String {
        // The prefixes are removed in this order, so "s_imp_x" loses both but "imp_s_x" keeps
        // "s_".
        val core = id.removePrefix("s_").removePrefix("imp_")
        // Runs of '-' and '_' collapse to one space: "kelso--shrug" -> "kelso shrug".
        val spaced = core.replace(Regex("[-_]+"), " ").trim()
        return spaced.replaceFirstChar { it.uppercase() }
    }

    /** Plain-language range name for a review card. */
    fun rangeName(r: PartialRange): String = when (r) {
        PartialRange.TOP -> "Top part"
        PartialRange.MIDDLE -> "Middle"
        PartialRange.BOTTOM -> "Bottom part"
        PartialRange.CUSTOM -> "Custom"
        PartialRange.UNKNOWN -> "Not sure"
    }

    /** Rep-range feedback; null when the reps are within the target. Unknown reps are saved as
     *  unknown, never as zero. */
    fun repFeedback(reps: Int?, min: Int, max: Int): String? = when (Accounting.repDeviation(reps, min, max)) {
        Accounting.RepDeviation.ABOVE -> "$reps reps is above the $min-$max target. Saved as $reps."
        Accounting.RepDeviation.BELOW -> "$reps reps is below the $min-$max target. Saved as $reps."
        Accounting.RepDeviation.UNKNOWN -> "Reps not recalled. Saved as unknown, not as zero."
        Accounting.RepDeviation.WITHIN -> null
    }

    /** "30-60 s" / "2 min" / null when neither end is known. */
    fun restText(min: Int?, max: Int?): String? {
        if (min == null && max == null) return null
        // When only one end is known it stands for both. The "!!" cannot fail because the
        // both-null case has already returned.
        val a = min ?: max!!
        val b = max ?: min!!
        val lo = minOf(a, b)
        val hi = maxOf(a, b)
        // Minutes are used only when the lower end is at least 120 s: 120-300 -> "2-5 min", 90-150
        // -> "90-150 s", 150-150 -> "2.5 min".
        return if (lo >= 120) {
            val loM = num(lo / 60.0)
            val hiM = num(hi / 60.0)
            if (lo == hi) loM + " min" else "$loM-$hiM min"
        } else if (lo == hi) "$lo s" else "$lo-$hi s"
    }

    /** Plain "2-3 reps left" language; a single known end reads as "about N reps left". */
    fun rirText(min: Int?, max: Int?): String? {
        if (min == null && max == null) return null
        // Equal ends, or one missing end, read as a single value.
        if (min == max || min == null || max == null) {
            val v = min ?: max!!
            return if (v == 1) "about 1 rep left" else "about $v reps left"
        }
        return "$min-$max reps left"
    }

    /** A friendlier card title than the raw exercise name: drops anything in trailing parens
     *  ("Chest Press (Vertical Torso)" -> "Chest Press") and the common trailing ", Glute" tag
     *  ("Hip Thrust Machine, Glute"). Falls back to the full name if that would empty it. */
    fun shortName(raw: String): String {
        // Without " (" or a comma, substringBefore returns the whole string. The cut is made at
        // the first comma whatever tag follows it.
        val noParen = raw.substringBefore(" (")
        val noTag = noParen.substringBefore(",").trim()
        // The fallback applies when the name starts with " (" or ",".
        return noTag.ifEmpty { raw.trim() }
    }

    /** Readable name for an extra-work line: the non-blank label first, then the known shrug's
     *  name, then a plain name made from the id. Never raw slugs. */
    fun subsequentName(x: SubsequentExercise): String =
        x.label?.takeIf { it.isNotBlank() } ?: if (x.exerciseId == KELSO_ID) "Kelso shrug" else prettyId(x.exerciseId)

    /** Planned-target dot line ("2 sets × 5-8 full reps", per side where planned per side).
     *  No prescription at all reads as honest extra-work wording, never "planned target". */
    fun targetLine(p: ExercisePrescription?): String {
        if (p == null) return "Extra work, no set target"
        val sets = if (p.workingSets == 1) "1 set" else "${p.workingSets} sets"
        val side = if (p.perSide) " per side" else ""
        return "$sets$side $TIMES ${p.repsMin}-${p.repsMax} full reps"
    }

    /** Effort targets as one compact dot line ("stop with about 3 reps left, rest 2-5 min"). */
    fun effortLine(p: ExercisePrescription?): String {
        // An empty string comes back both without a prescription and when neither RIR nor rest is
        // set.
        if (p == null) return ""
        val parts = listOfNotNull(rirText(p.rirTargetMin, p.rirTargetMax)?.let { "stop with $it" },
            restText(p.restSecondsMin, p.restSecondsMax)?.let { "rest $it" })
        return parts.joinToString(", ")
    }

    /** Progress fraction for a determinate bar: done/total. 0 when nothing is planned; clamps
     *  overshoot (extra sets) to 1. */
    fun fraction(done: Int, total: Int): Float =
        if (total > 0) (done.toFloat() / total).coerceIn(0f, 1f) else 0f

    fun basisName(b: LoadBasis): String = when (b) {
        LoadBasis.MACHINE_STACK -> "Machine stack"
        LoadBasis.CABLE_STACK -> "Cable stack"
        LoadBasis.PER_HAND -> "Per hand"
        LoadBasis.TOTAL_BARBELL -> "Total barbell"
        LoadBasis.PLATE_LOADED_TOTAL -> "Plate loaded"
        LoadBasis.BODYWEIGHT -> "Bodyweight"
        LoadBasis.ASSISTED -> "Assisted"
        LoadBasis.NOMINAL_HANDLE -> "Handle (nominal)"
        LoadBasis.OTHER -> "Other"
        LoadBasis.UNKNOWN -> "Not sure"
    }

    // Load bases offered for picking; NOMINAL_HANDLE is not offered.
    val pickableBases: List<LoadBasis> = listOf(
        LoadBasis.MACHINE_STACK,
        LoadBasis.CABLE_STACK,
        LoadBasis.PER_HAND,
        LoadBasis.TOTAL_BARBELL,
        LoadBasis.PLATE_LOADED_TOTAL,
        LoadBasis.BODYWEIGHT,
        LoadBasis.ASSISTED,
        LoadBasis.OTHER,
        LoadBasis.UNKNOWN,
    )

    fun unitText(u: LoadUnit): String = when (u) {
        LoadUnit.KG -> "kg"
        LoadUnit.LB -> "lb"
        LoadUnit.PLATES -> "plates"
        LoadUnit.UNKNOWN -> ""
    }

    /** m:ss / h:mm:ss session clock; negative seconds read as 0. */
    fun clock(seconds: Long): String {
        // Example: 3725 -> "1:02:05"; 65 -> "1:05".
        val s = seconds.coerceAtLeast(0L); val h = s / 3600; val m = (s % 3600) / 60; val r = s % 60
        return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, r) else String.format(Locale.ROOT, "%d:%02d", m, r)
    }

    fun endingName(e: EndingReason): String = when (e) {
        EndingReason.TARGET_REACHED -> "Hit the target"
        EndingReason.REPORTED_MUSCULAR_FAILURE -> "Muscular failure (my report)"
        EndingReason.TECHNIQUE_LIMIT -> "Technique limit"
        EndingReason.CONTROL_CONCERN -> "Control concern"
        EndingReason.PAIN -> "Pain"
        EndingReason.VOLUNTARY_STOP -> "Stopped by choice"
        EndingReason.UNKNOWN -> "Not sure"
    }

    /** The actual loads behind a stage, in order, de-duplicated by value and unit. */
    private fun stageLoads(st: StageSummary): String {
        // The first occurrence of each value and unit is kept, in order. Basis is not part of the
        // key.
        val distinct = st.loads.distinctBy { it.value to it.unit }
        val joined = distinct.joinToString(" / ") { loadShort(it) }
        // This covers a stage with no loads.
        return joined.ifBlank { "load not recorded" }
    }

    private fun stageParts(st: StageSummary): List<String> {
        val parts = mutableListOf<String>()
        countText(st.fullReps, "full", "full reps not recalled")?.let { parts += it }
        countText(st.partialReps, "partial", "partial reps not recalled")?.let { parts += it }
        when {
            st.failedAttempts == 1 -> parts += "failed attempt"
            st.failedAttempts > 1 -> parts += "${st.failedAttempts} failed attempts"
        }
        when {
            // Known hold seconds take precedence. The not-recorded text appears only when no
            // seconds are known.
            st.holdSeconds.known > 0 -> parts += "${num(st.holdSeconds.known)} s hold"
            st.holdSeconds.unknown > 0 -> parts += "hold (time not recorded)"
        }
        return parts
    }

    /** "6" for known, "8+" when mixed, "?" when only unknown. */
    private fun repsNum(c: RepCount): String = when {
        // Zero known and zero unknown reads as "0", because this branch is checked first.
        c.unknown == 0 -> c.known.toString()
        c.known == 0 -> "?"
        else -> "${c.known}+"
    }

    private fun subsequentText(x: SubsequentExercise): String {
        val name = subsequentName(x)
        val repsPart = if (x.reps != null) {
            // Any count other than 1 is pluralized, including 0.
            val word = if (x.reps != 1) pluralize(name) else name
            "${x.reps} $word"
        } else name
        val extras = mutableListOf<String>()
        x.partialReps?.let { extras += "+$it partial" }
        x.holdSeconds?.let { extras += "${num(it)} s hold" }
        // The not-recalled note appears only when no reps, partials or hold were given at all.
        if (x.reps == null && x.partialReps == null && x.holdSeconds == null) extras += "reps not recalled"
        // A load without a value is omitted instead of printing "load not recorded".
        x.load?.value?.let { extras += "at ${loadShort(x.load)}" }
        return if (extras.isEmpty()) repsPart else "$repsPart (${extras.joinToString(", ")})"
    }

    /**
     * A name already ending in "s" is left as is, so "Shrugs" never becomes "Shrugss".
     */
    private fun pluralize(s: String): String = if (s.endsWith("s")) s else "${s}s"
}
