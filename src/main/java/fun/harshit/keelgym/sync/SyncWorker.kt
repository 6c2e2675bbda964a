/*
 * Runs one sync pass as a WorkManager job and asks WorkManager to retry when the pass fails.
 */
package `fun`.harshit.keelgym.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class SyncWorker(ctx: Context, p: WorkerParameters) : CoroutineWorker(ctx, p) {
    /**
     * A thrown exception is treated like a false result, so both lead to a retry.
     */
    override suspend fun doWork() = runCatching { SyncEngine.runOnce() }
        .getOrElse { false }
        .let { if (it) Result.success() else Result.retry() }
}
