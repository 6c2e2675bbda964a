/*
 * Tests ModelCore, the document store beneath GymModelStore. It covers versioned writes grouped
 * under a request id, last-writer-wins merging of remote copies, tombstones and content hashing.
 * get hides tombstoned documents, while getDoc still returns them. The clock lambda reads now, so
 * tests set the time by assigning it.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelCoreTest {
    private var now = 1_000L
    private val core = ModelCore(clock = { now })
    /**
     * A small object with fixed field order; obj(n) values differ only in v.
     */
    private fun obj(v: Int) = buildJsonObject { put("v", v); put("name", "x") }

    @Test fun mergeRemoteLastWriterWins() {
        core.apply("r1", listOf(Write("set", "a", obj(1))))
        val local = core.getDoc("set", "a")!!
        // The local write is stamped 1000, so a remote stamp of 900 is older.
        assertFalse("older remote loses", core.mergeRemote("set", "a", obj(2), 900, 5, "x", false))
        assertFalse("equal stamp keeps local", core.mergeRemote("set", "a", obj(2), local.updatedAt, 5, "x", false))
        assertEquals(obj(1), core.get("set", "a")!!.data)
        // A newer stamp wins even though its revision 1 is not above the local one.
        assertTrue(core.mergeRemote("set", "a", obj(3), 2_000, 1, "x", false))
        val merged = core.get("set", "a")!!
        assertEquals(obj(3), merged.data)
        assertEquals("revision never goes backwards", 2, merged.revision)
        assertEquals("remote", merged.origin)
        // A deletion with a newer stamp wins. get then returns null, while getDoc keeps the last
        // data.
        assertTrue("a remote tombstone keeps the data", core.mergeRemote("set", "a", null, 3_000, 9, "x", true))
        assertEquals(null, core.get("set", "a"))
        assertEquals(obj(3), core.getDoc("set", "a")!!.data)
    }

    @Test fun startingProgramLoadsOnce() {
        val store = GymModelStore(core)
        // SeedLoader writes the starting program on the first call and reports alreadyLoaded on
        // the next.
        val first = SeedLoader.load(store, now)
        assertTrue(first.programSaved && !first.alreadyLoaded)
        assertTrue("a second load finds the program it wrote", SeedLoader.load(store, now).alreadyLoaded)
    }

    @Test fun applyIsIdempotentAndChecksRevisions() {
        val first = core.apply("r1", listOf(Write("set", "a", obj(1))))
        assertEquals(1, (first as Outcome.Ok).value.single().revision)
        // The same request id with the same writes replays the stored result.
        assertTrue((core.apply("r1", listOf(Write("set", "a", obj(1)))) as Outcome.Ok).replayed)
        // The same request id with different content is an idempotency conflict.
        assertTrue(core.apply("r1", listOf(Write("set", "a", obj(2)))).errorOrNull is StoreError.IdempotencyConflict)
        // A new request that writes an existing document without expectedRevision fails on
        // revision.
        assertTrue(core.apply("r2", listOf(Write("set", "a", obj(2)))).errorOrNull is StoreError.RevisionConflict)
        now = 2_000
        val second = core.apply("r3", listOf(Write("set", "a", obj(2), expectedRevision = 1)), actor = "me")
        assertEquals(2, (second as Outcome.Ok).value.single().revision)
        // Only the update logs a change_event, and the event records the actor. The first create
        // logged none.
        val event = core.list("change_event").single()
        assertEquals(JsonPrimitive("me"), (event.data as kotlinx.serialization.json.JsonObject)["actor"])
        // Deleting a document that does not exist gives NotFound.
        assertTrue(core.apply("r4", listOf(Write("set", "b", obj(1), delete = true))).errorOrNull is StoreError.NotFound)
    }

    @Test fun unchangedContentIsANoOpWhateverTheKeyOrder() {
        core.apply("r1", listOf(Write("set", "a", obj(1))))
        val reordered = buildJsonObject { put("name", "x"); put("v", 1) }
        // The hash ignores key order.
        assertEquals(Canon.hashOf(obj(1)), Canon.hashOf(reordered))
        // Unchanged content, even under anyRevision, leaves revision 1 and logs nothing.
        core.apply("r2", listOf(Write("set", "a", reordered, anyRevision = true)))
        assertEquals(1, core.get("set", "a")!!.revision)
        assertTrue(core.list("change_event").isEmpty())
    }
}
