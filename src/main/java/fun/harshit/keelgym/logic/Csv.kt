/*
 * Converts workouts to and from CSV text. Export writes one row per completed set of each finished
 * workout, under a header whose column names detect reads as the STRONG layout. Import runs parse
 * to split the text into cells and detect to pick a layout from the header row. It then reads each
 * row by column name, groups rows into workouts and converts units into Workout objects. The
 * object keeps no mutable state; only newId adds randomness.
 */
package `fun`.harshit.keelgym.logic

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

object Csv {
    /**
     * "Exercise Name" and "Set Order" are the two columns detect checks for STRONG, so our own
     * exports come back through the STRONG import branch.
     */
    const val EXPORT_HEADER = "Date,Workout Name,Duration,Exercise Name,Set Order,Weight,Reps,Distance,Seconds,Notes,Workout Notes,RPE"

    /**
     * A getter, so every access builds a fresh SimpleDateFormat and no formatter instance is ever
     * shared.
     */
    private val dateOut get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    // Build my export rows. names lookup gives readable names instead of ids.
    fun export(workouts: List<Workout>, names: (String) -> String): String {
        // appendLine puts the header on its own line, so each data row starts on a new line.
        val out = StringBuilder(EXPORT_HEADER).appendLine()
        // Sort workouts by date, sirf done wale
        val sd = workouts
            .filter { it.status == "done" }
            .sortedBy { it.startedAt }
        for (w in sd) {
            // Duration is whole minutes, rounded down: 5,400,000 ms gives "90m". A missing or
            // non-positive span leaves the cell empty.
            val minutes = if (w.endedAt > w.startedAt) "${(w.endedAt - w.startedAt) / 60000}m" else ""
            for (e in w.exercises) {
                // Numbering restarts for each exercise and counts only working-type sets, so done
                // sets warmup, working, working, drop become W, 1, 2, D.
                var working = 0
                // Unfinished sets are never exported.
                e.sets.filter { it.done }.forEach { s ->
                    val order = when (s.type) {
                        "warmup" -> "W"; "failure" -> "F"; "drop" -> "D"
                        else -> (++working).toString()
                    }
                    val row = listOf(
                        dateOut.format(Date(w.startedAt)), esc(w.title), minutes,
                        esc(names(e.exerciseId)), order,
                        Calc.fmt(s.weight),
                        s.reps?.toString() ?: "",
                        s.distM?.let { Calc.fmt(it) } ?: "",
                        s.timeSec?.toString() ?: "",
                        esc(s.note), esc(w.notes),
                        // RPE column
                        s.rpe?.let { Calc.fmt(it) } ?: ""
                    )
                    out.appendLine(row.joinToString(","))
                }
            }
        }
        return out.toString()
    }

    // ---------- Import ----------

    enum class Format { STRONG, HEVY, FITNOTES, UNKNOWN }

    class Imported(
        val format: Format,
        val workouts: List<Workout>,
        val newExerciseNames: Set<String>,  // names I need custom defs for
        val skipped: Int
    )

    // Sniff format from the header, my exports bhi detect ho jate hain
    fun detect(header: List<String>): Format {
        /**
         * Matching is exact after trimming and lowercasing, and HEVY is checked first, so a header
         * that fits several layouts takes the earliest match.
         */
        val h = header.map { it.trim().lowercase() }
        return when {
            "exercise_title" in h && "set_index" in h -> Format.HEVY
            "exercise name" in h && "set order" in h -> Format.STRONG
            "exercise" in h && h.any { it.startsWith("weight") } &&
                "date" in h && "reps" in h -> Format.FITNOTES
            else -> Format.UNKNOWN
        }
    }

