package `fun`.harshit.keelgym.export

import `fun`.harshit.keelgym.model.Canon
import `fun`.harshit.keelgym.model.Doc
import `fun`.harshit.keelgym.model.ModelCore
import `fun`.harshit.keelgym.model.Outcome
import `fun`.harshit.keelgym.model.Write
import kotlinx.serialization.json.JsonObject

/**
 * Deletes data on the owner's request. Every deletion of the core's documents is written through
 * the model core as a write marked deleted, with the actor and a reason; the host removes the
 * planned food log entries and meal plan from their own store.
 *
 * An analysis points at its capture rather than at a set, so analyses are looked up through the
 * captures being removed and taken out explicitly.
 */
object DataDeletion {

    /**
     * Plans what deleting the given scopes would remove: the documents of each entity the scopes
     * own, and with NUTRITION the food log entries [foodIds] and the meal plan with its targets
     * when [hasMealPlan], which live outside the core, without touching anything.
     */
    fun plan(core: ModelCore, scopes: Set<ExportScope>, foodIds: List<String>, hasMealPlan: Boolean): DeletionPlan {
        // Insertion-ordered and keyed, so the same doc is never deleted twice when two scopes
        // own it.
        val ordered = LinkedHashMap<String, Doc>()
        fun add(entity: String, rows: List<Doc>) {
            // The key joins entity and id, so equal ids in different entities stay apart. A second
            // scope owning the same doc overwrites its entry but keeps its first position.
            rows.forEach { ordered["$entity/${it.id}"] = it }
        }
        // Listed once up front, because sets feed the set ids and every capture is needed again
        // for the asset lookup below.
        val sets = core.list("set")
        val allCaptures = core.list("capture")

        // Stays empty unless WORKOUTS is chosen, so without it no capture is removed for belonging
        // to a set.
        val workoutSetIds = HashSet<String>()
        if (ExportScope.WORKOUTS in scopes) {
            add("session", core.list("session"))
            add("set", sets)
            workoutSetIds += sets.map { it.id }
        }
        if (ExportScope.BASELINES in scopes) add("baseline", core.list("baseline"))
        if (ExportScope.PROGRAMS in scopes) add("programversion", core.list("programversion"))
        if (ExportScope.EQUIPMENT in scopes) add("equipment", core.list("equipment"))
        if (ExportScope.WELLBEING in scopes) add("wellbeing", core.list("wellbeing"))
        if (ExportScope.SUBSTANCES in scopes) {
            add("substance", core.list("substance"))
            add("intake", core.list("intake"))
        }
        // Change history is deleted as a whole.
        if (ExportScope.CHANGES in scopes) add("change_event", core.list("change_event"))

        // Captures go with their set when the set goes; separately deletable otherwise.
        val captures = when {
            ExportScope.MOVEMENT in scopes -> {
                add("capture", allCaptures)
                allCaptures
            }
            else -> allCaptures.filter {
                // A capture whose setId is absent or not a string gives null, never matches a set
                // id and is kept.
                planField(it, "setId") in workoutSetIds
            }.also { add("capture", it) }
        }
        val captureIds = captures.mapTo(HashSet()) { it.id }

        // Analyses of every removed capture go too.
        val analyses = core.list("analysis").filter { planField(it, "captureId") in captureIds }
        add("analysis", analyses)

        // With MOVEMENT this is every capture. Captures without a string assetId add nothing, and
        // distinct collapses captures sharing one asset.
        val assetIds = allCaptures
            .filter { it.id in captureIds }
            .mapNotNull { planField(it, "assetId") }
            .distinct()

        // The order is the order of the adds above, with captures and then analyses last.
        val planned = ordered.values.toList()
        val counts = planned.groupingBy { it.entity }.eachCount().toMutableMap()
        val nutrition = ExportScope.NUTRITION in scopes
        if (nutrition && foodIds.isNotEmpty()) counts["food"] = foodIds.size
        if (nutrition && hasMealPlan) counts["nutrition"] = 1
        return DeletionPlan(
            docs = planned,
            countsByEntity = counts,
            assetIds = assetIds,
            captureIds = captureIds.toList(),
            foodIds = if (nutrition) foodIds else emptyList(),
            mealPlan = nutrition && hasMealPlan,
        )
    }


    /**
     * Runs a plan in chunks of 200, so a failure costs one chunk rather than everything. Returns
     * how many docs were deleted plus the messages of chunks that could not be applied.
     */
    fun execute(core: ModelCore, plan: DeletionPlan, actor: String = "owner"): Result {
        var deleted = 0
        val failed = mutableListOf<String>()
        // The final chunk may be shorter than 200. A failed chunk is not retried, and the loop
        // carries on with the next one.
        for (chunk in plan.docs.chunked(200)) {
            // Each write keeps the doc's own data and revision, flagged deleted.
            val writes = chunk.map { Write(it.entity, it.id, it.data, it.revision, delete = true) }
            when (val out = core.apply(
                // Keyed by the content of the chunk.
                requestId = "delete:" + Canon.hash(chunk.joinToString("|") { "${it.entity}/${it.id}@${it.revision}" }).take(16),
                writes = writes,
                actor = actor,
                reason = "Deleted by the owner",
            )) {
                is Outcome.Ok -> deleted += chunk.size
                is Outcome.Fail -> failed += out.error.message
            }
        }
        // Only chunks that came back Ok are counted, so deleted falls short of plan.total by the
        // size of every failed chunk.
        return Result(deleted, failed)
    }

    /**
     * Null when the data is not a JSON object or the field is not a string.
     */
    private fun planField(d: Doc, key: String): String? = (d.data as? JsonObject)?.str(key)

    class Result(val deleted: Int, val failed: List<String>)
}
