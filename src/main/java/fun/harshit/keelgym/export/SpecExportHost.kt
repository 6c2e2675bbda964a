/*
 * Connects the export, backup, restore and deletion modules to the app's stores, its private
 * folders and the Android share sheet. Data is read from ModelRepo.store.core and Repo into an
 * ExportInput by gather, which the JSON and CSV builders turn into text; build chooses between
 * them and wraps the result as a Built. import_ may write a safety backup before merging a parsed
 * backup, and delete carries a DeletionPlan across the core store, the food entries and the meal
 * plan. Safety copies go to gym/backups under filesDir, while outgoing share files go to share
 * under cacheDir.
 */
package `fun`.harshit.keelgym.export

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.data.Sync
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.NutritionPlan
import `fun`.harshit.keelgym.logic.gymJson
import `fun`.harshit.keelgym.model.Entities
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.modelJson
import `fun`.harshit.keelgym.ui.spec.export.Built
import kotlinx.serialization.json.JsonObject
import java.io.File

/**
 * The device wiring behind the export/backup modules: files, the share
 * chooser and the stores.
 *
 * Backups land in `filesDir/gym/backups`, not in cache, so they survive cache
 * eviction. Restore writes a safety copy of the current state inside
 * [import_] before the backup is applied.
 */
object SpecExportHost {
    /**
     * Each call lists every entity kind afresh, so the counts reflect the store at that moment;
     * food comes from Repo rather than the core store.
     */
    fun counts(): Map<String, Int> {
        val c = ModelRepo.store.core
        return mapOf(
            "sessions" to c.list("session").size,
            "sets" to c.list("set").size,
            "baselines" to c.list("baseline").size,
            "programVersions" to c.list("programversion").size,
            "equipment" to c.list("equipment").size,
            "captures" to c.list("capture").size,
            "analyses" to c.list("analysis").size,
            "wellbeing" to c.list("wellbeing").size,
            "substances" to c.list("substance").size,
            "intakes" to c.list("intake").size,
            "food" to Repo.food.size,
            "changes" to c.list("change_event").size,
        )
    }

    /**
     * Display name for an exercise id: the catalog first, then the custom
     * exercises, else a prettified form of the id.
     */
    fun exerciseName(id: String): String {
        Repo.exercises[id]?.let { return it.name }
        Repo.custom.firstOrNull { it.id == id }?.let { return it.name }
        return prettyExerciseId(id)
    }

    /**
     * mkdirs runs on every call so callers can write straight away; its result is ignored, so a
     * folder that can't be created only shows up as a failed write later.
     */
    private fun filesDir(): File =
        File(GymEnv.app.filesDir, "gym").also { it.mkdirs() }

    private fun backupDir(): File =
        File(filesDir(), "backups").also { it.mkdirs() }

    /**
     * Share files are swept by writeShareFile after 30 minutes.
     */
    private fun shareDir(): File =
        File(GymEnv.app.cacheDir, "share").also { it.mkdirs() }

    /**
     * The health log is included only when it is asked for and HealthVault is unlocked; a locked
     * vault gives null rather than an error. Food entries are encoded one by one as JSON objects,
     * and the plan is null when none is saved.
     */
    fun gather(healthLog: Boolean): ExportInput {
        val c = ModelRepo.store.core
        return ExportInput(
            Entities.all.associateWith { c.list(it) },
            Repo.food.map {
                gymJson.encodeToJsonElement(FoodEntry.serializer(), it) as JsonObject
            },
            Repo.nutritionPlan?.let {
                gymJson.encodeToJsonElement(NutritionPlan.serializer(), it)
            },
            if (healthLog && HealthVault.unlocked)
                gymJson.encodeToJsonElement(HealthData.serializer(), HealthVault.data) else null,
        )
    }

    /**
     * The health log is gathered only when HEALTH_LOG is among the request's effective scopes.
     */
    fun buildJson(req: ExportRequest, window: DateWindow): ExportResult =
        ExportJson.build(req, gather(ExportScope.HEALTH_LOG in req.effectiveScopes), window,
            System.currentTimeMillis(), "0.10.0")

