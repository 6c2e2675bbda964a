/*
 * Tests exporting, importing, deleting and sync-conflict handling against the record model store.
 * Setup waits for the model to be ready, wipes it, and seeds two completed sessions in a fixed
 * time zone, each with one finished and one incomplete bench set. It also seeds one undated
 * baseline and one wellbeing entry. Every count asserted below follows from that seed: 2 sessions,
 * 4 sets, 1 baseline and 1 wellbeing entry. JSON and CSV exports, import previews and policies,
 * the export screen's file naming and wording, scoped deletion, conflict logging and the privacy
 * inventory are each checked against that data.
 */
package `fun`.harshit.keelgym.export

import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.waitFor
import `fun`.harshit.keelgym.model.BaselineObservation
import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.FullReps
import `fun`.harshit.keelgym.model.Load
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.Opts
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SessionStatus
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.model.WellbeingEvent
import `fun`.harshit.keelgym.model.modelJson
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import `fun`.harshit.keelgym.AppTestRunner

@RunWith(AppTestRunner::class)
class ExportJobsTest {
    /**
     * A getter, so each use reads the store ModelRepo holds at that moment.
     */
    private val store get() = ModelRepo.store
    private val zone = ZoneId.of("Asia/Kolkata")
    /**
     * Turns a day string into the epoch millis of 18:00 that day in the fixed zone, so the stamps
     * do not depend on the machine's zone.
     */
    private fun at(day: String) = LocalDateTime.parse("${day}T18:00").atZone(zone).toInstant().toEpochMilli()

    /**
     * Logs one completed set of 5 reps at 100 total barbell load and one incomplete set. That
     * gives two sets per session, and only one of them counts as finished.
     */
    private fun session(id: String, day: String, title: String) {
        store.startSession(SessionRecord(id, startedAt = at(day), endedAt = at(day) + 3_600_000,
            status = SessionStatus.COMPLETED, localDate = day, title = title))
        store.logSets(id, listOf(
            SetRecord("$id-1", id, "s_bench_press", setIndex = 1, status = SetStatus.COMPLETED,
                segments = listOf(FullReps(5, Load(100.0, basis = LoadBasis.TOTAL_BARBELL)))),
            SetRecord("$id-2", id, "s_bench_press", setIndex = 2, status = SetStatus.INCOMPLETE),
        ))
    }

    @Before
    fun setUp() {
        waitFor("the record model") { ModelRepo.ready }
        // The store lives on across tests in this JVM, so it is wiped before seeding.
        ModelRepo.wipeAll()
        session("s1", "2026-03-02", "Push")
        session("s2", "2026-03-20", "Push again")
        store.saveBaselines(listOf(BaselineObservation("b1", "s_bench_press", label = "reported")))
        store.saveWellbeing(WellbeingEvent("w1", "2026-03-03", sleepHours = 7.0))
    }

    private fun JsonObject.section(key: String) = (this["data"] as JsonObject)[key] as? JsonArray

    @Test
    fun jsonExportHoldsTheChosenScopesInTheDateWindow() {
        val req = ExportRequest(setOf(ExportScope.WORKOUTS, ExportScope.BASELINES, ExportScope.WELLBEING),
            fromDate = "2026-03-01", toDate = "2026-03-10")
        // The window takes in the first session and the wellbeing day but ends before the second
        // session's day.
        val r = SpecExportHost.buildJson(req, DateWindow.parse(req.fromDate, req.toDate).getOrThrow())

        assertEquals("keelgym-export", r.json["kind"]!!.jsonPrimitive.content)
        // Only s1 falls in the window.
        assertEquals(listOf("s1"), r.json.section("sessions")!!.map { (it as JsonObject)["id"]!!.jsonPrimitive.content })
        // Both of s1's sets are exported, including the incomplete one.
        assertEquals(2, r.json.section("sets")!!.size)
        assertEquals(1, r.json.section("baselines")!!.size) // undated, kept
        assertNull(r.json.section("wellbeing"))              // private, not opted in
        // Wellbeing was requested but held back because the request did not opt in to private
        // data, and the result lists it by scope.
        assertEquals(listOf(ExportScope.WELLBEING), r.heldBack)
        assertTrue(r.warnings.any { "no date" in it })
        // 1 session + 2 sets + 1 baseline = 4; the held-back wellbeing entry is not counted.
        assertEquals(4, r.total)

        // Opting in to private data brings the wellbeing entry of that window.
        val withPrivate = SpecExportHost.buildJson(req.copy(includeSensitive = true), DateWindow.parse("2026-03-01", "2026-03-10").getOrThrow())
        assertEquals(1, withPrivate.json.section("wellbeing")!!.size)
    }

