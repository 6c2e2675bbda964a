package `fun`.harshit.keelgym.model

/** An entity may sync only if it is in the synced set; sensitive ones also need health sync on. */
object SyncPolicy {
    fun allowed(entity: String, healthSyncOn: Boolean): Boolean {
        // Health sync never lets an entity outside the synced set through.
        if (entity !in Entities.synced) return false
        if (entity in Entities.sensitive && !healthSyncOn) return false
        return true
    }
}