    /**
     * The health log is never gathered for CSV. Documents are filtered to the window in the
     * request's timezone, and a session or set that fails to decode is dropped silently. The row
     * count uses the same options, so it matches the rows that were written.
     */
    fun buildCsv(req: ExportRequest, window: DateWindow, format: CsvFormat,
                 includeUnfinished: Boolean): Pair<String, Int> {
        val filtered = ExportFilter.apply(gather(false), window, zoneOf(req.timezone))
        val sessions = filtered.docs["session"].orEmpty()
            .mapNotNull { runCatching { modelJson.decodeFromJsonElement(SessionRecord.serializer(), it.data) }.getOrNull() }
        val sets = filtered.docs["set"].orEmpty()
            .mapNotNull { runCatching { modelJson.decodeFromJsonElement(SetRecord.serializer(), it.data) }.getOrNull() }
        val opts = CsvOptions(format, includeUnfinished, req.timezone)
        val text = ExportCsv.build(sessions, sets, ::exerciseName, opts)
        return text to ExportCsv.countRows(sessions, sets, opts)
    }

    /** One export file: the chosen scopes as JSON, or the workouts as CSV in Hevy's or Strong's layout. */
    fun build(req: ExportRequest, window: DateWindow, fmt: String, kind: String, includeUnfinished: Boolean): Built {
        val now = System.currentTimeMillis()
        // A fmt of "json" gives JSON. Any other value gives CSV: "hevy" picks the Hevy layout and
        // anything else falls back to Strong. For example, fmt "strong" names the file from
        // "workouts-strong".
        return if (fmt == "json") {
            val result = buildJson(req, window)
            Built(ExportNames.file(kind, "json", now), result.text, "application/json",
                ExportPreview.summary(result.counts), result.warnings)
        } else {
            val (text, sets) = buildCsv(req, window, if (fmt == "hevy") CsvFormat.HEVY else CsvFormat.STRONG, includeUnfinished)
            // The summary is pluralised, so 1 gives "1 set" and 0 gives "0 sets".
            Built(ExportNames.file("workouts-$fmt", "csv", now), text, "text/csv",
                "$sets set" + (if (sets == 1) "" else "s"), emptyList())
        }
    }

    /**
     * Restore: merges a parsed backup into the stores. When anything would
     * change, a safety copy of the current state is written first.
     */
    fun import_(p: ExportImport.Parsed, policy: ExportImport.ConflictPolicy, includeSensitive: Boolean): ImportDone {
        val c = ModelRepo.store.core
        val pv = ExportImport.preview(p, c)
        // The copy is written when the preview finds new or differing documents, or when the
        // backup carries food. The result is null when neither holds or when writing the copy
        // failed.
        val safety = if (pv.newCount + pv.differs > 0 || p.food.isNotEmpty())
            writeSafetyCopy() else null
        val res = ExportImport.apply(p, ModelRepo.store.core, policy, includeSensitive)
        // Food is merged by id only.
        var food = 0
        // A food entry that fails to decode is skipped. An entry whose id already exists is left
        // untouched, whatever the conflict policy. A failing addFood is not counted.
        val existing = Repo.food.mapTo(mutableSetOf()) { it.id }
        for (e in p.food) {
            val entry = runCatching { gymJson.decodeFromJsonElement(FoodEntry.serializer(), e) }
                .getOrNull() ?: continue
            if (entry.id !in existing) runCatching { Repo.addFood(entry); food++ }
        }
        var planRestored = false
        // The plan is restored only when none exists locally; an existing plan is never
        // overwritten.
        if (Repo.nutritionPlan == null && p.nutritionPlan != null) {
            runCatching { gymJson.decodeFromJsonElement(NutritionPlan.serializer(), p.nutritionPlan) }
                .getOrNull()?.let { Repo.savePlan(it); planRestored = true }
        }
        return ImportDone(res, food, planRestored, safety)
    }

    class ImportDone(
        val result: ExportImport.ApplyResult,
        val foodAdded: Int,
        val planRestored: Boolean,
        val safetyCopy: String?,
    )

