package `fun`.harshit.keelgym.export

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The conflict history, capped at [max] entries. One conflict per question: re-adding the same
 * id (same doc versions) is ignored.
 */
class ConflictLog(
    initial: List<SyncConflict> = emptyList(),
    private val max: Int = 100,
) {
    /**
     * Copied into a mutable list. Items keep insertion order, while all returns newest first.
     */
    private val items = ArrayList(initial)

    /** Whether it was added (false = the same id is already logged). */
    fun add(c: SyncConflict): Boolean {
        if (items.any { it.id == c.id }) return false
        items += c
        // Evict the oldest resolved conflict first, otherwise the oldest of all.
        while (items.size > max) {
            val victim = items.filter { it.state != "open" }.minByOrNull { it.detectedAt }
                ?: items.minByOrNull { it.detectedAt }
                ?: return true
            items.remove(victim)
        }
        return true
    }

    val all: List<SyncConflict> get() = items.sortedByDescending { it.detectedAt }
    val open: List<SyncConflict> get() = all.filter { it.state == "open" }

    /** Drops every conflict that is no longer open. */
    fun clearResolved(): Boolean = items.removeAll { it.state != "open" }

    fun mark(id: String, state: String, now: Long): Boolean {
        val idx = items.indexOfFirst { it.id == id }
        if (idx < 0) return false
        // Any state string is accepted. Every value but "open" counts as resolved for eviction and
        // clearResolved.
        items[idx] = items[idx].copy(state = state, resolvedAt = now)
        return true
    }

    fun remove(id: String): Boolean = items.removeAll { it.id == id }

    /**
     * encodeDefaults keeps default-valued fields in the output.
     */
    fun toJson(): String =
        Json { encodeDefaults = true }.encodeToString(ListSerializer(SyncConflict.serializer()), items)

    companion object {
        fun fromJson(s: String?): ConflictLog {
            // Null, blank or malformed JSON all yield an empty log rather than an error. Unknown
            // keys are ignored.
            val items = runCatching {
                Json { ignoreUnknownKeys = true }.decodeFromString(
                    ListSerializer(SyncConflict.serializer()),
                    s.orEmpty().ifBlank { "[]" })
            }.getOrDefault(emptyList())
            return ConflictLog(items)
        }
    }
}
