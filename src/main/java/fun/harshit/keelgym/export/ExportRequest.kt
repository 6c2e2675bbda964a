package `fun`.harshit.keelgym.export

/** What to include and the scope chosen by the user. */
public data class ExportRequest(
    val scopes: Set<ExportScope> = ExportScope.standard,
    val fromDate: String? = null,
    val toDate: String? = null,
    val includeSensitive: Boolean = false,
    val timezone: String = "Asia/Kolkata",
    val purpose: String = "export",
) {
    /** scopes after the sensitive gate, duplicates collapsed (Set). */
    public val effectiveScopes: Set<ExportScope>
        get() = if (includeSensitive) scopes else scopes.filterNot { it.sensitive }.toSet()

    /** sensitive scopes held back because sensitive data was not included (empty when it was). */
    public val heldBack: List<ExportScope>
        get() = if (includeSensitive) emptyList() else scopes.filter { it.sensitive }
}
