/*
 * Drives sync end to end under Robolectric. SyncServer's address goes into the synccore.baseUrl
 * system property, and Repo queues body-metric and workout events. SyncEngine.runOnce is then
 * called until it returns true, after which WorkManager runs SyncWorker once. Finally the test
 * checks the batches the server received. The first status line is read before the token provider
 * is created and the last one after all uploads, so the test depends on that order.
 */
package `fun`.harshit.keelgym.sync

import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.GymApp
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.waitFor
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import standin.SuiteTokenProvider
import standin.SyncServer

@RunWith(AppTestRunner::class)
class EventSyncTest {
    private val server = SyncServer()

    /**
     * Stops the server and clears the base URL property, so no later test in the same JVM picks up
     * this server's address.
     */
    @After fun stop() { server.stop(); System.clearProperty("synccore.baseUrl") }

    @Test
    fun eventsReachTheServerInCappedBatchesAndTheStatusLineCountsThem() {
        val app = ApplicationProvider.getApplicationContext<GymApp>()
        System.setProperty("synccore.baseUrl", server.start())
        assertTrue(SyncEngine.statusLine().startsWith("Waiting for the server token"))
        // The suite's token provider; the first run asks it for the token.
        Robolectric.buildContentProvider(SuiteTokenProvider::class.java).create("fun.example.studyhome.token")

        // Adds 70 weight readings, one day apart, with values from 80.0 to 86.9. That is more than
        // the 50-event cap per batch checked below, so at least two batches are needed.
        repeat(70) { Repo.addMetric("weight", 80.0 + it / 10.0, at = 1_700_000_000_000L + it * 86_400_000L) }
        Repo.start("Long note")
        Repo.addExercise(Repo.exercises.values.first().id)
        val we = Repo.active!!.exercises.single()
        if (we.sets.isEmpty()) Repo.addSet(we.id)
        // A 20,000-character note takes the set's payload past the 15,000-character limit checked
        // below. The sent payload must therefore list the note under truncated.
        Repo.updateSet(we.id, Repo.active!!.exercises.single().sets.first().id) { it.copy(done = true, reps = 5, note = "x".repeat(20_000)) }

        // What WorkManager's retries do: run until nothing is left; then WorkManager runs SyncWorker itself.
        var runs = 0
        // Each false return means work is still left. The check fails the test on the 20th false
        // return instead of looping forever.
        while (!runBlocking { SyncEngine.runOnce() }) check(++runs < 20)
        val work = OneTimeWorkRequestBuilder<SyncWorker>().build()
        WorkManager.getInstance(app).enqueue(work)
        waitFor("the sync worker") { WorkManager.getInstance(app).getWorkInfoById(work.id).get()?.state == WorkInfo.State.SUCCEEDED }

        val events = server.batches.flatMap { (it["events"] as JsonArray).map { e -> e as JsonObject } }
        assertTrue(server.batches.size > 1)
        assertTrue(server.batches.all { (it["events"] as JsonArray).size <= 50 })
        assertTrue(events.count { it["kind"]!!.jsonPrimitive.content == "gym.body.logged" } >= 70)
        assertTrue(events.all { it["payload"].toString().length <= 15_000 })
        val set = events.single { it["kind"]!!.jsonPrimitive.content == "gym.set.logged" }["payload"] as JsonObject
        assertTrue(set["truncated"].toString().contains("note"))
        // Nothing is still queued or failed, and the sent count equals every event the server got.
        // "0s ago" holds because the last upload has only just finished.
        assertEquals("0 queued, ${events.size} sent, 0 failed \u00b7 last upload 0s ago", SyncEngine.statusLine())
    }
}
