package `fun`.harshit.keelgym.capture

/** Vector primitive, tagged with an optional tone (null = default). */
sealed class Prim { abstract val tone: String? }
