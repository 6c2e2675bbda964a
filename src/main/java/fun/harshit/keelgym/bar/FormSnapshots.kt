package `fun`.harshit.keelgym.bar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import `fun`.harshit.keelgym.logic.LM
import `fun`.harshit.keelgym.logic.RepForm
import `fun`.harshit.keelgym.logic.SetForm
import java.io.File
import java.io.FileOutputStream

/** Draws the detected skeleton over frames of a set's flagged issues and saves them as JPEGs. */
object FormSnapshots {

    fun dir(ctx: Context): File = File(ctx.filesDir, "bar").apply { mkdirs() }

    /**
     * Pick the 3 highest-scoring issues of this set that carry a pose (at most one per rep),
     * take a frame at each issue's time, draw skeleton + label, save as `${sessionId}_f{i}.jpg`,
     * and return a copy of [form] with `snapshot` filenames stamped on exactly those issues
     * (everything else untouched).
     */
    fun attach(
        ctx: Context, uri: Uri, sessionId: String, form: SetForm, timeScale: Double
    ): SetForm {
        // Sorting before distinctBy makes the issue kept for each rep its highest-scoring one,
        // because distinctBy keeps the first occurrence. Issues without a pose are dropped first,
        // since there is nothing to draw for them.
        val all = form.reps.flatMapIndexed { ri, r -> r.issues.mapIndexed { ii, iss -> Triple(ri, ii, iss) } }
            .filter { it.third.pose.isNotEmpty() }
            .sortedByDescending { it.third.points }
            .distinctBy { it.first }   // at most one issue per rep
            .take(3)                   // hard cap — worst 3 issues of the session, no more
        val names = HashMap<Pair<Int, Int>, String>()
        // The index i comes from the ranked list, so a frame that fails to decode leaves a gap in
        // the _f numbering. Snapshot names are keyed by (rep index, issue index) position, not by
        // issue value.
        all.forEachIndexed { i, (ri, ii, iss) ->
            val src = VideoDecoder.frameAt(ctx, uri, iss.t * timeScale, 960) ?: return@forEachIndexed
            val fname = "${sessionId}_f$i.jpg"
            // If the text has no " (low" part, substringBefore returns the whole text.
            val img = draw(src, iss.pose, "Rep ${iss.rep}: ${iss.text.substringBefore(" (low")}")
            val ok = runCatching {
                FileOutputStream(File(dir(ctx), fname)).use {
                    img.compress(Bitmap.CompressFormat.JPEG, 80, it)
                }
            }.isSuccess
            // Only files that were fully written get stamped, so a failed decode or write leaves
            // that issue without a snapshot.
            if (ok) names[ri to ii] = fname
        }
        // Stamp saved snapshot names onto their issues; everything else is copied unchanged.
        val stamped = form.reps.mapIndexed { ri, r ->
            RepForm(r.score, r.issues.mapIndexed { ii, iss ->
                val f = names[ri to ii]
                if (f != null) iss.copy(frame = f) else iss
            }, r.confidence, r.deductions)
        }
        return form.copy(reps = stamped)
    }

    /** Remove the session's saved frames. */
    fun delete(ctx: Context, sessionId: String) {
        runCatching {
            // This matches the `${sessionId}_f` prefix that attach writes. If listFiles returns
            // null, for example when the directory can't be read, nothing is deleted.
            dir(ctx).listFiles { f -> f.name.startsWith("${sessionId}_f") }?.forEach { it.delete() }
        }
    }

    /** Draw the pose's joints and skeleton bones onto a copy of [src], with an optional
     *  caption bar. */
    fun draw(src: Bitmap, pose: List<Float>, caption: String): Bitmap {
        // The copy is mutable ARGB_8888 so the Canvas can draw on it, and [src] itself is left
        // unchanged.
        val out = src.copy(Bitmap.Config.ARGB_8888, true)
        val c = Canvas(out)
        val w = out.width.toFloat(); val h = out.height.toFloat()
        val line = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Sizes scale with frame height but have floors. For a 960-pixel-high frame the stroke
            // is 6 px and the dots have a 8.7 px radius.
            color = Color.WHITE; strokeWidth = (h / 160f).coerceAtLeast(3f); strokeCap = Paint.Cap.ROUND
        }
        val dot = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(74, 222, 128) } // green
        fun pt(j: Int): Pair<Float, Float>? {
            val mi = LM.joints.indexOf(j)
            // Pose is a flat list of x,y pairs ordered like LM.joints. A joint at position 2 reads
            // pose[4] and pose[5], so it needs size ≥ 6.
            if (mi < 0 || pose.size < (mi + 1) * 2) return null
            val nx = pose[mi * 2]; val ny = pose[mi * 2 + 1]
            if (nx < 0 || ny < 0) return null          // missing/occluded marker
            return nx * w to ny * h
        }
        LM.bones.forEach { (a, b) ->
            val p = pt(a.toInt()); val q = pt(b.toInt())
            if (p != null && q != null) c.drawLine(p.first, p.second, q.first, q.second, line)
        }
        // Joints are drawn after the bones so the dots sit on top of the lines.
        LM.joints.forEach { j -> pt(j.toInt())?.let { c.drawCircle(it.first, it.second, (h / 110f).coerceAtLeast(5f), dot) } }
        if (!caption.isBlank()) {
            val bar = Paint().apply { color = Color.argb(150, 0, 0, 0) }
            val t = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = (h / 26f).coerceAtLeast(22f) }
            // The bar is 1.8× text height and the baseline sits at 1.25×. The caption is cut to 60
            // chars.
            c.drawRect(0f, 0f, w, t.textSize * 1.8f, bar)
            c.drawText(caption.take(60), t.textSize * 0.5f, t.textSize * 1.25f, t)
        }
        return out
    }
}
