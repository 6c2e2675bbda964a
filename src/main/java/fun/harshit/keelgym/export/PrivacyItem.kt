package `fun`.harshit.keelgym.export

/**
 * One privacy-dashboard row: what data, where it lives, whether it is sensitive,
 * and how it can be exported or deleted. [exportScope] maps the row onto the export
 * picker. [deletable] false = not user-deletable.
 */
public class PrivacyItem(
    public val key: String,
    public val title: String,
    public val what: String,                  // one neutral line describing the data & where it lives
    public val residence: Residence,
    public val sensitive: Boolean,
    public val exportScope: ExportScope,
    public val deletable: Boolean = true,
)
