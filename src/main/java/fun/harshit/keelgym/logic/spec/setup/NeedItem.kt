package `fun`.harshit.keelgym.logic.spec.setup

/** One setup need, whether it is already known, and a detail line. */
data class NeedItem(val key: NeedKey, val known: Boolean, val detail: String)
