package `fun`.harshit.keelgym

import kotlinx.serialization.json.JsonObject

/*
 * A tool's declaration: its name, description, sensitivity, parameters and the
 * body that turns a JSON argument object into the text result.
 */
class ToolDef(
  val name: String, val description: String,
  /** Read, write or sensitive. */
  val sensitivity: String,
  val params: List<ToolParam> = emptyList(),
  val run: (JsonObject) -> String,
)