    @Test
    fun csvExportInBothLayouts() {
        val req = ExportRequest(setOf(ExportScope.WORKOUTS))
        // Unfinished sets are left out, so each session contributes only its completed set.
        val (strong, rows) = SpecExportHost.buildCsv(req, DateWindow.NONE, CsvFormat.STRONG, includeUnfinished = false)
        val lines = strong.trim().lines()
        assertTrue(lines[0].startsWith("Side,Set Type,Load Basis,"))
        assertTrue(lines[0].contains("Date,Workout Name,Duration,Exercise Name,Set Order,Weight,Reps"))
        assertEquals(2, rows) // one finished set in each session
        // One header line plus one line per set row.
        assertEquals(rows, lines.size - 1)
        assertTrue(lines[1].contains("Bench Press"))
        // Either number format is accepted for the 100 load, since the test does not pin how
        // doubles are written.
        assertTrue(lines[1].contains(",100,5,") || lines[1].contains(",100.0,5,"))

        val (hevy, all) = SpecExportHost.buildCsv(req, DateWindow.NONE, CsvFormat.HEVY, includeUnfinished = true)
        assertTrue(hevy.lines()[0].contains("title,start_time,end_time,description,exercise_title"))
        // With unfinished sets included, all 4 sets become rows.
        assertEquals(4, all)
    }

    @Test
    fun importPreviewsAppliesBothPoliciesAndKeepsASafetyCopy() {
        // A full backup with private data, taken before the local data is changed.
        val backup = SpecExportHost.buildJson(ExportRequest(ExportScope.standard, includeSensitive = true), DateWindow.NONE).text
        // The file as it stands now; then this phone loses s1 and renames s2.
        ModelRepo.wipeAll()
        // Now s1 is missing locally, and s2 exists with a different title and a fresh update
        // stamp.
        store.startSession(SessionRecord("s2", startedAt = at("2026-03-20"), status = SessionStatus.COMPLETED, title = "Renamed here"))

        val parsed = ExportImport.parse(backup)
        assertNull(parsed.fatal)
        val preview = ExportImport.preview(parsed, store.core)
        // Only s2 exists both locally and in the file with different contents; every other item in
        // the file counts as new.
        assertEquals(1, preview.differs)       // s2
        assertEquals(parsed.items.size - 1, preview.newCount)

        // Keep-local leaves s2 as it is and, without the private opt-in, skips the wellbeing
        // entry.
        val kept = SpecExportHost.import_(parsed, ExportImport.ConflictPolicy.KEEP_LOCAL, includeSensitive = false)
        assertEquals(1, kept.result.keptLocal)
        assertEquals(1, kept.result.skippedSensitive) // the wellbeing entry
        assertEquals("Renamed here", store.session("s2")!!.title)
        assertEquals("Push", store.session("s1")!!.title)
        val copy = File(GymEnv.app.filesDir, "gym/backups/${kept.safetyCopy}")
        // The safety copy is written before applying and holds the local state at that moment, so
        // it contains the local title of s2.
        assertTrue(copy.readText().contains("\"Renamed here\""))

        // The same file, stamped later than this phone's edit, wins under USE_IMPORT_IF_NEWER.
        val newer = ExportImport.parse(backup.replace(Regex("\"updatedAt\": \"[^\"]+\""), "\"updatedAt\": \"2099-01-01T00:00:00Z\""))
        val took = SpecExportHost.import_(newer, ExportImport.ConflictPolicy.USE_IMPORT_IF_NEWER, includeSensitive = true)
        // Only s2 differed locally, so it is the single update, and its title returns to the one
        // in the backup.
        assertEquals(1, took.result.updated)
        assertEquals("Push again", store.session("s2")!!.title)
        // With the opt-in this time, the wellbeing entry is imported.
        assertEquals(1, store.wellbeing().size)
    }

    @Test
    fun exportScreenBuildsFilesAndWordsARestore() {
        val csv = SpecExportHost.build(ExportRequest(setOf(ExportScope.WORKOUTS)), DateWindow.NONE, "hevy", "export", false)
        assertEquals("text/csv", csv.mime)
        assertTrue(csv.name.startsWith("keelgym-workouts-hevy-") && csv.name.endsWith(".csv"))
        // CSV export without unfinished sets gives one row per session, and the summary counts
        // those rows.
        assertEquals("2 sets", csv.summary)

        val backup = SpecExportHost.build(ExportRequest(ExportScope.standard, purpose = "backup"), DateWindow.NONE, "json", "backup", false)
        assertEquals("application/json", backup.mime)
        assertTrue(backup.name.startsWith("keelgym-backup-") && backup.name.endsWith(".json"))
        // The backup includes every set, so its summary reads 4 sets, and baselines are worded as
        // starting numbers.
        assertEquals("2 workouts, 4 sets, 1 starting numbers", backup.summary)

        // s1 and its sets are still here; s2, its sets and the baseline come back.
        ModelRepo.wipeAll()
        session("s1", "2026-03-02", "Push")
        // The backup holds 2 sessions, 4 sets and 1 baseline. s1 and its 2 sets are already here,
        // which gives 3. s2, its 2 sets and the baseline are added, which gives 4.
        assertEquals("4 added, 0 updated, 3 already here.",
            ExportImport.restore(ExportImport.parse(backup.text), ExportImport.ConflictPolicy.KEEP_LOCAL, false))
    }

