/*
 * Fills the body of the restore dialog: when and why the file was made, counts of new, identical
 * and differing records, the file's warnings, and the controls for a restore. The controls write
 * into MutableState objects owned by the caller, which reads them when the restore runs. The
 * conflict choice appears only when some records differ, and the private-records switch only when
 * the file holds sensitive data.
 */
package `fun`.harshit.keelgym.ui.spec.export

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents.choiceList
import app.ui.UiComponents.showSwitchRow
import app.ui.themeTokens as keelTheme
import `fun`.harshit.keelgym.export.ExportImport
import `fun`.harshit.keelgym.ui.Hint

@Composable
internal fun ColumnScope.ImportPreviewContent(
    parsed: ExportImport.Parsed,
    preview: ExportImport.Preview,
    policy: MutableState<ExportImport.ConflictPolicy>,
    importSensitive: MutableState<Boolean>,
) {
    val exportedAt = parsed.exportedAt
    Text(
        "File made " + (if (exportedAt != null) exportedAt.take(10) else "on an unknown date") +
                (if (parsed.purpose == "backup") " (backup)" else "") + ".",
        style = keelTheme().type.body,
    )
    Text(
        "${preview.newCount} new, ${preview.identical} already here, ${preview.differs} different from what is on this phone" + if (parsed.food.isNotEmpty())
            ", ${parsed.food.size} food entries"
        else
            "",
        color = keelTheme().muted,
        style = keelTheme().type.small,
    )
    if (parsed.warnings.isNotEmpty())
        parsed.warnings.forEach { text: String ->
            Text(
                text,
                color = keelTheme().warning,
                style = keelTheme().type.small,
            )
        }
    if (preview.differs > 0) {
        // Any id other than "keep" selects USE_IMPORT_IF_NEWER, and the selected row is derived
        // from the current policy value.
        choiceList(
            list = listOf(
                "keep" to "Keep mine",
                "newer" to "Use file if newer"
            ),
            selected = if (policy.value == ExportImport.ConflictPolicy.KEEP_LOCAL)
                "keep"
            else
                "newer",
            onSelect = { id: String ->
                policy.value = if (id == "keep")
                    ExportImport.ConflictPolicy.KEEP_LOCAL
                else
                    ExportImport.ConflictPolicy.USE_IMPORT_IF_NEWER
            },
        )
        Hint(
            text = "Records that differ are never overwritten silently. By default the version on this phone stays.",
        )
    }
    if (parsed.hasSensitive) {
        // Starts off for each file, because the caller resets importSensitive when a new file is
        // read.
        showSwitchRow(
            "Restore private records",
            importSensitive.value,
            { value: Boolean ->
                importSensitive.value = value
            },
            contentDescription = "The file holds wellbeing, substance or intake records. They stay on this phone unless health sync is on.",
        )
        // Shown only when the file carries a health log, which this restore leaves out.
        if (parsed.healthLog != null)
            Hint(
                text = "The health log inside the file is not restored here. Use the health log's " +
                        "own backup.",
            )
    }
}