    /**
     * Writes a backup of everything except the health log into the backups
     * folder, keeping the newest 3 files. Returns the file name, or null.
     */
    fun writeSafetyCopy(): String? = runCatching {
        val now = System.currentTimeMillis()
        /**
         * Everything except the health log is included, sensitive data as well, with no date
         * window.
         */
        val req = ExportRequest(
            ExportScope.entries.filter { it != ExportScope.HEALTH_LOG }.toSet(),
            includeSensitive = true,
            purpose = "backup",
        )
        val r = ExportJson.build(req, gather(false), DateWindow.NONE, now, "0.10.0")
        val f = File(backupDir(), "before-restore-$now.json")
        f.writeText(r.text)
        /**
         * Pruning ranks every file in the backups folder by modification time, not only the
         * before-restore files. The file just written is the newest, so it survives.
         */
        backupDir().listFiles()?.sortedByDescending { it.lastModified() }
            ?.drop(3)?.forEach { runCatching { it.delete() } }
        f.name
    }.getOrNull()

    /**
     * Returns only before-restore files, newest first, and an empty list when the folder can't be
     * listed.
     */
    fun safetyCopies(): List<File> =
        backupDir().listFiles()?.filter { it.name.startsWith("before-restore-") }
            ?.sortedByDescending { it.lastModified() } ?: emptyList()

    fun planDeletion(scopes: Set<ExportScope>): DeletionPlan =
        DataDeletion.plan(ModelRepo.store.core, scopes, Repo.food.map { it.id }, Repo.nutritionPlan != null)

    /** Host-side cleanup for deleted captures and assets; called after a
     *  deletion in which no row failed. */
    @Volatile
    var captureCleanup: ((List<String>, List<String>) -> Unit)? = null

    /**
     * Core documents are deleted first. Host cleanup runs only when no row failed and the plan
     * names captures or assets, and an exception from it is swallowed.
     */
    fun delete(plan: DeletionPlan): DataDeletion.Result {
        val res = DataDeletion.execute(ModelRepo.store.core, plan)
        if (res.failed.isEmpty() && (plan.captureIds.isNotEmpty() || plan.assetIds.isNotEmpty()))
            runCatching { captureCleanup?.invoke(plan.captureIds, plan.assetIds) }
        // Food entries and the meal plan are removed even if some core rows failed.
        plan.foodIds.forEach { Repo.deleteFood(it) }
        if (plan.mealPlan) Repo.removePlan()
        // The count adds the plan's non-document items to the documents actually deleted. For
        // example, total 10 with 7 docs, all 7 deleted, gives 10.
        return DataDeletion.Result(res.deleted + plan.total - plan.docs.size, res.failed)
    }

    /**
     * Collects the sync settings, the current sync state and the time of the snapshot. The record
     * count sums wellbeing, substance and intake documents.
     */
    fun syncSnapshot(): SyncSnapshot {
        val c = ModelRepo.store.core
        return SyncSnapshot(
            Settings.sync,
            Sync.syncing,
            Sync.pending,
            Sync.lastOkAt,
            Sync.failure,
            System.currentTimeMillis(),
            Settings.acceptProposals,
            c.list("wellbeing").size + c.list("substance").size +
                c.list("intake").size,
            SyncConflicts.openCount(),
        )
    }

    /** Share one file via the FileProvider chooser. Returns success. */
    fun share(ctx: Context, name: String, text: String, mime: String): Boolean = runCatching {
        // Any exception from writing the file, resolving the URI or starting the chooser makes
        // this return false. NEW_TASK lets a non-Activity context start the chooser.
        val uri = writeShareFile(name, text)
        val send = Intent(Intent.ACTION_SEND).setType(mime)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ctx.startActivity(Intent.createChooser(send, "Share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    }.getOrDefault(false)

    fun writeShareFile(name: String, text: String): Uri {
        // Sweep stale share files: anything older than 30 min from a previous
        // share is removed.
        shareDir().listFiles()?.filter {
            // Only files named with the keelgym- prefix are swept. A file with the same name is
            // overwritten below, and the FileProvider authority is the package name plus ".files".
            it.name.startsWith("keelgym-") &&
                System.currentTimeMillis() - it.lastModified() > 30L * 60_000
        }?.forEach { runCatching { it.delete() } }
        val f = File(shareDir(), name)
        f.writeText(text)
        return FileProvider.getUriForFile(GymEnv.app, "${GymEnv.app.packageName}.files", f)
    }
}
