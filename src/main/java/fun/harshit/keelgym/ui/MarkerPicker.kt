/*
 * Shows a chip for each marker definition whose key is not yet in the shared value map. Tapping a
 * chip stores that key with an empty string. Because the map is snapshot state, the next
 * recomposition leaves that marker out of the list.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.ui.LabelChip
import `fun`.harshit.keelgym.health.MarkerDef
import `fun`.harshit.keelgym.health.Markers

internal class MarkerPicker(
    private val vals: SnapshotStateMap<String, String>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the whole body when the change flags allow it and the composer reports it may
        // skip.
        if ((changed and 3) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // Markers that have no entry yet
        val unused = Markers.all.filter { it.key !in vals }
        for (def in unused) {
            val name = def.name
            composer.startReplaceGroup(-898474752)
            // The click lambda is cached per marker inside this group and rebuilt only when def
            // changes or nothing is cached yet.
            val invalid = composer.changed(def)
            var onAdd = composer.rememberedValue()
            if (invalid || onAdd === Composer.Empty) {
                onAdd = { putBlankMarker(vals, def) }
                composer.updateRememberedValue(onAdd)
            }
            composer.endReplaceGroup()
            LabelChip(name, false, onAdd as () -> Unit, null, null, null, false, null, composer, 48, 248)
        }
    }

    companion object {
        /**
         * An empty string marks the marker as added without a value, which is enough to drop it
         * from the unused list.
         */
        private fun putBlankMarker(vals: SnapshotStateMap<String, String>, def: MarkerDef) {
            vals[def.key] = ""
        }
    }
}
