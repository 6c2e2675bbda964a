package `fun`.harshit.keelgym.ui.tiles

/**
 * The "Up next" card target, either:
 *
 *  - Classic: [classicProgramId] + [classicDay] (+ [classicTemplateId]).
 *  - Native:  [nativeVersionId] + [nativePosition].
 */
class NextInfo(
    val title: String,
    val subtitle: String,
    val lines: List<ExLine>,
    val exerciseCount: Int,
    val setCount: Int,
    val nativeVersionId: String? = null,
    val nativePosition: Int = 0,
    val classicProgramId: String? = null,
    val classicDay: Int = -1,
    val classicTemplateId: String? = null,
)
