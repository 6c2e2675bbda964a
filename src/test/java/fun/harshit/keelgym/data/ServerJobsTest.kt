/*
 * Tests the jobs that talk to the app's server: uploading and pulling synced records, conflict
 * handling in the outbox, refused rows, a refused token and barcode lookup with a local cache.
 * Setup registers the token content provider under a fixed authority, starts a local server the
 * app is pointed at, turns sync on, and clears the sync loop's backoff through reflection. It then
 * restarts the repository so each test begins from the files on disk. Tests poll with waitFor
 * because syncing runs in the background after each save or kick. The server is closed after each
 * test, and one test replaces it with a server that expects another token.
 */
package `fun`.harshit.keelgym.data

import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.gymJson
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.waitFor
import standin.AppServer
import standin.SuiteTokenProvider

/** Jobs that reach the app's server: record sync and the barcode lookup, against the stand-in. */
@RunWith(AppTestRunner::class)
class ServerJobsTest {
    /**
     * Reassigned in the token test, so teardown closes whichever server is current.
     */
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        // The app reads its token from this provider; the later assertion compares the sync token
        // with the provider's constant.
        Robolectric.buildContentProvider(SuiteTokenProvider::class.java).create("fun.example.studyhome.token")
        server = AppServer().start().pointApp()
        Settings.putSync(true)
        // A failed drain of an earlier test may have left the sync loop backing off.
        Sync::class.java.getDeclaredField("backoffUntil").apply { isAccessible = true }.setLong(Sync, 0L)
        resetState(Repo, "loaded", false)
        Repo.load()
    }

    @After
    fun tearDown() = server.close()

    /**
     * Encodes a program as the JSON element the server stores under a record's data. Other tests
     * reuse it as an arbitrary payload for metric rows.
     */
    private fun programData(id: String, name: String) = gymJson.encodeToJsonElement(Program.serializer(), Program(id, name))
    /**
     * Reads the name inside the server's stored record. The result is null if the record, its data
     * object or the name is missing, so waitFor can poll it before the upload lands.
     */
    private fun serverName(id: String) = ((server.record("program", id)?.get("data") as? JsonObject)?.get("name"))?.jsonPrimitive?.content

    @Test
    fun recordsSyncUpAndChangesFromTheServerMergeIn() {
        Repo.saveProgram(Program("sp1", "Split"))
        waitFor("the upload") { serverName("sp1") == "Split" }
        // The token came from the suite's provider.
        assertEquals(SuiteTokenProvider.TOKEN, GymEnv.token)

        // A stamp one minute in the future makes the server's copies newer than the local save, so
        // the pull's merge takes them. That includes the rename of sp1.
        val later = System.currentTimeMillis() + 60_000
        server.put("program", "sp2", later, programData("sp2", "Upper/Lower"))
        server.put("program", "sp1", later, programData("sp1", "Split, renamed elsewhere"))
        Sync.kick()
        waitFor("the pull") { Repo.programById("sp2") != null && Repo.programById("sp1")?.name == "Split, renamed elsewhere" }

        // A delete stamped one millisecond later still, so it is newer than the copy just pulled
        // and removes sp2 locally.
        server.put("program", "sp2", later + 1, null, op = "delete")
        Sync.kick()
        waitFor("the delete") { Repo.programById("sp2") == null }
        // Waits until nothing is syncing and the outbox is empty before checking that no failure
        // is set and the status line reports the sync.
        waitFor("the outbox") { !Sync.syncing && Sync.pending == 0 }
        assertNull(Sync.failure)
        assertTrue(Sync.line().startsWith("Synced"))
    }

    @Test
    fun aLocalPendingChangeThatIsNewerWinsOverTheServer() {
        Repo.saveProgram(Program("sp3", "Mine"))
        waitFor("the upload") { serverName("sp3") == "Mine" }
        // Another phone's older edit arrives while this phone has just deleted the program and
        // the delete is still waiting in the outbox.
        server.put("program", "sp3", 1_000L, programData("sp3", "Theirs, older"))
        // The hook runs the local delete just before the server answers the pull. The delete is
        // therefore still pending in the outbox while the older copy arrives.
        server.beforePull = { Repo.deleteProgram("sp3") }
        Sync.kick()

        // The server ends up holding the delete, and the local program stays gone instead of being
        // brought back by the pull.
        waitFor("the delete upload") { server.record("program", "sp3")?.get("op")?.jsonPrimitive?.content == "delete" }
        assertNull(Repo.programById("sp3"))
    }

    @Test
    fun aRowTheServerRefusesIsSplitOffAndDroppedWhileTheRestGoesThrough() {
        val t = System.currentTimeMillis()
        Sync.upsert("metric", "m-ok", programData("m-ok", "x"), t)
        // A row with an empty id, which the server refuses, sent in the same batch as a good row.
        Sync.upsert("metric", "", programData("", "no id"), t)
        waitFor("the accepted row") { server.record("metric", "m-ok") != null && !Sync.syncing && Sync.pending == 0 }
        waitFor("the refusal") { Sync.failure != null }
        // The good row is stored and the refused row is dropped from the outbox, with a
        // count-worded message left in failure.
        assertEquals("1 change was refused by the server", Sync.failure)
        Sync.upsert("metric", "m-next", programData("m-next", "y"), t + 1)
        // A later successful sync clears the refusal message.
        waitFor("the next good sync") { server.record("metric", "m-next") != null && Sync.failure == null }
    }

    @Test
    fun aRejectedTokenStopsTheSyncWithItsOwnMessage() {
        server.close()
        // The new server expects a different token from the one the app sends, so every upload is
        // rejected.
        server = AppServer(token = "another-token").start().pointApp()
        Sync.upsert("metric", "m-2", programData("m-2", "x"), System.currentTimeMillis())
        waitFor("the token failure") { Sync.failure == "Not signed in to the server" }
        // The row stays in the outbox when the token is rejected, rather than being dropped like a
        // refused row.
        assertTrue(Sync.pending >= 1) // kept for the next try
    }

    @Test
    fun aBarcodeTheCacheMissesReachesTheServerAndFillsTheCache() = runBlocking {
        val code = "5000112637922"
        // Nothing is cached yet, so the lookup goes to the server; the source field records that.
        val p = Repo.lookupProduct(code)!!
        assertEquals("Whey Protein Vanilla", p.name)
        assertEquals("server", p.source)
        assertEquals(78.0, p.protein100!!, 0.0)
        assertEquals(380.0, p.per100()!!.kcal, 0.0)
        // The answer is written to a per-code JSON file in the off folder of the files directory.
        assertTrue(File(GymEnv.app.filesDir, "off/$code.json").exists())

        // Offline now: the cached product still answers.
        server.close()
        // With the server closed, this answer can only come from the cached file.
        assertEquals("Whey Protein Vanilla", Repo.lookupProduct(code)!!.name)
    }

    @Test
    fun aProductCodeWithNoDigitsFindsNothingAndCachesNothing() = runBlocking {
        assertNull(Repo.lookupProduct("no-code"))
        // No cache file is written under this name for a code with no digits.
        assertFalse(File(GymEnv.app.filesDir, "off/nocode.json").exists())
    }
}
