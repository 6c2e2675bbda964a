package `fun`.harshit.keelgym.export

import `fun`.harshit.keelgym.model.Doc

/**
 * What deleting a scope would remove, counted per type. Built from the local model before anything
 * is touched.
 */
class DeletionPlan(
    /** The documents to delete, in the order they should be deleted. */
    val docs: List<Doc>,
    val countsByEntity: Map<String, Int>,
    /** Asset ids referenced by the captures the plan removes. */
    val assetIds: List<String>,
    /** Capture ids the plan removes. */
    val captureIds: List<String> = emptyList(),
    /** Food log entries the plan removes; they and the meal plan live outside the model core. */
    val foodIds: List<String> = emptyList(),
    /** Whether the plan removes the meal plan with its targets. */
    val mealPlan: Boolean = false,
) {
    /**
     * Captures and analyses together, so 3 captures with 5 analyses give 8.
     */
    val derivedCount: Int get() =
        (countsByEntity["capture"] ?: 0) + (countsByEntity["analysis"] ?: 0)

    /**
     * Each doc is counted once, because the plan drops duplicates; food entries and the meal plan
     * are added.
     */
    val total: Int get() = docs.size + foodIds.size + (if (mealPlan) 1 else 0)
}
