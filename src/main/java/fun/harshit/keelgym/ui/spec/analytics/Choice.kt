/*
 * Holds a labelled WindowReport with an optional badge and note.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import `fun`.harshit.keelgym.logic.spec.analytics.WindowReport

internal data class Choice(
    val label: String,
    val report: WindowReport,
    val badge: String?,
    val note: String?,
)
