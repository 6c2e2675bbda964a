package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.bar.ShareRequest
import java.io.File

/** Runs a share export, yielding null if building the request or the export fails. */
internal suspend fun runShareWork(
    work: (ShareRequest) -> File,
    request: () -> ShareRequest,
): File? = runCatching { work(request()) }.getOrNull()
