/*
 * Holds model-wide defaults and one shared Json configuration for serialization.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.json.Json

public const val DEFAULT_TIMEZONE: String = "Asia/Kolkata"

public const val MODEL_SCHEMA_VERSION: Int = 1

public val modelJson: Json =
    Json {
        // Extra input fields are skipped instead of throwing.
        ignoreUnknownKeys = true
        encodeDefaults = true
        isLenient = true
        explicitNulls = true
    }
