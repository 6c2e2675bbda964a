package `fun`.harshit.keelgym.export

/**
 * One privacy-dashboard row: what data, where it lives, whether it is private,
 * and how it can be exported or deleted. [scope] maps the row onto the export
 * picker (null = no scope of its own). [deletable] false = not user-deletable.
 */
public class PrivacyItem(
    public val id: String,
    public val title: String,
    public val detail: String,                // one neutral line describing the data & where it lives
    public val residence: Residence,
    public val privateData: Boolean,
    public val scope: ExportScope?,
    public val shareableInExport: Boolean = true,
    public val deletable: Boolean = true,
)
