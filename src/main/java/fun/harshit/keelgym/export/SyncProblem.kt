/*
 * Enumerates the kinds of sync problem, with NONE as the value for no problem.
 */
package `fun`.harshit.keelgym.export

enum class SyncProblem {
    NONE,
    OFFLINE,
    SIGNED_OUT,
    NO_ROUTES,
    REFUSED,
    SERVER,
}