    // resolve: exercise name -> existing id (built-in or custom). Returns null if not found,
    // then imp_ id banta hai. we pass unresolved back so ui can mention.
    fun import(
        text: String,
        lbs: Boolean,
        resolve: (name: String) -> String?
    ): Imported {
        val rows = parse(text)
        // Empty text or a header with no data rows gives UNKNOWN with nothing skipped.
        if (rows.size < 2) return Imported(Format.UNKNOWN, emptyList(), emptySet(), 0)
        val fmt = detect(rows[0].map { it.trim() })
        // An unrecognised layout reports every data row as skipped.
        if (fmt == Format.UNKNOWN) return Imported(fmt, emptyList(), emptySet(), rows.size - 1)

        val header = rows[0].map { it.trim().lowercase() }
        // Index lookup helper, yaha se column lena aasaan
        val col = HashMap<String, Int>()
        // putIfAbsent keeps the first column when a header name repeats.
        header.forEachIndexed { i, h -> col.putIfAbsent(h, i) }
        fun f(row: List<String>, vararg names: String): String {
            // Returns the first listed name that exists as a column. A missing column or a row
            // shorter than the header gives "", never an exception.
            for (n in names) col[n.lowercase()]?.let { return row.getOrNull(it)?.trim() ?: "" }
            return ""
        }

        // strong/fitnotes kg ya lb dete hain, isliye flag pass karte hain
        fun importKg(raw: String, isLb: Boolean = lbs): Double? {
            // A decimal comma is accepted, so "72,5" reads as 72.5. Text that is not a number
            // gives null.
            val v = raw.replace(',', '.').toDoubleOrNull() ?: return null
            return if (isLb) Calc.lbToKg(v) else v
        }

        val needNames = LinkedHashSet<String>()
        // Group rows into workouts by (date + workoutTitle), yahi workout distinguish karne ka best tareeka
        class Key(val date: Long, val title: String)
        // Insertion-ordered maps keep workouts in file order. Each per-key map is overwritten by
        // later rows of the same workout, so the last row's value wins.
        val groups = LinkedHashMap<String, MutableList<List<String>>>()
        val dateFor = HashMap<String, Long>()
        val endFor = HashMap<String, Long>()      // strong has duration -> end time
        val titleFor = HashMap<String, String>()
        val notesFor = HashMap<String, String>()
        var skipped = 0

        for (row in rows.drop(1)) {
            val date: Long
            val key: String
            when (fmt) {
                Format.HEVY -> {
                    // A row whose start time cannot be parsed is counted in skipped and never
                    // grouped.
                    date = parseDate(f(row, "start_time")) ?: run { skipped++; continue }
                    // Rows with the same raw start text and title form one workout.
                    key = f(row, "start_time") + "|" + f(row, "title")
                    val t = f(row, "title"); titleFor[key] = t.ifBlank { "Workout" }
                    parseDate(f(row, "end_time"))?.let { endFor[key] = it }
                    notesFor[key] = f(row, "description")
                }
                Format.STRONG -> {
                    // Rest-timer rows are dropped without being counted as skipped.
                    if (f(row, "set order").startsWith("Rest Timer")) continue
                    date = parseDate(f(row, "date")) ?: run { skipped++; continue }
                    key = f(row, "date") + "|" + f(row, "workout name")
                    val t = f(row, "workout name"); titleFor[key] = t.ifBlank { "Workout" }
                    val durMs = parseStrongDuration(f(row, "duration"))
                    // A duration that parses to 0 leaves no end time, so the workout gets the
                    // default one-hour length later.
                    if (durMs > 0) endFor[key] = date + durMs
                    notesFor[key] = f(row, "workout notes")
                }
                else -> {
                    date = parseDate(f(row, "date")) ?: run { skipped++; continue }
                    // The FITNOTES branch groups by date text only, so every row with the same
                    // date string becomes one workout.
                    key = f(row, "date")
                    titleFor[key] = "Imported workout"
                }
            }
            dateFor[key] = date
            groups.getOrPut(key) { mutableListOf() }.add(row)
        }

        val out = ArrayList<Workout>(groups.size)
        for ((key, rs) in groups) {
            val exMap = LinkedHashMap<String, MutableList<SetEntry>>()
            val ssMap = HashMap<String, Int>()   // exercise -> superset group (hevy)

            for (row in rs) {
                val exName = when (fmt) {
                    Format.HEVY -> f(row, "exercise_title")
                    Format.STRONG -> f(row, "exercise name")
                    else -> f(row, "exercise")
                }
                // Blank exercise names count as skipped rows.
                if (exName.isBlank()) { skipped++; continue }
                // Unresolved names are collected for the caller and get a derived id, e.g. "Bench
                // Press (Barbell)" becomes "imp_bench_press_barbell". The same name in every row
                // maps to the same id.
                val exId = resolve(exName) ?: exName.also { needNames.add(it) }.let { "imp_${slug(it)}" }

                val set = when (fmt) {
                    Format.HEVY -> {
                        val type = when (f(row, "set_type").lowercase()) {
                            "warmup" -> "warmup"; "failure" -> "failure"; "dropset" -> "drop"
                            else -> "working"
                        }
                        // Stored as id + 1, so a file's superset 0 stays distinct from the 0 used
                        // when an exercise has no superset.
                        f(row, "superset_id").toIntOrNull()?.let { ssMap[exId] = it + 1 }
                        // weight_kg is preferred. weight_lbs is used only when the kg cell is
                        // empty or unparseable, and is converted through Calc.lbToKg.
                        val kg = f(row, "weight_kg").replace(',', '.').toDoubleOrNull()
                            ?: f(row, "weight_lbs").replace(',', '.').toDoubleOrNull()?.let(Calc::lbToKg)
                        SetEntry(
                            newId(), type, kg?.takeIf { it > 0 },
                            f(row, "reps").toDoubleOrNull()?.toInt(),
                            f(row, "duration_seconds").toDoubleOrNull()?.toInt()?.takeIf { it > 0 },
                            f(row, "distance_km").toDoubleOrNull()?.times(1000)?.takeIf { it > 0 },
                            f(row, "rpe").toDoubleOrNull(),
                            null, null, "both",
                            f(row, "exercise_notes"),
                            true, dateFor[key] ?: 0L
                        )
                    }
                    Format.STRONG -> {
                        val type = when (f(row, "set order").uppercase()) {
                            "W" -> "warmup"; "F" -> "failure"; "D" -> "drop"
                            else -> "working"
                        }
                        SetEntry(
                            newId(), type, importKg(f(row, "weight"))?.takeIf { it > 0 },
                            f(row, "reps").toDoubleOrNull()?.toInt()?.takeIf { it > 0 },
                            f(row, "seconds").toDoubleOrNull()?.toInt()?.takeIf { it > 0 },
                            f(row, "distance").replace(',', '.').toDoubleOrNull()?.takeIf { it > 0 },
                            f(row, "rpe").toDoubleOrNull(),
                            null, null, "both",
                            f(row, "notes"),
                            true, dateFor[key] ?: 0L
                        )
                    }
                    else -> {   // FitNotes
                        // The weight header's unit text decides the conversion. "weight (lbs)"
                        // forces pounds, a header containing "kg" forces kilograms, and a bare
                        // "weight" follows the lbs flag.
                        val weightCol = header.firstOrNull { it.startsWith("weight") } ?: ""
                        val isLb = "lb" in weightCol.lowercase() || (lbs && "kg" !in weightCol.lowercase())
                        // For example, 3 with unit "mi" becomes 4828.02, and an unknown unit
                        // leaves the value unchanged.
                        val distMult = when (f(row, "distance unit").lowercase()) {
                            "km" -> 1000.0; "mi" -> 1609.34; else -> 1.0
                        }
                        SetEntry(
                            newId(), "working", importKg(f(row, weightCol), isLb)?.takeIf { it > 0 },
                            f(row, "reps").toDoubleOrNull()?.toInt()?.takeIf { it > 0 },
                            parseClock(f(row, "time")),
                            f(row, "distance").replace(',', '.').toDoubleOrNull()
                                ?.takeIf { it > 0 }?.times(distMult),
                            null, null, null, "both", "",
                            true, dateFor[key] ?: 0L
                        )
                    }
                }
                exMap.getOrPut(exId) { mutableListOf() }.add(set)
            }
            // A group whose rows were all skipped yields no workout.
            if (exMap.isEmpty()) continue
            val start = dateFor[key] ?: 0L
            out.add(
                Workout(
                    id = newId(),
                    title = titleFor[key] ?: "Workout",
                    startedAt = start,
                    endedAt = endFor[key] ?: (start + 3600000L),
                    status = "done",
                    exercises = exMap.map { (exId, sets) ->
                        WorkoutExercise(newId(), exId, sets, ssMap[exId] ?: 0)
                    },
                    notes = notesFor[key] ?: "",
                    updatedAt = start
                )
            )
        }
        // Skipped includes both unparseable dates and blank exercise names.
        return Imported(fmt, Sanitize.workouts(out), needNames, skipped)
    }

