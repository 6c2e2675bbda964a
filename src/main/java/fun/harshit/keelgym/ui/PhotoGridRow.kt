/*
 * Emits one lazy-list item for each inner list in `rows`, laying that list's photos side by side
 * as thumbnails. A tap runs a two-step pick into photoA and photoB, the same states the compare
 * card reads. A long press puts the photo into viewPhoto instead. A thumbnail shows as selected
 * when its id matches either pick, and spacers keep each photo in one of three equal slots.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import `fun`.harshit.keelgym.logic.ProgressPhoto

internal fun LazyListScope.PhotoGridRow(
    rows: List<List<ProgressPhoto>>,
    photoA: MutableState<ProgressPhoto?>,
    photoB: MutableState<ProgressPhoto?>,
    viewPhoto: MutableState<ProgressPhoto?>,
) {
    items(rows.size) { index ->
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth(),
        ) {
            rows[index].forEach { photo ->
                Box(Modifier.weight(1f)) {
                    // Photos are matched by id, so a thumb stays marked as long as either pick
                    // holds a photo with the same id.
                    val selected = photo.id == photoA.value?.id || photo.id == photoB.value?.id
                    Thumb(
                        photo = photo,
                        selected = selected,
                        onClick = {
                            // First tap picks A, the next different photo picks B; otherwise start over from this photo.
                            when {
                                // Traced through: tapping X, then Y, then Z gives A=X, then B=Y,
                                // then A=Z with B cleared. Tapping X twice lands in the else
                                // branch and leaves A=X and B=null.
                                photoA.value == null -> photoA.value = photo
                                photoB.value == null && photo.id != photoA.value?.id ->
                                    photoB.value = photo
                                else -> {
                                    photoA.value = photo
                                    photoB.value = null
                                }
                            }
                        },
                        onLongClick = { viewPhoto.value = photo },
                    )
                }
            }
            // Pad short rows so every thumbnail keeps a third of the width.
            repeat(3 - rows[index].size) {
                // A row of two photos adds one spacer here, so three weighted slots remain. If a
                // row holds more than three photos, the count goes negative, repeat runs zero
                // times, and the photos share the width.
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