    @Test
    fun importRefusesAFileOfAnotherKind() {
        // A different kind field and an empty file both fail with the same message.
        assertEquals("This is not a Keel Gym export file.", ExportImport.parse("""{"kind":"other-export","data":{}}""").fatal)
        assertEquals("This is not a Keel Gym export file.", ExportImport.parse("").fatal)
        // A schema version newer than the app supports is refused with its own message, which
        // quotes the version.
        assertEquals("This file was made by a newer version of Keel Gym (format 2.0). Update the app first.",
            ExportImport.parse("""{"kind":"keelgym-export","schemaVersion":"2.0","data":{}}""").fatal)
    }

    @Test
    fun deletionByScopeTakesOnlyThatScope() {
        val plan = SpecExportHost.planDeletion(setOf(ExportScope.WORKOUTS))
        // The plan counts per entity before anything is deleted: both sessions and all four of
        // their sets.
        assertEquals(mapOf("session" to 2, "set" to 4), plan.countsByEntity)
        val res = SpecExportHost.delete(plan)
        assertEquals(6, res.deleted)
        assertTrue(res.failed.isEmpty())
        // Baselines are in another scope and are left alone.
        assertTrue(store.sessions().isEmpty())
        assertEquals(1, store.baselines().size)
        // Tombstones, written as owner changes.
        assertTrue(store.core.getDoc("session", "s1")!!.deleted)
    }

    @Test
    fun syncConflictsAreNotedAndResolvedBothWays() {
        Settings.putSync(true)
        val local = store.core.getDoc("baseline", "b1")!!
        // An older server copy of a row changed here: the local one is kept and the clash noted.
        val older = modelJson.encodeToJsonElement(BaselineObservation.serializer(),
            BaselineObservation("b1", "s_bench_press", label = "from the server"))
        // The server copy is stamped a minute older than the local row.
        ModelRepo.mergeRemote("baseline", "b1", older, local.updatedAt - 60_000, false)
        val kept = SyncConflicts.open().single { it.entityId == "b1" }
        assertEquals("server_changed", kept.kind)
        assertEquals("reported", store.baselines().single().label)
        // Resolving with the server's choice applies the copy stored in the conflict.
        assertTrue(SyncConflicts.resolve(kept.id, ConflictChoice.USE_SERVER))
        assertEquals("from the server", store.baselines().single().label)

        // A newer server copy while this phone's own change still waits to be sent: the server's
        // copy is taken and the local one kept in the log, to be put back.
        store.saveEquipment(Equipment("e1", "Home rack"))
        val newer = modelJson.encodeToJsonElement(Equipment.serializer(), Equipment("e1", "Server rack"))
        // The server copy is a minute in the future, newer than the local save that is still
        // waiting to be sent.
        ModelRepo.mergeRemote("equipment", "e1", newer, System.currentTimeMillis() + 60_000, false)
        assertEquals("Server rack", store.equipment("e1")!!.name)
        val overwritten = SyncConflicts.open().single { it.entityId == "e1" }
        assertEquals("overwritten", overwritten.kind)
        // Keeping mine restores the local copy that was logged when it was overwritten.
        assertTrue(SyncConflicts.resolve(overwritten.id, ConflictChoice.KEEP_MINE))
        assertEquals("Home rack", store.equipment("e1")!!.name)
        // Both resolved conflicts leave the open list.
        assertTrue(SyncConflicts.open().none { it.entityId == "b1" || it.entityId == "e1" })
    }

    @Test
    fun privacyInventory() {
        val items = DataPrivacy.items
        // Item ids are unique: the set of ids is as large as the list.
        assertEquals(items.size, items.map { it.id }.toSet().size)
        val workouts = items.first { it.scope == ExportScope.WORKOUTS }
        assertTrue(DataPrivacy.leavesPhone(workouts, syncOn = true, healthSyncOn = false))
        assertEquals("Only on this phone (sync is off)", DataPrivacy.whereText(workouts, syncOn = false, healthSyncOn = false))
        val health = items.first { it.residence == Residence.SYNCED_IF_HEALTH_SYNC }
        // Items stored only if health sync is on stay on the phone when only general sync is on.
        assertTrue(!DataPrivacy.leavesPhone(health, syncOn = true, healthSyncOn = false))
        val photos = items.first { it.id == "photos" }
        assertEquals("Only on this phone", DataPrivacy.whereText(photos, syncOn = true, healthSyncOn = true))
        // Photos are marked as not shareable in an export.
        assertTrue(!photos.shareableInExport)
    }
}
