package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.Load
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.LoadUnit

/**
 * The editable text form of a [Load] on one set row.
 */
data class LoadInput(
    val weightText: String = "",
    val basis: LoadBasis = LoadBasis.UNKNOWN,
    val bothHands: Boolean = false,
    val inferred: Boolean = false,
) {
    /** The parsed [Load] in kilograms, or the message to show for input the row will not accept. */
    fun toLoad(): Edit<Load> {
        // Empty text is not an error: it gives a load with no value. Bad text returns its message
        // before any Load is built.
        val value: Double? = when (val n = LogParse.decimal(weightText, "Weight")) {
            is LogParse.Num.Bad -> return Edit.Err(n.message)
            is LogParse.Num.Empty -> null
            is LogParse.Num.Value -> n.v
        }
        // The unit is always KG, and bothHandsConfirmed stays null unless the basis is PER_HAND.
        return Edit.Ok(
            Load(
                value = value,
                unit = LoadUnit.KG,
                basis = basis,
                bothHandsConfirmed = if (basis == LoadBasis.PER_HAND) bothHands else null,
                inferred = inferred,
            ),
        )
    }

    companion object {
        /** Prefill from a stored [Load], or the empty input when there is none. */
        fun from(l: Load?): LoadInput = if (l == null) {
            LoadInput()
        } else {
            // A null or false confirmation both prefill as unchecked.
            LoadInput(
                weightText = l.value?.let { LogText.num(it) }.orEmpty(),
                basis = l.basis,
                bothHands = l.bothHandsConfirmed == true,
                inferred = l.inferred,
            )
        }
    }
}
