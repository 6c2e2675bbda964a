/*
 * Turns loosely shaped JSON objects into typed nutrition plans, food log entries and training
 * programs. classify picks which nutrition shape an object has, and plan, logEntries and logEntry
 * build the matching records. program builds days, each day builds exercises, each exercise builds
 * sets through sets and set1, and repsFrom, repText and type normalise rep ranges and set kinds
 * along the way. Each key is looked up under several alternative names, with the first name listed
 * read first. Out-of-range numbers are clamped or dropped, strings are truncated and lists are
 * capped. The object keeps no mutable state; logKinds is its only shared value.
 */
package `fun`.harshit.keelgym.logic

import java.time.LocalDate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull

object AssistantParse {

    // ---- Primitives ---------------------------------------------------------

    fun classify(entity: String, o: JsonObject): Nut {
        // Null when neither `kind` nor `type` is present; lowercased so the set checks below can
        // compare exactly.
        val kind = AJ.str(o, "kind", "type")?.lowercase()
        // The entity name wins over every other rule: "Food_Log" lowercases to "food_log", and the
        // result is LOGS only when an `entries` array exists.
        if (entity.lowercase() in setOf("foodlog", "nutrition_log", "food_log", "meal_log", "food")) {
            return if (o["entries"] is JsonArray) Nut.LOGS else Nut.LOG
        }
        // An explicit kind is checked before the shape heuristics, so kind "plan" returns PLAN
        // even when the object also carries a `date`.
        if (kind == "plan") return Nut.PLAN
        if (kind in logKinds) return Nut.LOG
        // `meals` or `supplements` arrays are tested before any log keys, so a plan that happens
        // to have a `date` is still a plan.
        val looksPlan = o["meals"] is JsonArray || o["supplements"] is JsonArray
        if (looksPlan) return Nut.PLAN
        // An `entries` array with no `date` falls through and may still become LOG through `day`,
        // `at` or `loggedAt`.
        if (o["entries"] is JsonArray && o["date"] != null) return Nut.LOGS
        val looksLog = o["food"] != null || o["date"] != null || o["day"] != null ||
            o["at"] != null || o["loggedAt"] != null
        if (looksLog) return Nut.LOG
        // Reached only when no date-like key exists, so bare macro numbers mean a plan; an object
        // with none of the checked keys is UNKNOWN.
        val looksPlanNumbers = listOf("calories", "kcal", "proteinG", "carbsG", "fatG", "waterMl")
            .any { o[it] != null }
        if (looksPlanNumbers) return Nut.PLAN
        return Nut.UNKNOWN
    }

    // Reads `repRange`/`rep_range`, falling back to `reps`. Returns null when
    // none of them decodes to a rep range.
    fun reps(o: JsonObject): Pair<Int, Int>? {
        // A present but undecodable `repRange` falls through to `reps` rather than returning null.
        repsFrom(o["repRange"] ?: o["rep_range"])?.let { return it }
        return repsFrom(o["reps"])
    }

    // Accepts "8-10", 8, [8,10,8], or {min,max}. Clamped 1...100.
    // For arrays only the first and last values bound the range.
    private fun repsFrom(e: JsonElement?): Pair<Int, Int>? {
        return when (e) {
            is JsonArray -> {
                // Non-numeric elements are dropped and fractions are truncated. For [8,10,6] only
                // 8 and 6 are used, giving (6,8).
                val vals = e.mapNotNull { AJ.prim(it)?.doubleOrNull?.toInt() }
                if (vals.isEmpty()) null
                else minOf(vals.first(), vals.last()).coerceIn(1, 100) to
                    maxOf(vals.first(), vals.last()).coerceIn(1, 100)
            }
            is JsonObject -> {
                // When only one bound is given it fills both: {min:6} gives (6,6).
                val mn = AJ.int(e, "min", "from", "low")
                val mx = AJ.int(e, "max", "to", "high")
                if (mn == null && mx == null) null
                else {
                    val a = (mn ?: mx!!).coerceIn(1, 100)
                    val b = (mx ?: mn!!).coerceIn(1, 100)
                    a to b
                }
            }
            is JsonPrimitive -> repText(e.content)  // "8-10"/"8 to 10" or "12"
            else -> null
        }
    }

