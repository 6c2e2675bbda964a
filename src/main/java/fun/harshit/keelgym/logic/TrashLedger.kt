/*
 * Holds an immutable, serializable list of trash entries keyed by string, where each change
 * returns a new ledger through copy. The queries split entries two ways: by commit deadline, into
 * due or waiting, and by deletedAt plus TrashPolicy.RETENTION_MS, into expired or recent.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class TrashLedger(val entries: List<TrashEntry> = emptyList()) {
    /**
     * Drops any entry with the same key and appends the new one at the end, so each key appears at
     * most once.
     */
    fun add(e: TrashEntry): TrashLedger = copy(entries = entries.filter { it.key != e.key } + e)
    fun remove(key: String): TrashLedger = copy(entries = entries.filter { it.key != key })
    fun markCommitted(key: String): TrashLedger = copy(
        entries = entries.map { if (it.key == key) it.copy(committed = true) else it }
    )

    fun get(key: String): TrashEntry? = entries.firstOrNull { it.key == key }

    /** Uncommitted entries already past their commit deadline. */
    fun due(now: Long): List<TrashEntry> = entries.filter { !it.committed && it.commitAt <= now }

    /** Uncommitted entries whose commit deadline has not been reached yet. */
    fun waiting(now: Long): List<TrashEntry> = entries.filter { !it.committed && it.commitAt > now }

    /** Entries past the retention window. */
    fun expired(now: Long): List<TrashEntry> = entries.filter { it.deletedAt + TrashPolicy.RETENTION_MS <= now }

    /** Entries still within the retention window, newest first. */
    fun recent(now: Long): List<TrashEntry> =
        entries.filter { it.deletedAt + TrashPolicy.RETENTION_MS > now }.sortedByDescending { it.deletedAt }

    fun toJson(): String = TrashJson.encodeToString(serializer(), this)

    companion object {
        // Unknown fields are skipped rather than failing decoding, and default values are written
        // when encoding.
        val TrashJson = Json { ignoreUnknownKeys = true; encodeDefaults = true; isLenient = true }
        // Null, blank or undecodable input yields an empty ledger instead of throwing.
        fun fromJson(s: String?): TrashLedger =
            runCatching { if (s.isNullOrBlank()) TrashLedger() else TrashJson.decodeFromString(serializer(), s) }
                .getOrElse { TrashLedger() }
    }
}
