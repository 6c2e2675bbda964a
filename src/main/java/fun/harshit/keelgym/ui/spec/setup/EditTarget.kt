package `fun`.harshit.keelgym.ui.spec.setup

import `fun`.harshit.keelgym.logic.spec.setup.EquipmentDraft
import `fun`.harshit.keelgym.model.Equipment

/** An existing equipment item paired with its editable draft. */
internal class EditTarget(
    val existing: Equipment?,
    val draft: EquipmentDraft,
)
