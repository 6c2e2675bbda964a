/*
 * Resolves a scanned barcode to a product, clears the in-progress flag, then sets either the
 * not-found code or the scanned product, so only one of the two results changes per call.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.data.Barcode
import `fun`.harshit.keelgym.data.Product
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.lookupScannedCode(
    code: String,
    looking: MutableState<Boolean>,
    notFound: MutableState<String?>,
    scanned: MutableState<Product?>
) {
    // A failed lookup is treated the same as an unknown code
    val product = runCatching { Barcode.lookup(code) }.getOrNull()
    looking.value = false
    if (product == null) {
        notFound.value = code
    } else {
        scanned.value = product
    }
}
