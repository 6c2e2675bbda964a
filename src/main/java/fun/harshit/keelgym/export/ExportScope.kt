package `fun`.harshit.keelgym.export

/** What an export, backup or deletion covers. Sensitive scopes need an explicit opt-in. */
enum class ExportScope(val key: String, val sensitive: Boolean = false) {
    WORKOUTS("workouts"),
    BASELINES("baselines"),
    PROGRAMS("programs"),
    NUTRITION("nutrition"),
    MOVEMENT("movement"),
    WELLBEING("wellbeing", sensitive = true),
    SUBSTANCES("substances", sensitive = true),
    HEALTH_LOG("health_log", sensitive = true),
    CHANGES("changes"),
    EQUIPMENT("equipment");

    companion object {
        /** The scopes offered by default: all but the health log, which lives in the vault. */
        val standard: Set<ExportScope> = entries.filter { it != HEALTH_LOG }.toSet()

        val sensitiveScopes: Set<ExportScope> = entries.filter { it.sensitive }.toSet()

        fun byKey(key: String): ExportScope? = entries.firstOrNull { it.key == key }
    }
}
