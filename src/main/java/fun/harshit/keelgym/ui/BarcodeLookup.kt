/*
 * Clears looking once the lookup ends, then either stores the unmatched code in notFound or flags
 * a scan and puts the converted product into editing.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.data.Barcode
import `fun`.harshit.keelgym.logic.Supplement

// Resolve a scanned barcode, then pre-fill the editor or note the miss.
suspend fun lookupBarcode(code: String, looking: MutableState<Boolean>, notFound: MutableState<String?>,
                          fromScan: MutableState<Boolean>, editing: MutableState<Supplement?>) {
    // Any exception from the lookup becomes null, so it is reported the same way as an unknown
    // code.
    val product = runCatching { Barcode.lookup(code) }.getOrNull()
    looking.value = false
    if (product == null) notFound.value = code
    else { fromScan.value = true; editing.value = Barcode.toSupplement(product) }
}
