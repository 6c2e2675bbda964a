/*
 * Per-call options; each instance gets a fresh random requestId unless one is passed in.
 */
package `fun`.harshit.keelgym.model

import java.util.UUID

data class Opts(
    val requestId: String = UUID.randomUUID().toString(),
    val expectedRevision: Int? = null,
    val anyRevision: Boolean = false,
    val actor: String = "app",
    val reason: String? = null,
)
