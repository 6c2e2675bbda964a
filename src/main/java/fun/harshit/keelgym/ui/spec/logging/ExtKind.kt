package `fun`.harshit.keelgym.ui.spec.logging

import `fun`.harshit.keelgym.model.ExtensionType

/**
	*	Extension chips a set can get, each with its label and the
	*	[ExtensionType] it adds.
*/
enum class ExtKind(val chip: String, val type: ExtensionType) {
PARTIALS    ("Add partials",        ExtensionType.PARTIALS),
DROP        ("Add drop stage",       ExtensionType.DROP_STAGE),
/**
 * The chip names a movement, but what it adds is a SUBSEQUENT_EXERCISE extension.
 */
MOVEMENT    ("Add Kelso / other movement", ExtensionType.SUBSEQUENT_EXERCISE),
FAILED      ("Add failed attempt",   ExtensionType.FAILED_ATTEMPT),
}
