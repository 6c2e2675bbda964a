/*
 * Wraps CaptureShare.layersZip as a ShareRequest-to-File function; `!!` throws on a null result.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.bar.CaptureShare
import `fun`.harshit.keelgym.bar.ShareRequest
import java.io.File

internal class LayersZipShare(private val share: CaptureShare) : (ShareRequest) -> File {
    override fun invoke(request: ShareRequest): File = share.layersZip(request)!!
}
