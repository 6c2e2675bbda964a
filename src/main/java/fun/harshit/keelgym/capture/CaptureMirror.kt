package `fun`.harshit.keelgym.capture

import android.content.Context

import `fun`.harshit.keelgym.bar.CaptureFlow
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.model.Canon
import `fun`.harshit.keelgym.model.Write

import kotlin.concurrent.thread

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Mirrors a capture and its analyses into the local model store.
 *
 * Each capture becomes one "capture" doc keyed by the capture id. Each analysis becomes a separate
 * "analysis" doc keyed `<captureId>_v<version>`. A capture doc that exceeds [MAX_DOC] is stored
 * without its samples.
 */
internal object CaptureMirror {

    /**
     * Mirror [captureId] from [ctx]'s capture store into the model store if it still exists. Does
     * nothing when the model store isn't ready or the capture is gone. Never throws — errors are
     * swallowed so a mirror failure can't disturb a capture.
     */
    fun mirror(ctx: Context, captureId: String) {
        if (!ModelRepo.ready) return
        try {
            val store = CaptureFlow.store(ctx)
            val capture = store.capture(captureId) ?: return
            val writes = ArrayList<Write>()
            writes += Write("capture", capture.id, capDoc(capture), null, true)
            for (a in store.analyses(captureId)) {
                writes += Write("analysis", analysisDocId(a.captureId, a.version), CaptureJson.json.parseToJsonElement(CaptureJson.json.encodeToString(MovementAnalysis.serializer(), a)), null, true)
            }
            apply(writes)
        } catch (e: Throwable) {
            // Swallow — see the KDoc above. A bad clip must never break capture.
        }
    }

    /**
     * Mirrors every capture that's already in [ctx]'s capture store.
     */
    fun mirrorAll(ctx: Context) {
        if (!ModelRepo.ready) return
        try {
            // Ids are listed first; mirror re-reads each and returns quietly for any removed
            // meanwhile.
            for (id in CaptureFlow.store(ctx).allCaptures().map { it.id }) mirror(ctx, id)
        } catch (e: Throwable) {}
    }

    /**
     * Fire-and-forget: runs [mirror] on a daemon thread so capture callers never block on it.
     */
    fun mirrorAsync(ctx: Context, captureId: String) {
        // The application context keeps the thread from retaining a shorter-lived context such as
        // an Activity.
        val appCtx = ctx.applicationContext
        thread(isDaemon = true, name = "capture-mirror") { mirror(appCtx, captureId) }
    }

    /**
     * Apply one remote doc to the capture store. A "capture" doc is inserted only if absent — a local
     * capture is never overwritten. Any other entity is decoded as an analysis and saved. Docs that
     * fail to decode are ignored.
     */
    fun applyRemote(ctx: Context, entity: String, data: JsonElement) {
        val store = CaptureFlow.store(ctx)
        val text = data.toString()
        if (entity == "capture") {
            val decoded = runCatching { CaptureJson.decode(text) }.getOrNull() ?: return
            if (store.capture(decoded.id) == null) store.saveCapture(decoded)
        } else {
            val analysis = runCatching { CaptureJson.json.decodeFromString(MovementAnalysis.serializer(), text) }.getOrNull() ?: return
            store.saveAnalysis(analysis)
        }
    }

    /**
     * For capture "abc" and version 3 this gives "abc_v3".
     */
    private fun analysisDocId(captureId: String, version: Int): String =
        "${captureId}_v$version"

    /**
     * Stage [writes] into the local model store. Each write is keyed by entity, doc id and a
     * fingerprint of its data, so re-mirroring an unchanged doc yields the same key.
     */
    private fun apply(writes: List<Write>) {
        for (w in writes) {
            val data = Canon.hashOf(w.data)
            val id = "capmirror:${w.entity}:${w.id}:${data.take(24)}"
            // Analysis docs that already exist are left as they are.
            if (w.entity == "analysis" && ModelRepo.store.core.getDoc(w.entity, w.id) != null) continue
            // Each write is applied under its own key, so one skipped analysis doesn't hold back
            // the rest.
            ModelRepo.store.core.apply(id, listOf(w))
        }
    }
    /** Per-doc size ceiling, in characters of the doc's JSON text. */
    const val MAX_DOC = 200 * 1024

    private fun capDoc(capture: MovementCapture): JsonElement {
        val doc = CaptureJson.json.parseToJsonElement(CaptureJson.encode(capture))
        // Measured on the serialized JSON text: with MAX_DOC = 204,800, a doc of exactly that many
        // characters is kept whole.
        if (doc.toString().length <= MAX_DOC) return doc
        // A non-object encoding throws here; mirror's catch swallows it and nothing is written.
        val o = doc as JsonObject
        // Map plus replaces the existing samples entry and adds the flag, keeping every other
        // capture field.
        return JsonObject(o + mapOf("samples" to JsonArray(emptyList()), "samplesOmitted" to JsonPrimitive(true)))
    }

}