    fun repText(s: String): Pair<Int, Int>? {
        // Matches the first "a-b", "a–b" (en dash) or "a to b" anywhere in the text, so "3x8-10"
        // yields (8,10) and "10-8" is reordered to (8,10).
        val range = Regex("""(\d+)\s*(?:-|\u2013|to)\s*(\d+)""").find(s)
        if (range != null) {
            // A digit run too large for Int makes the whole parse null instead of falling through
            // to the single-number case.
            val a = range.groupValues[1].toIntOrNull() ?: return null
            val b = range.groupValues[2].toIntOrNull() ?: return null
            return minOf(a, b).coerceIn(1, 100) to maxOf(a, b).coerceIn(1, 100)
        }
        // Otherwise the first digit run becomes a one-value range: "12 reps" gives (12,12) and "0"
        // clamps to (1,1); text with no digits gives null.
        Regex("""\d+""").find(s)?.value?.let { digits ->
            val n = digits.toIntOrNull()
            if (n != null) return n.coerceIn(1, 100) to n.coerceIn(1, 100)
        }
        return null
    }

    private fun isAmrapText(o: JsonObject): Boolean {
        // Only primitive `reps` count. "max" must match exactly, while "amrap" and "failure" match
        // as substrings, so "to failure" counts.
        val pr = AJ.prim(o["reps"]) ?: return false
        val s = pr.content.lowercase()
        return s.contains("amrap") || s == "max" || s.contains("failure")
    }

    // Expands one set description into `count` identical sets.
    private fun set1(o: JsonObject, count: Int): List<AsSet> {
        // Text such as "AMRAP" holds no digits, so it gets the (8,8) default while its type still
        // becomes "amrap".
        val reps = reps(o) ?: (8 to 8)
        // AMRAP text in `reps` overrides any explicit type key.
        val type = if (isAmrapText(o)) "amrap" else type(AJ.str(o, "type", "kind", "setType"))
        // All `count` sets share one set of values. Optional numbers outside their range become
        // null rather than being clamped, so rpe 11 is dropped.
        return List(count) {
            AsSet(
                type = type,
                repMin = reps.first,
                repMax = reps.second,
                weightKg = AJ.num(o, "weightKg", "weight_kg", "weight")
                    ?.takeIf { it in 0.0..5000.0 },
                pct = AJ.num(o, "percent1RM", "percent1rm", "pct1RM", "percent", "pct")
                    ?.takeIf { it in 1.0..150.0 },
                rpe = AJ.num(o, "rpe")?.takeIf { it in 1.0..10.0 },
                restSec = AJ.int(o, "restSec", "rest_sec", "rest")
                    ?.takeIf { it in 0..3600 },
            )
        }
    }

    // A missing or boolean-true "track" means "ask".
    fun barPath(e: JsonElement?): BarSetting? {
        // A bare primitive is wrapped as {track: value}, so `barPath: true` means "ask". JsonNull
        // is itself a JsonPrimitive, which is why it is tested inside that branch.
        val o = when (e) {
            is JsonObject -> e
            is JsonPrimitive -> if (e is JsonNull) return null else JsonObject(mapOf("track" to e))
            else -> return null
        }
        val t = AJ.prim(o["track"])
        // Dropping non-alphanumerics turns "45-degree" into "45degree", which maps to "angle45";
        // "rear" becomes "back", and anything else becomes empty.
        val view = (AJ.str(o, "view") ?: "").lowercase()
            .filter { it.isLetterOrDigit() }
        // A `track` string outside off/ask/auto falls back to "ask". A missing stop-loss value
        // becomes 0 and larger values clamp to 60.
        return BarSetting(
            track = when {
                t == null -> "ask"
                t.booleanOrNull == true -> "ask"
                t.booleanOrNull == false -> "off"
                else -> t.content.trim().lowercase().let { if (it in listOf("off", "ask", "auto")) it else "ask" }
            },
            view = when (view) {
                "side", "back", "rear", "front" -> if (view == "rear") "back" else view
                else -> if (view.contains("45")) "angle45" else ""
            },
            stopLossPct = (AJ.num(o, "stopLossPct", "velocityLossPct") ?: 0.0)
                .let { it.coerceIn(0.0, 60.0) },
            note = (AJ.str(o, "note") ?: "").take(200),
        )
    }

    // ---- NutritionPlan ------------------------------------------------------

