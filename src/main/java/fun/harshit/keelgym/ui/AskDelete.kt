/*
 * Bundles a list of TrashRepo targets with a title string into one value.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.data.TrashRepo

class AskDelete(
    val targets: List<TrashRepo.Target>,
    val title: String,
)