    fun newId(): String = UUID.randomUUID().toString()

    // ---------- csv parsing ----------

    fun parse(text: String): List<List<String>> {
        // Strips a UTF-8 byte-order mark so the first header name matches.
        val txt = text.removePrefix("\ufeff")
        // kuch exports me semicolon hota hai, first line dekh ke delimiter chuno
        val sample = txt.lineSequence().firstOrNull() ?: ""
        // Semicolons win only when the first line has strictly more of them than commas, e.g.
        // "a;b;c" has 2 against 0. Characters inside quotes are counted too.
        val delim = if (sample.count { it == ';' } > sample.count { it == ',' }) ';' else ','

        val rows = mutableListOf<List<String>>()
        var row = mutableListOf<String>()
        val cell = StringBuilder()
        var inQ = false
        var i = 0
        while (i < txt.length) {
            val c = txt[i]
            when {
                inQ -> when {
                    // Inside quotes a doubled quote is a literal quote, and delimiters and
                    // newlines stay part of the cell.
                    c == '"' && i + 1 < txt.length && txt[i + 1] == '"' -> { cell.append('"'); i++ }
                    c == '"' -> inQ = false
                    else -> cell.append(c)
                }
                // A quote outside quoting opens quoting even in the middle of a cell.
                c == '"' -> inQ = true
                c == delim -> { row.add(cell.toString()); cell.setLength(0) }
                // Bare carriage returns are ignored outside quotes, so CRLF and LF files split the
                // same way.
                c == '\r' -> {}
                c == '\n' -> {
                    row.add(cell.toString()); cell.setLength(0)
                    // Rows whose cells are all empty are dropped, which also removes blank lines.
                    if (row.any { it.isNotEmpty() }) rows.add(row)
                    row = mutableListOf()
                }
                else -> cell.append(c)
            }
            i++
        }
        // Flushes the last row when the text does not end with a newline.
        if (cell.isNotEmpty() || row.isNotEmpty()) {
            row.add(cell.toString())
            if (row.any { it.isNotEmpty() }) rows.add(row)
        }
        return rows
    }

