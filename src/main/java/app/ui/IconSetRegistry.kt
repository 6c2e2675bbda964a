package app.ui

/**
 * The Phosphor icons by asset name. Their path data is not in the tree, so the set is empty and
 * every PhosphorIcons lookup falls back to the caller's Material icon.
 */
object IconSetRegistry {
    @JvmStatic
    val iconSets: Map<String, VectorIcon> = emptyMap()
}