    // Macro targets read from `targets`, or from the object itself when that is
    // absent; each value goes through NutritionMath.clean.
    fun targets(o: JsonObject): Targets {
        // A `targets` value that is present but not an object is ignored, and the top-level keys
        // are read instead.
        val t = o["targets"] as? JsonObject ?: o
        return Targets(
            calories = NutritionMath.clean(AJ.num(t, "calories", "kcal", "energyKcal")),
            proteinG = NutritionMath.clean(AJ.num(t, "proteinG", "protein", "protein_g")),
            carbsG = NutritionMath.clean(
                AJ.num(t, "carbsG", "carbs", "carbohydrates", "carbs_g"),
            ),
            fatG = NutritionMath.clean(AJ.num(t, "fatG", "fat", "fat_g")),
            fiberG = NutritionMath.clean(AJ.num(t, "fiberG", "fiber", "fibre")),
            waterMl = NutritionMath.clean(AJ.num(t, "waterMl", "water_ml", "water")),
        )
    }

    /**
     * A missing food name becomes an empty string, which plan filters out.
     */
    private fun item(f: JsonObject): MealItem =
        MealItem(
            food = (AJ.str(f, "food", "name", "title") ?: "").take(120),
            grams = NutritionMath.clean(AJ.num(f, "grams", "g", "amountG")),
            kcal = NutritionMath.clean(AJ.num(f, "kcal", "calories")),
            proteinG = NutritionMath.clean(AJ.num(f, "proteinG", "protein")),
            carbsG = NutritionMath.clean(AJ.num(f, "carbsG", "carbs")),
            fatG = NutritionMath.clean(AJ.num(f, "fatG", "fat")),
        )

    fun plan(id: String, o: JsonObject, srcAt: Long): NutritionPlan {
        val targets = targets(o)
        // Blank items are filtered before the 40-item cap, so they do not use up slots; meals are
        // capped at 12.
        val meals = AJ.objs(o, "meals").map { meal ->
            PlannedMeal(
                name = AJ.str(meal, "name", "meal", "title") ?: "Meal",
                time = AJ.str(meal, "time") ?: "",
                items = AJ.objs(meal, "items", "foods").map(::item)
                    .filter { !it.food.isBlank() }
                    .take(40),
            )
        }.take(12)
        // Supplement objects without a name and non-string primitives are skipped before the cap
        // of 30 applies.
        val supps = AJ.list(o, "supplements").mapNotNull { e ->
            when (e) {
                is JsonObject -> {
                    val name = AJ.str(e, "name", "supplement") ?: return@mapNotNull null
                    PlannedSupplement(
                        name = name.take(80),
                        doseText = (AJ.str(e, "doseText", "dose") ?: "").take(80),
                        time = AJ.str(e, "time") ?: "",
                    )
                }
                is JsonPrimitive ->
                    e.takeIf { it.isString }?.content?.takeIf { it.isNotBlank() }
                        ?.let { PlannedSupplement(name = it.take(80)) }
                else -> null
            }
        }.take(30)
        // A new plan starts with srcAt equal to updatedAt.
        return NutritionPlan(
            id = id, targets = targets, meals = meals, supplements = supps,
            origin = "assistant", srcAt = srcAt, updatedAt = srcAt,
        )
    }

    // ---- FoodEntry logs -----------------------------------------------------

    fun logEntries(id: String, o: JsonObject, updatedAt: Long, fallbackDay: Long): List<FoodEntry> {
        // The batch day also serves as the fallback for each entry whose own date fields do not
        // resolve.
        val day = AJ.day(o["date"] ?: o["day"]) ?: fallbackDay
        // Ids come from the index in the original array, so rejected entries leave gaps, as in
        // "x_0", "x_2".
        return AJ.objs(o, "entries").mapIndexedNotNull { i, e ->
            // Bulk entries may omit the per-entry date: inherit the batch-level
            // one. An explicit per-entry date, day or timestamp still wins.
            val withDate = if (e["date"] != null || e["day"] != null || e["at"] != null || e["loggedAt"] != null) e else JsonObject(e + ("date" to JsonPrimitive(LocalDate.ofEpochDay(day).toString())))
            logEntry(id = "${id}_$i", o = withDate, updatedAt = updatedAt, fallbackDay = day)
        }
    }

