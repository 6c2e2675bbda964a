/*
 * Shared JSON setup: ignores unknown keys, writes default values and accepts lenient input.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.json.Json

val gymJson = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
    isLenient = true
}
