package `fun`.harshit.keelgym.ui.tiles

/** One exercise line: a name and its detail text. */
class ExLine(val name: String, val detail: String)
