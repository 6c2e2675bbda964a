/*
 * Tests CaptureFlow's storage of captures and their analyses, and RepEdits' versioned edits.
 * CaptureFlow.ensure builds a capture and its first analysis from a bar track. Each edit takes the
 * latest analysis and returns a new version that saveAnalysis stores beside the older ones. The
 * store reloads these versions and CaptureMirror copies them into ModelRepo. The tests also check
 * that the concentric and eccentric phases of a rep are timed correctly, and that edits with
 * nothing to change or an old version number are refused.
 */
package `fun`.harshit.keelgym.capture

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.bar.CaptureFlow
import `fun`.harshit.keelgym.bar.DiscVideo
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.logic.BarMath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlin.math.PI
import kotlin.math.cos
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.waitFor

@RunWith(AppTestRunner::class)
class CaptureEditTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aCaptureAndItsAnalysisAreStoredReloadedAndEdited() {
        val samples = DiscVideo.samples(6.0)
        val bar = BarMath.analyze(samples, DiscVideo.M_PER_PX)
        val (cap, first) = CaptureFlow.ensure(ctx, "cap-1", "set-1", samples, DiscVideo.W, DiscVideo.H, 450.0,
            DiscVideo.M_PER_PX, emptyList(), 1.0, "side", 30.0, bar, 0.5, 1_000L)!!
        assertEquals(listOf("r1", "r2", "r3"), first.reps.map { it.id })
        assertTrue(first.reps.all { it.classification == RepClass.FULL })
        assertEquals(3, first.set.fullCount)
        assertTrue(CaptureJson.validate(cap).isEmpty())

        // stored and reloaded
        val store = CaptureFlow.store(ctx)
        assertEquals(cap, store.capture("cap-1"))
        assertEquals(first, store.latest("cap-1"))

        // relabel, split, merge: each a new version over the last
        val relabelled = RepEdits.relabel(first, cap, "r1", RepClass.PARTIAL, 2_000L)!!
        assertTrue(store.saveAnalysis(relabelled))
        val r2 = relabelled.reps[1]
        val split = RepEdits.split(relabelled, cap, "r2", (r2.startMs + r2.endMs) / 2, 3_000L)!!
        assertTrue(store.saveAnalysis(split))
        // Splitting replaces r2 with two new ids that continue the count after r3.
        assertEquals(listOf("r1", "r4", "r5", "r3"), split.reps.map { it.id })
        val merged = RepEdits.merge(split, cap, "r4", "r5", 4_000L)!!
        assertTrue(store.saveAnalysis(merged))

        val last = store.latest("cap-1")!!
        assertEquals(4, last.version)
        assertEquals(3, last.parentVersion)
        // Merging r4 and r5 gives r6, and the indices are numbered again from 0.
        assertEquals(listOf("r1", "r6", "r3"), last.reps.map { it.id })
        assertEquals(listOf(0, 1, 2), last.reps.map { it.index })
        assertEquals(RepClass.PARTIAL, last.reps[0].classification)
        assertEquals(listOf("r4", "r5"), last.reps[1].derivedFrom)
        // The merged rep spans exactly the range r2 had before the split.
        assertEquals(r2.startMs to r2.endMs, last.reps[1].startMs to last.reps[1].endMs)
        // r1 is partial and r3 full; the merged r6 counts toward neither.
        assertEquals(1, last.set.fullCount); assertEquals(1, last.set.partialCount)
        assertEquals(3, last.edits.size)
        // Every version is kept: the first analysis plus one per edit.
        assertEquals(4, store.analyses("cap-1").size)

        // mirrored into the model store, one doc per capture and per analysis version
        waitFor("the model store") { ModelRepo.ready }
        CaptureMirror.mirror(ctx, "cap-1")
        assertTrue(ModelRepo.store.core.getDoc("capture", "cap-1") != null)
        assertTrue((1..4).all { ModelRepo.store.core.getDoc("analysis", "cap-1_v$it") != null })
    }

    @Test
    fun theLiftIsTimedFromTheBottomUp() {
        // twice: 0.5 s still at the top, 1.5 s down 0.63 m, 0.3 s at the bottom, 1.1 s up; then 1 s still
        fun y(t: Double): Double { val p = (t % 3.4).coerceAtMost(if (t > 6.8) 0.0 else 3.4)
            val f = when { p < 0.5 -> 0.0; p < 2.0 -> (1 - cos(PI * (p - 0.5) / 1.5)) / 2; p < 2.3 -> 1.0; else -> (1 + cos(PI * (p - 2.3) / 1.1)) / 2 }
            return 70 + f * 0.63 / DiscVideo.M_PER_PX }
        // 235 samples at 30 fps cover 0 to 7.8 s: two reps and the final second at rest.
        val samples = (0..234).map { BarMath.Sample(it / 30.0, DiscVideo.X, y(it / 30.0)) }
        val (_, first) = CaptureFlow.ensure(ctx, "cap-3", "set-3", samples, DiscVideo.W, DiscVideo.H, 450.0,
            DiscVideo.M_PER_PX, emptyList(), 1.0, "side", 30.0, BarMath.analyze(samples, DiscVideo.M_PER_PX), 0.5, 1_000L)!!
        // Each rise lasts 1.1 s, so the median concentric time should be near 1100 ms, within 250
        // ms.
        assertEquals("the lift", 1_100.0, first.set.medianConcentricMs!!.toDouble(), 250.0)
        assertTrue("the lowering", first.set.medianEccentricMs!! > first.set.medianConcentricMs!!)
    }

    @Test
    fun editsThatChangeNothingOrReuseAVersionAreRefused() {
        val samples = DiscVideo.samples(6.0)
        val (cap, first) = CaptureFlow.ensure(ctx, "cap-2", "set-2", samples, DiscVideo.W, DiscVideo.H, 450.0,
            DiscVideo.M_PER_PX, emptyList(), 1.0, "side", 30.0, BarMath.analyze(samples, DiscVideo.M_PER_PX), null, 1_000L)!!
        val store = CaptureFlow.store(ctx)
        // no reviewed range: reps stay unclassified
        assertNull(RepEdits.relabel(first, cap, "r1", RepClass.UNCLASSIFIED, 2_000L))
        // r1 and r3 are not neighbours, because r2 lies between them.
        assertNull(RepEdits.merge(first, cap, "r1", "r3", 2_000L))
        assertNull(RepEdits.split(first, cap, "r1", first.reps[0].startMs + 50, 2_000L))
        // a stored version is never overwritten
        assertFalse(store.saveAnalysis(first.copy(origin = "manual")))
        assertEquals("auto", store.latest("cap-2")!!.origin)
    }
}
