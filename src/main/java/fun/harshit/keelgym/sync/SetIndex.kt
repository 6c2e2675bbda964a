package `fun`.harshit.keelgym.sync

/** Per workout, the set ids last emitted with their content versions. */
interface SetIndex {
    fun get(workoutId: String): Map<String, String>
    fun put(workoutId: String, m: Map<String, String>)
    fun remove(workoutId: String)
}
