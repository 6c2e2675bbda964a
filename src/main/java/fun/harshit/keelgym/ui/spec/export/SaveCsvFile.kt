/*
 * Writes the export text as UTF-8 to a content URI and returns whether it worked.
 */
package `fun`.harshit.keelgym.ui.spec.export

import android.content.Context
import android.net.Uri

fun writeCsvFile(ctx: Context, uri: Uri, built: Built): Boolean = runCatching {
    // A null stream gives false, and exceptions from opening or writing also become false.
    ctx.contentResolver.openOutputStream(uri)?.use { it.write(built.text.toByteArray(Charsets.UTF_8)) }
        ?: return@runCatching false
    true
}.getOrDefault(false)
