/*
 * Lists up to eight record entries whose bestE1rm is above zero, highest first, as key-record
 * pairs.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.PrEngine

internal fun prListEntries(): List<Pair<String, PrEngine.Records>> = Repo.prs().records.entries.filter { kv -> kv.value.bestE1rm > 0.0 }.sortedByDescending { kv -> kv.value.bestE1rm }.take(8).map { kv -> kv.key to kv.value }
