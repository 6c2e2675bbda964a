/*
 * Stores movement captures and their versioned analyses as JSON files in one directory, with one
 * cap_ file per capture and one ana_ file per capture and version. Reads list the directory and
 * match file names, and files that fail to decode are skipped. The set id lives on both the
 * capture and its analyses, so attaching rewrites them together. Exports bundle a set's newest
 * capture with its analyses.
 */
package `fun`.harshit.keelgym.capture

import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class CaptureStore(private val dir: File) {
    @Serializable
    class SetExport(val capture: MovementCapture, val analyses: List<MovementAnalysis>)

    private fun capFile(id: String) = File(dir, "cap_${safe(id)}.json")
    /**
     * Capture id x1 with version 3 maps to ana_x1_v3.json.
     */
    private fun anaFile(captureId: String, v: Int) = File(dir, "ana_${safe(captureId)}_v$v.json")

    /**
     * Every character outside letters, digits, underscore and hyphen becomes an underscore, so
     * "a.b/c" becomes "a_b_c" and no path separator remains.
     */
    private fun safe(s: String) = s.replace(Regex("[^A-Za-z0-9_-]"), "_")

    fun saveCapture(c: MovementCapture) {
        dir.mkdirs()
        capFile(c.id).writeText(CaptureJson.encode(c))
    }

    fun capture(id: String): MovementCapture? =
        runCatching { CaptureJson.decode(capFile(id).readText()) }.getOrNull()

    fun allCaptures(): List<MovementCapture> =
        dir.listFiles { f -> f.name.startsWith("cap_") }?.mapNotNull {
            runCatching { CaptureJson.decode(it.readText()) }.getOrNull()
        } ?: emptyList()

    fun attachToSet(captureId: String, setId: String): Boolean {
        val cap = capture(captureId) ?: return false
        saveCapture(cap.copy(setId = setId))
        for (anal in analyses(captureId)) {
            val attached = anal.copy(setId = setId)
            // Writes directly rather than through saveAnalysis, which refuses versions that
            // already exist, as every listed one does.
            anaFile(captureId, anal.version).writeText(CaptureJson.json.encodeToString(attached))
        }
        return true
    }

    fun captureForSet(setId: String): MovementCapture? =
        allCaptures().filter { it.setId == setId }.maxByOrNull { it.createdAt }

    fun delete(captureId: String) {
        capFile(captureId).delete()
        for (anal in analyses(captureId)) anaFile(captureId, anal.version).delete()
    }

    fun exportForSet(setId: String): String? {
        val cap = captureForSet(setId) ?: return null
        val export = SetExport(cap, analyses(cap.id))
        return CaptureJson.json.encodeToString(export)
    }

    /**
     * Returns false only if decoding or writing throws. The capture file is overwritten, while
     * analysis versions already on disk stay unchanged because saveAnalysis declines them.
     */
    fun importJson(json: String): Boolean = runCatching {
        val export = CaptureJson.json.decodeFromString<SetExport>(json)
        saveCapture(export.capture)
        for (anal in export.analyses) saveAnalysis(anal)
    }.isSuccess

    /** versions are immutable: an existing version is never overwritten. */
    fun saveAnalysis(a: MovementAnalysis): Boolean {
        dir.mkdirs()
        val f = anaFile(a.captureId, a.version)
        if (f.exists()) return false
        f.writeText(CaptureJson.json.encodeToString(a))
        return true
    }

    fun analyses(captureId: String): List<MovementAnalysis> =
        (dir.listFiles {
            // A version written as v-2 also matches.
            f -> Regex("ana_${Regex.escape(safe(captureId))}_v-?\\d+\\.json").matches(f.name)
        } ?: emptyArray())
            .mapNotNull { runCatching { CaptureJson.json.decodeFromString<MovementAnalysis>(it.readText()) }.getOrNull() }
            .sortedBy { it.version }

    /**
     * Relies on the ascending version sort, so this is the highest version, or null when none
     * decode.
     */
    fun latest(captureId: String): MovementAnalysis? = analyses(captureId).lastOrNull()
}
