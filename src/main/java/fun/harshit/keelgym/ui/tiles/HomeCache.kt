/*
 * Keeps the latest HomeModel in one slot readable across threads.
 */
package `fun`.harshit.keelgym.ui.tiles

object HomeCache {
    @Volatile
    var last: HomeModel? = null
}
