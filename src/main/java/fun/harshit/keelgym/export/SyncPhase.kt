/*
 * Enumerates the phases that the sync status can be in.
 */
package `fun`.harshit.keelgym.export

enum class SyncPhase {
    OFF,
    SYNCING,
    UP_TO_DATE,
    WAITING,
    PROBLEM,
    NEVER,
}
