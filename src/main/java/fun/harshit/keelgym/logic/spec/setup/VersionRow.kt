/*
 * Holds one version list row: display text, status and the actions it offers.
 */
package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.ProgramStatus

data class VersionRow(
    val id: String, val title: String, val statusLabel: String, val status: ProgramStatus,
    val subtitle: String, val actions: List<VersionAction>,
)
