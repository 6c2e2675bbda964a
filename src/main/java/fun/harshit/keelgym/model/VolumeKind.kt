package `fun`.harshit.keelgym.model

/** The kind of sets a [VolumeLine] totals. */
enum class VolumeKind { FULL, PARTIAL, DROP }