    fun logEntry(id: String, o: JsonObject, updatedAt: Long, fallbackDay: Long): FoodEntry? {
        // Day precedence is `date`/`day`, then the timestamp in `at`/`loggedAt`, then the
        // fallback.
        val day = AJ.day(o["date"] ?: o["day"])
            ?: AJ.day(o["at"] ?: o["loggedAt"])
            ?: fallbackDay
        // Fractional timestamps are truncated and a missing one stays 0. For example,
        // 1_700_000_000 (seconds) becomes 1_700_000_000_000, a value already at or above 1e11 is
        // kept as milliseconds, and 0 or negatives are unchanged.
        val atRaw = AJ.num(o, "at", "loggedAt")?.toLong() ?: 0L
        // Epoch seconds are < 1e11; milliseconds are ≥ 1e11. Normalise.
        val at = if (atRaw in 1L..99_999_999_999L) atRaw * 1000 else atRaw
        // `status` falls back to "consumed" when missing or outside the three allowed values.
        // `name` is not truncated, while meal, portion and note are.
        val entry = FoodEntry(
            id = id,
            day = day,
            at = at,
            name = AJ.str(o, "food", "name", "title") ?: "Food",
            meal = (AJ.str(o, "meal", "mealName") ?: "").take(30),
            grams = NutritionMath.clean(AJ.num(o, "grams", "g")),
            kcal = NutritionMath.clean(AJ.num(o, "kcal", "calories")),
            proteinG = NutritionMath.clean(AJ.num(o, "proteinG", "protein")),
            carbsG = NutritionMath.clean(AJ.num(o, "carbsG", "carbs")),
            fatG = NutritionMath.clean(AJ.num(o, "fatG", "fat")),
            fiberG = NutritionMath.clean(AJ.num(o, "fiberG", "fiber")),
            waterMl = NutritionMath.clean(AJ.num(o, "waterMl", "water_ml")),
            source = AJ.str(o, "source") ?: "assistant",
            portion = (AJ.str(o, "portion") ?: "").take(40),
            status = AJ.str(o, "status")
                ?.takeIf { it in setOf("consumed", "partly", "planned") } ?: "consumed",
            note = (AJ.str(o, "note") ?: "").take(200),
            macroSource = AJ.str(o, "macro_source", "macroSource") ?: "assistant",
            updatedAt = updatedAt,
        )
        // Reject writes that carry no data. A nonzero `waterMl` counts as a
        // real log so hydration-only entries still land; "order" entries are
        // always kept.
        val hasAny = entry.kcal > 0 || entry.proteinG > 0 || entry.carbsG > 0 ||
            entry.fatG > 0 || entry.waterMl > 0 || entry.fiberG > 0
        // `grams` alone does not count as data, so an entry with only a weight is dropped unless
        // its source is "order".
        return entry.takeIf { hasAny || it.source == "order" }
    }

    // ---- TrainingTemplate / Program -----------------------------------------

    fun type(s: String?): String {
        // Only letters are kept before matching: "Warm-up" becomes "warmup", "Top Set" becomes
        // "topset" (top) and "rest-pause" becomes "restpause". Null maps to "working".
        val t = s?.lowercase()?.filter { it.isLetter() }
        return when (t) {
            "warmup", "w", "warm" -> "warmup"
            "top", "topset" -> "top"
            "backoff" -> "backoff"
            "drop", "dropset" -> "drop"
            "cluster" -> "cluster"
            "amrap" -> "amrap"
            // Aliases map onto the set-type vocabulary; anything unknown is a
            // working set.
            "myo", "myorep" -> "myo"
            "restpause" -> "restpause"
            "failure", "tofailure" -> "failure"
            "partial" -> "partial"
            else -> "working"
        }
    }

    fun exercise(o: JsonObject): AsExercise? {
        // Without a name the exercise is null, and day drops it through mapNotNull.
        val name = AJ.str(o, "exerciseName", "exercise", "name", "title") ?: return null
        val sets = sets(o).ifEmpty {
            // Exercise named but no sets: default to 3 straight working sets
            // of 8 reps.
            List(3) {
                AsSet(
                    type = "working", repMin = 8, repMax = 8,
                    weightKg = null, pct = null, rpe = null, restSec = null,
                )
            }
        }
        // Exercise-level rest reads only `restSec`, unlike the aliases used for set-level rest;
        // values outside 0..3600 become null.
        return AsExercise(
            name = name.take(80),
            sets = sets,
            notes = AJ.str(o, "notes", "note")?.let { it.take(500) } ?: "",
            restSec = AJ.int(o, "restSec")?.takeIf { it in 0..3600 },
            bar = barPath(o["barPath"] ?: o["bar_path"]),
        )
    }

