package `fun`.harshit.keelgym.export

/** How the user resolves a sync conflict. */
enum class ConflictChoice { KEEP_MINE, USE_SERVER }
