/*
 * Actions a version list row can offer for a program version.
 */
package `fun`.harshit.keelgym.logic.spec.setup

enum class VersionAction { ACTIVATE, ARCHIVE }