    // m:ss or h:mm:ss -> total seconds (FitNotes time column)
    fun parseClock(raw: String): Int? {
        val s = raw.trim()
        if (s.isEmpty()) return null
        // Any non-integer part rejects the whole value, e.g. "1:xx".
        val parts = s.split(':').map { it.toIntOrNull() ?: return null }
        val total = when (parts.size) {
            1 -> parts[0]
            2 -> parts[0] * 60 + parts[1]
            // For example, "1:05:30" gives 3600 + 300 + 30 = 3930.
            3 -> parts[0] * 3600 + parts[1] * 60 + parts[2]
            else -> return null
        }
        // Zero totals such as "0:00" return null, the same as missing.
        return total.takeIf { it > 0 }
    }

    // strong duration from 1h 37m   or   49:33
    fun parseStrongDuration(raw: String): Long {
        val s = raw.trim().lowercase()
        if (s.isEmpty()) return 0
        // Clock form goes through parseClock, so "49:33" gives 2973 s, which is 2,973,000 ms.
        if (':' in s) return (parseClock(s) ?: 0) * 1000L
        val h = Regex("(\\d+)\\s*h").find(s)?.groupValues?.get(1)?.toLongOrNull() ?: 0L
        val m = Regex("(\\d+)\\s*m").find(s)?.groupValues?.get(1)?.toLongOrNull() ?: 0L
        val sec = Regex("(\\d+)\\s*s").find(s)?.groupValues?.get(1)?.toLongOrNull() ?: 0L
        // "1h 37m" gives (37*60 + 3600) * 1000 = 5,820,000 ms. Text with no recognised units
        // returns 0.
        return (m * 60 + h * 3600 + sec) * 1000L
    }

    /**
     * Order matters because DateFormat.parse(String) may stop before the end of the text. Patterns
     * with a time come before the bare date patterns, so a time part is not dropped.
     */
    private val DATE_FORMATS = listOf(
        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss",
        "d MMM yyyy, HH:mm",
        "dd MMM yyyy, HH:mm", "MMM d, yyyy, h:mm a", "yyyy-MM-dd", "dd/MM/yyyy HH:mm", "MM/dd/yyyy"
    )

    fun parseDate(raw: String): Long? {
        val s = raw.trim()
        if (s.isEmpty()) return null
        for (pat in DATE_FORMATS) {
            val f = SimpleDateFormat(pat, Locale.US).apply {
                // Strict parsing rejects out-of-range fields instead of rolling them over. Times
                // are read in the device's zone.
                isLenient = false; timeZone = TimeZone.getDefault()
            }
            // A failed pattern throws, and runCatching turns that into null so the next pattern is
            // tried.
            val d = runCatching { f.parse(s) }.getOrNull()
            // bina time ke date only ko noon maan lo
            if (d != null) return if (pat == "yyyy-MM-dd" || pat == "MM/dd/yyyy")
                // Date-only values are placed at noon by adding 43,200,000 ms.
                d.time + 12 * 3600000 else d.time
        }
        return null
    }

    // custom exercise id ke liye slug
    fun slug(name: String) =
        name.lowercase().replace(Regex("[^a-z0-9]+"), "_").trim('_')
            .ifEmpty { name.lowercase().replace(Regex("[^\\p{L}\\p{N}]+"), "_").trim('_') }

    // CSV field quote karo agar comma, quote ya newline ho
    fun esc(s: String): String =
        if (s.any { it == ',' || it == '"' || it == '\n' || it == '\r' })
            "\"" + s.replace("\"", "\"\"") + "\"" else s
}
