/*
 * Describes one tool argument; ToolKit.missing reports it when required but absent.
 */
package `fun`.harshit.keelgym

/**
 * The type passes ToolKit.validate only if listed in ToolKit.TYPES.
 */
class ToolParam(val name: String, val type: String, val description: String, val required: Boolean = false)
