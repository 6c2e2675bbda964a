/*
 * Lays out a scrollable column of number fields for nutrition targets: calories on its own line,
 * then protein, carbs and fat in one row, and fibre and water in another. Each field shows the raw
 * string in its MutableState and writes every edit straight back through a companion setter. The
 * caller owns the six states and reads them when it needs the values, and nothing here parses or
 * checks the text.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens

/**
 * Each state holds the field's text as typed, not a parsed number, so turning it into values is up
 * to whoever reads the states.
 */
private class TargetsDialogContent(
    private val kcalState: MutableState<String>,
    private val proteinState: MutableState<String>,
    private val carbsState: MutableState<String>,
    private val fatState: MutableState<String>,
    private val fibreState: MutableState<String>,
    private val waterState: MutableState<String>
) {
    @Composable
    operator fun invoke(dialogBase: ColumnScope) {
        // verticalScroll keeps every row reachable when the dialog is shorter than its content.
        Column(
            Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.gap()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The hint promises a fallback to the macro sum for an empty value, but this field
            // only stores the text it is given.
            NumField(
                kcalState.value,
                { setKcal(kcalState, it) },
                Modifier.fillMaxWidth(),
                label = "Calories (kcal)",
                hint = "Leave empty to use what the macros add up to"
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.gap()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1.0f) on each of the three fields splits the row into equal widths after
                // the gaps.
                NumField(proteinState.value, { setProtein(proteinState, it) }, Modifier.weight(1.0f), label = "Protein g")
                NumField(carbsState.value, { setCarbs(carbsState, it) }, Modifier.weight(1.0f), label = "Carbs g")
                NumField(fatState.value, { setFat(fatState, it) }, Modifier.weight(1.0f), label = "Fat g")
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.gap()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Two fields of equal weight, so each takes half of the row after the gap.
                NumField(fibreState.value, { setFibre(fibreState, it) }, Modifier.weight(1.0f), label = "Fibre g")
                NumField(waterState.value, { setWater(waterState, it) }, Modifier.weight(1.0f), label = "Water ml")
            }
        }
    }

    private companion object {
        fun setKcal(mutableState: MutableState<String>, value: String) {
            mutableState.value = value
        }

        fun setProtein(mutableState: MutableState<String>, value: String) {
            mutableState.value = value
        }

        fun setCarbs(mutableState: MutableState<String>, value: String) {
            mutableState.value = value
        }

        fun setFat(mutableState: MutableState<String>, value: String) {
            mutableState.value = value
        }

        fun setFibre(mutableState: MutableState<String>, value: String) {
            mutableState.value = value
        }

        fun setWater(mutableState: MutableState<String>, value: String) {
            mutableState.value = value
        }
    }
}