    // Accepts a `sets` array of objects or scalar rep strings, or a set count
    // under `sets`, `setCount` or `count`.
    fun sets(o: JsonObject): List<AsSet> {
        val raw = o["sets"]
        if (raw is JsonArray) {
            // Each object element expands to its clamped `count`/`repeat` copies before the 40-set
            // cap, so {count:50} alone yields 20 sets.
            return raw.flatMap { e ->
                when {
                    e is JsonObject -> {
                        val c = AJ.int(e, "count", "repeat")
                            ?.let { it.coerceIn(1, 20) } ?: 1
                        set1(e, c)
                    }
                    // A scalar element such as "8-10" becomes one working set of (8,10); JsonNull
                    // elements are skipped.
                    e is JsonPrimitive && e !is JsonNull -> {
                        val range = repsFrom(e) ?: (8 to 8)
                        listOf(
                            AsSet(
                                type = "working",
                                repMin = range.first,
                                repMax = range.second,
                                weightKg = null,
                                pct = null,
                                rpe = null,
                                restSec = null,
                            ),
                        )
                    }
                    else -> emptyList()
                }
            }.take(40)
        }
        // Used when `sets` is not an array: {sets:4, reps:"10"} gives four (10,10) sets, and reps
        // with no count gives one set.
        val sc = AJ.int(o, "sets", "setCount", "count")?.let { it.coerceIn(1, 20) }
        return if (sc != null || o["reps"] != null || o["repRange"] != null) {
            set1(o, sc ?: 1)
        } else emptyList()
    }

    /**
     * Same result as day.
     */
    fun templateDay(o: JsonObject): AsDay = day(o)

    /**
     * Unnamed exercises are dropped before the cap of 40.
     */
    fun day(o: JsonObject): AsDay =
        AsDay(
            name = AJ.str(o, "name", "label", "title") ?: "Day",
            exercises = AJ.objs(o, "exercises").mapNotNull(::exercise).take(40),
            templateId = AJ.str(o, "templateId"),
            notes = AJ.str(o, "notes", "note") ?: "",
        )

    /**
     * Weeks default to 0 and clamp to 104, and days are capped at 14. An object `progression`
     * reads `rule`, `text` or `description`, while a primitive one is trimmed.
     */
    fun program(o: JsonObject): AsProgram =
        AsProgram(
            name = AJ.str(o, "name", "title") ?: "Assistant program",
            goal = (AJ.str(o, "goal") ?: "").take(200),
            weeks = (AJ.int(o, "weeks") ?: 0).coerceIn(0, 104),
            notes = (AJ.str(o, "notes", "description") ?: "").take(1000),
            // Progression is sometimes phrased as an object, not a string.
            rule = (
                when (val p = o["progression"]) {
                    is JsonObject -> AJ.str(p, "rule", "text", "description")
                    is JsonPrimitive -> AJ.prim(p)?.content?.trim()
                    else -> null
                } ?: ""
                ).take(500),
            days = AJ.objs(o, "days").map(::day).take(14),
        )

    // ---- Entity id rules ----------------------------------------------------

    fun isAssistantProgram(o: JsonObject): Boolean {
        // A declared source is compared case-insensitively and short-circuits the structural
        // check.
        if (AJ.str(o, "source", "origin", "createdBy")?.lowercase() == "assistant") return true
        // Otherwise any `days` entry carrying an `exercises` array marks an
        // assistant program.
        return AJ.objs(o, "days").any { it["exercises"] is JsonArray }
    }

    // A template is "assistant" if it self-declares (source or owning
    // programId).
    fun isAssistantTemplate(o: JsonObject): Boolean {
        // Any `programId` value, whatever it holds, marks the template as assistant-made.
        if (AJ.str(o, "source", "origin")?.lowercase() == "assistant" ||
            AJ.str(o, "programId") != null
        ) return true
        // If exercises carry `exerciseName`, the template is assistant-authored.
        return AJ.objs(o, "exercises").any { it["exerciseName"] != null }
    }

    /**
     * Compared against the lowercased kind; "plan" is handled separately and is not listed.
     */
    private val logKinds = setOf("log", "entry", "food", "meal_log", "intake", "foodlog")

    /**
     * LOG is a single entry, LOGS is a batch with `entries`, and UNKNOWN means no rule matched.
     */
    enum class Nut { PLAN, LOG, LOGS, UNKNOWN }
}
