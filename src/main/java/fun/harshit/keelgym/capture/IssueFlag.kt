/*
 * Text note pinned to a millisecond time and a rep.
 */
package `fun`.harshit.keelgym.capture

class IssueFlag(
    val tMs: Long,
    val rep: Int,
    val text: String
)
