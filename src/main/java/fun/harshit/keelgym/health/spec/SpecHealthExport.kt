package `fun`.harshit.keelgym.health.spec

import `fun`.harshit.keelgym.model.Entities

// Sensitive health tables are excluded from ordinary exports. A caller can
// opt in deliberately with includeHealth = true.
object SpecHealthExport {
    /**
     * Non-sensitive entities always pass; sensitive ones pass only with includeHealth.
     */
    fun allowed(
        entity: String,
        includeHealth: Boolean = false,
    ): Boolean = !Entities.sensitive.contains(entity) || includeHealth
}
