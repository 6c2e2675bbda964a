package `fun`.harshit.keelgym.export

import `fun`.harshit.keelgym.model.Doc

// Orders one entity's docs by ExportJson's sort key.
class ExportSortComparator(private val entity: String) : Comparator<Doc> {
    /**
     * If sortKey returns null, that doc sorts before non-null keys.
     */
    override fun compare(a: Doc, b: Doc): Int =
        compareValues(ExportJson.sortKey(entity, a), ExportJson.sortKey(entity, b))
}
