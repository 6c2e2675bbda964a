package eventstore

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import kotlinx.serialization.json.Json
import synccore.SyncEvent
import syncdb.SyncDatabase

/**
 * Event queue on SQLite. An event's id is its dedupe key: appending an id already stored (sent or
 * not) is a no-op. Sent rows stay for that dedupe until the caps need room; past [maxRows] rows or
 * [maxBytes] payload bytes the oldest rows go, sent ones first.
 */
class DefaultEventStore(private val db: SyncDatabase, private val maxRows: Int, private val maxBytes: Long) {

    /** Queue counters: events still to send, events sent and failed uploads so far, time of the last upload. */
    class Stats(val pending: Int, val sent: Long, val failed: Long, val lastUploadAt: Long)

    private val lock = Any()
    private var rows = -1L
    private var bytes = 0L

    /** Stores [e] unless its id is already there; true when it was added. */
    fun append(e: SyncEvent): Boolean = synchronized(lock) {
        val w = db.writableDatabase
        val text = e.payload.toString()
        val size = text.toByteArray().size.toLong()
        val cv = ContentValues().apply {
            put("id", e.id); put("ts", e.ts); put("source_app", e.sourceApp); put("kind", e.kind)
            put("payload", text); put("bytes", size)
        }
        if (w.insertWithOnConflict("events", null, cv, SQLiteDatabase.CONFLICT_IGNORE) == -1L) return false
        if (rows < 0) count(w) else { rows++; bytes += size }
        if (rows > maxRows || bytes > maxBytes) trim(w)
        true
    }

    private fun count(w: SQLiteDatabase) {
        w.rawQuery("SELECT count(*), coalesce(sum(bytes), 0) FROM events", null).use { c ->
            c.moveToFirst(); rows = c.getLong(0); bytes = c.getLong(1)
        }
    }

    /** Drops the oldest rows, sent ones first, until both caps hold. */
    private fun trim(w: SQLiteDatabase) {
        while (rows > maxRows || bytes > maxBytes) {
            val n = if (rows > maxRows) rows - maxRows else 100L
            w.execSQL(
                "DELETE FROM events WHERE rowid IN (SELECT rowid FROM events ORDER BY sent_at IS NULL, rowid LIMIT ?)",
                arrayOf<Any>(n),
            )
            count(w)
        }
    }

    /** Up to [limit] unsent events, oldest first. */
    fun pending(limit: Int): List<SyncEvent> = synchronized(lock) {
        db.readableDatabase.rawQuery(
            "SELECT id, ts, source_app, kind, payload FROM events WHERE sent_at IS NULL ORDER BY rowid LIMIT ?",
            arrayOf(limit.toString()),
        ).use { c ->
            buildList {
                while (c.moveToNext()) add(SyncEvent(c.getString(0), c.getLong(1), c.getString(2), c.getString(3), Json.parseToJsonElement(c.getString(4))))
            }
        }
    }

    fun markSent(ids: List<String>, at: Long) = synchronized(lock) {
        val w = db.writableDatabase
        w.beginTransaction()
        try {
            for (id in ids) w.execSQL("UPDATE events SET sent_at = ? WHERE id = ?", arrayOf<Any>(at, id))
            bump(w, "sent", ids.size.toLong()); set(w, "last_upload", at)
            w.setTransactionSuccessful()
        } finally {
            w.endTransaction()
        }
    }

    /** Counts a failed upload of [ids]; they stay queued. */
    fun markFailed(ids: List<String>) = synchronized(lock) {
        bump(db.writableDatabase, "failed", ids.size.toLong())
    }

    fun stats(): Stats = synchronized(lock) {
        val r = db.readableDatabase
        val pending = r.rawQuery("SELECT count(*) FROM events WHERE sent_at IS NULL", null).use { it.moveToFirst(); it.getInt(0) }
        Stats(pending, meta(r, "sent"), meta(r, "failed"), meta(r, "last_upload"))
    }

    private fun meta(r: SQLiteDatabase, k: String): Long =
        r.rawQuery("SELECT v FROM meta WHERE k = ?", arrayOf(k)).use { if (it.moveToFirst()) it.getLong(0) else 0L }

    private fun bump(w: SQLiteDatabase, k: String, by: Long) = set(w, k, meta(w, k) + by)

    private fun set(w: SQLiteDatabase, k: String, v: Long) =
        w.execSQL("INSERT OR REPLACE INTO meta (k, v) VALUES (?, ?)", arrayOf<Any>(k, v))
}
