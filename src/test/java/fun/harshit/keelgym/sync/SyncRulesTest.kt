/*
 * Checks three sync rules. SyncPayload.build must drop secret-like keys inside nested JSON.
 * DefaultEventStore must deduplicate by event id and evict rows at its row cap. BackfillRunner
 * must keep one cursor per source through SyncProgress, so a source that failed resumes where it
 * stopped. Each test builds its own objects. In the backfill test, one cursor map is shared by two
 * runner instances, and that map is what carries progress from the first run to the second.
 */
package `fun`.harshit.keelgym.sync

import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.GymApp
import eventstore.DefaultEventStore
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import synccore.SyncEvent
import syncdb.SyncDatabase

@RunWith(AppTestRunner::class)
class SyncRulesTest {
    @Test
    fun payloadDropsSecretKeysAtEveryDepthAndKeepsLookalikes() {
        val rec = SyncRec("gym.settings.changed", "s", "1", 1L, buildJsonObject {
            put("apiKey", "k"); put("tokenomics", 1)
            put("nested", buildJsonObject { put("session_id", "x"); put("unit", "kg") })
        })
        val p = SyncPayload.build(rec, "dev")
        // apiKey and the nested session_id are removed. tokenomics only contains a secret-like
        // word inside a longer name, so it stays, and so does unit.
        assertFalse("apiKey" in p)
        assertTrue("tokenomics" in p)
        assertEquals(setOf("unit"), (p["nested"] as JsonObject).keys)
    }

    @Test
    fun storeKeepsOneRowPerKeyAndDropsSentRowsFirstAtItsCaps() {
        val store = DefaultEventStore(SyncDatabase(ApplicationProvider.getApplicationContext<GymApp>()), maxRows = 3, maxBytes = 1_000_000L)
        fun ev(i: Int) = SyncEvent("k$i", i.toLong(), "", "kind", JsonPrimitive(i))
        assertTrue(store.append(ev(1)))
        // A second append with the same id returns false, both before and after that id is marked
        // sent.
        assertFalse(store.append(ev(1)))
        // k1 becomes the one sent row, which makes it the first row to evict when the cap of 3 is
        // exceeded.
        store.markSent(listOf("k1"), 5L)
        assertFalse(store.append(ev(1)))
        for (i in 2..4) store.append(ev(i))
        // The sent row went to make room; the three unsent ones stay.
        assertEquals(listOf("k2", "k3", "k4"), store.pending(10).map { it.id })
        // With no sent row left, the oldest unsent one goes.
        assertTrue(store.append(ev(1)))
        // k1 comes back as a new row and pushes out k2. It is listed last even though its second
        // field is 1, so pending follows insertion order here.
        assertEquals(listOf("k3", "k4", "k1"), store.pending(10).map { it.id })
    }

    @Test
    fun backfillResumesEachSourceAfterItsCursor() {
        val cursors = mutableMapOf<String, String?>()
        val progress = object : SyncProgress {
            override fun cursor(source: String) = cursors[source]
            override fun setCursor(source: String, key: String?) { cursors[source] = key }
        }
        val recs = (1..450).map { SyncRec("k", "r$it", "1", it.toLong(), JsonObject(emptyMap())) }
        var fail = true
        val put = mutableListOf<String>()
        val sources = listOf(BackfillSource("a") { recs }, BackfillSource("b") { if (fail) error("offline") else recs.take(2) })
        // Source a yields all 450 records and moves its cursor past r450. Source b throws, so the
        // run is not complete and b gets no cursor.
        val first = runBlocking { BackfillRunner(sources, progress, { put += it.id }, {}, { 0 }, {}).run() }
        assertFalse(first.complete)
        assertEquals(450, put.size)
        fail = false; put.clear()
        // A fresh runner reads the same cursors. Source a resumes after r450 and puts nothing,
        // while b now succeeds and puts its two records.
        val second = runBlocking { BackfillRunner(sources, progress, { put += it.id }, {}, { 0 }, {}).run() }
        assertTrue(second.complete)
        assertEquals(listOf("r1", "r2"), put)
    }
}
