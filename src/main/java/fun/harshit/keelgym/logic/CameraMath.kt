package `fun`.harshit.keelgym.logic

import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * Pure helpers for camera setup guidance.
 *
 * Everything here is deterministic and side-effect free, so the readiness
 * decisions and the tilt maths can be unit tested off-device.
 */
object CameraMath {

    enum class Level { OK, WARN, BLOCK }

    /** A single, ordered piece of coaching the UI can show. */
    class Hint(val level: Level, val text: String, val code: String)

    class Readiness(val ready: Boolean, val hints: List<Hint>) {
        /** The single most important message to display (never empty-ish). */
        val headline: String
            get() = when {
                // A ready frame can still carry WARN hints, and this headline hides them.
                ready -> "Ready to record"
                else -> hints.firstOrNull { it.level == Level.BLOCK }?.text
                    ?: hints.firstOrNull()?.text
                    ?: "Looking for the plate..."
            }

        val blockers: List<Hint> get() = hints.filter { it.level == Level.BLOCK }
    }

    /** Normalised rectangle (0..1) used as the framing guide. */
    class Box(val l: Double, val t: Double, val r: Double, val b: Double)

    /** Framing guide around the recommended start band, kept inside the frame. */
    fun framingBox(band: ClosedFloatingPointRange<Double>): Box =
        Box(0.28, (band.start - 0.1).coerceIn(0.02, 0.5), 0.72, (band.endInclusive + 0.1).coerceIn(0.5, 0.98))

    /**
     * Decide whether a frame is good enough to start recording a set.
     *
     * @param tilt        phone orientation, or null when there is no tilt sensor
     * @param plateFound  a plate was detected in this frame
     * @param plateStable the plate detection is steady
     * @param diamPx      detected plate diameter (px); <=0 when not found
     * @param cx          detected plate centre x in the analysed frame
     * @param cy          detected plate centre y in the analysed frame
     * @param frameW      analysed frame width
     * @param frameH      analysed frame height
     * @param meanLuma    average frame brightness (0..255)
     * @param sharpness   focus measure; higher = sharper
     * @param rec         lift-specific recommended geometry
     * @param angleDeg    how far the plate is turned away from the lens, if known
     */
    fun readiness(
        tilt: Tilt?,
        plateFound: Boolean,
        plateStable: Boolean,
        diamPx: Double,
        cx: Double,
        cy: Double,
        frameW: Double,
        frameH: Double,
        meanLuma: Double,
        sharpness: Double,
        rec: CameraGuide.Rec,
        angleDeg: Double? = null,
    ): Readiness {
        val hints = mutableListOf<Hint>()

        // Phone tilt is checked whether or not there is a plate.
        hints += tiltHints(tilt)

        if (!plateFound) {
            hints += Hint(Level.BLOCK, "Plate not found: move so the plate end faces the camera", "no_plate")
        } else {
            sizeHint(diamPx, frameH, rec.plateFrac)?.let { hints += it }
            heightHint(cy, frameH, rec.startBand)?.let { hints += it }
            horizontalHint(cx, frameW)?.let { hints += it }
            // A null angle skips this check. Exactly 25 degrees still passes.
            if (angleDeg != null && angleDeg > 25.0) {
                hints += Hint(
                    Level.WARN,
                    "Plate looks tilted away (${angleDeg.roundToInt()} degrees): face the plate end to the lens",
                    "angled",
                )
            }
            if (!plateStable) {
                hints += Hint(Level.WARN, "Hold still while the plate is checked", "unstable")
            }
        }

        lightHint(meanLuma)?.let { hints += it }
        blurHint(sharpness)?.let { hints += it }

        /**
         * The final order is BLOCK, then WARN, then OK. The sort is stable, so hints at the same
         * level keep the order they were added in: tilt, plate checks, then light and blur.
         */
        val ordered = hints.sortedBy { it.level.ordinal }.sortedByDescending { it.level.ordinal }
        // Only BLOCKs gate the start; warnings are advisory and never veto.
        val ready = ordered.none { it.level == Level.BLOCK } && plateFound && plateStable
        return Readiness(ready, ordered)
    }

    // ---- individual guidance rules ----

    fun tiltHints(t: Tilt?): List<Hint> {
        if (t == null) {
            return listOf(Hint(Level.WARN, "No tilt sensor reading", "tilt_none"))
        }
        val out = mutableListOf<Hint>()

        if (!t.landscape) {
            out += Hint(Level.BLOCK, "Turn the phone to landscape", "portrait")
        }

        val roll = abs(t.rollDeg)
        when {
            roll > 4.0 -> {
                // The sign of the roll picks the direction word, and its magnitude gives the
                // degrees shown.
                val way = if (t.rollDeg > 0) "clockwise" else "anticlockwise"
                out += Hint(
                    Level.BLOCK,
                    "Tilt phone: rotate it $way by about ${roll.roundToInt()} degrees",
                    "roll",
                )
            }
            roll > 2.0 -> out += Hint(Level.WARN, "Hold level (%.1f degrees off)".format(roll), "roll_small")
        }

        val pitch = abs(t.pitchDeg)
        when {
            pitch > 8.0 -> {
                val way = if (t.pitchDeg > 0) "Camera points down: tip the top of the phone back" else "Camera points up: tip the top of the phone forward"
                out += Hint(Level.BLOCK, way, "pitch")
            }
            pitch > 4.0 -> out += Hint(Level.WARN, "Stand the phone more upright (${pitch.roundToInt()} degrees)", "pitch_small")
        }

        return out
    }

    fun sizeHint(diamPx: Double, frameH: Double, range: ClosedFloatingPointRange<Double>): Hint? {
        // A diameter of zero or less means no plate was found, so no size hint is given.
        if (!diamPx.isFinite() || !frameH.isFinite() || frameH <= 0 || diamPx <= 0) return null
        // For example, a 0.2..0.3 range blocks below 0.15 and warns from 0.15 to 0.2. It warns
        // from 0.3 to 0.39 and blocks above 0.39.
        val s = diamPx / frameH
        return when {
            s < range.start * 0.75 -> Hint(Level.BLOCK, "Plate too small: move closer", "size_small")
            s < range.start -> Hint(Level.WARN, "Plate a little small: move a bit closer", "size_small_soft")
            s > range.endInclusive * 1.30 -> Hint(Level.BLOCK, "Too close: move back", "size_big")
            s > range.endInclusive -> Hint(Level.WARN, "A little close: move back a bit", "size_big_soft")
            else -> null
        }
    }

    fun heightHint(cy: Double, frameH: Double, band: ClosedFloatingPointRange<Double>): Hint? {
        if (cy.isNaN() || cy.isInfinite() || !frameH.isFinite() || frameH <= 0) return null
        val y = cy / frameH
        // y is measured from the top edge of the frame. The edge checks come first, so a plate
        // near an edge blocks even when the band alone would only warn.
        return when {
            y < 0.08 -> Hint(Level.BLOCK, "Plate is at the top edge: raise the phone a little", "high_edge")
            y > 0.92 -> Hint(Level.BLOCK, "Plate is at the bottom edge: lower the phone", "low_edge")
            y < band.start -> Hint(Level.WARN, "Plate sits high in the picture: raise the phone a little", "high")
            y > band.endInclusive -> Hint(Level.WARN, "Plate sits low in the picture: lower the phone", "low")
            else -> null
        }
    }

    /**
     * Horizontal placement only ever warns and never blocks.
     */
    fun horizontalHint(cx: Double, frameW: Double): Hint? {
        if (cx.isNaN() || cx.isInfinite() || !frameW.isFinite() || frameW <= 0) return null
        val x = cx / frameW
        return when {
            x < 0.25 -> Hint(Level.WARN, "Plate is far left: move the phone left or turn it", "left")
            x > 0.75 -> Hint(Level.WARN, "Plate is far right: move the phone right or turn it", "right")
            else -> null
        }
    }

    /**
     * Luma runs from 0 to 255, with a block below 55 and a warning below 80 or above 215. A
     * non-finite reading gives no hint at all.
     */
    fun lightHint(meanLuma: Double): Hint? = when {
        meanLuma.isNaN() || meanLuma.isInfinite() -> null
        meanLuma < 55 -> Hint(Level.BLOCK, "Too dark: add light", "dark")
        meanLuma < 80 -> Hint(Level.WARN, "Quite dark: more light helps tracking", "dim")
        meanLuma > 215 -> Hint(Level.WARN, "Very bright: avoid facing a window or lamp", "bright")
        else -> null
    }

    fun blurHint(sharpness: Double): Hint? = when {
        sharpness.isNaN() || sharpness.isInfinite() -> null
        sharpness < 12.0 -> Hint(Level.WARN, "Picture looks blurry: wipe the lens or hold still", "blur")
        else -> null
    }

    /** Median of the finite values (odd/even), or null when there are none. */
    fun median(v: List<Double>): Double? {
        val clean = v.filter { it.isFinite() }
        if (clean.isEmpty()) return null
        val s = clean.sorted()
        val n = s.size
        // For example, [1, 3, 2, 4] sorts to [1, 2, 3, 4] and gives (2 + 3) / 2 = 2.5.
        return if (n % 2 == 1) {
            s[n / 2]
        } else {
            (s[n / 2] + s[n / 2 - 1]) / 2.0
        }
    }

    fun viewAngleFromRatio(minorOverMajor: Double): Double? {
        // A ratio of zero or less gives null. A ratio above 1 is clamped and reads as 0 degrees.
        // For example, 0.5 gives acos(0.5) = 60 degrees.
        if (minorOverMajor.isNaN() || minorOverMajor.isInfinite() || minorOverMajor <= 0.0) return null
        val c = minorOverMajor.coerceIn(0.0, 1.0)
        return Math.toDegrees(acos(c))
    }

    /**
     * Phone orientation derived from the gravity vector.
     *
     * Positive pitch is read as the camera pointing downward.
     * Roll is reported in degrees away from a level, landscape orientation.
     */
    class Tilt(val rollDeg: Double, val pitchDeg: Double, val landscape: Boolean)

    /**
     * Compute roll/pitch from gravity in Android sensor/device coordinates.
     *
     * @param displayRotation display rotation in degrees. Remaps the gravity axes
     *   across the four orientations and decides whether the phone is in landscape.
     */
    fun tilt(gx: Double, gy: Double, gz: Double, displayRotation: Int): Tilt? {
        if (gx.isNaN() || gx.isInfinite() || gy.isNaN() || gy.isInfinite() ||
            gz.isNaN() || gz.isInfinite()
        ) return null
        val mag = hypot(hypot(gx, gy), gz)
        /**
         * Readings much weaker than gravity (about 9.81 m/s²) give no tilt.
         */
        if (mag < 5.0) return null

        // Normalise to a landscape reference regardless of how the OS rotated the app.
        val (x, y) = when (((displayRotation % 360) + 360) % 360) {
            // Swaps and negates the in-plane axes so roll and pitch share one reference across all
            // four rotations.
            90 -> (-gy) to gx
            180 -> (-gx) to (-gy)
            270 -> gy to (-gx)
            else -> gx to gy
        }
        /**
         * Roll is 0 when the remapped x is 0 and y is positive.
         */
        val roll = Math.toDegrees(atan2(x, y))
        /**
         * Pitch compares the out-of-plane component with the in-plane one. gz = 0 gives 0 degrees.
         */
        val pitch = Math.toDegrees(atan2(gz, hypot(x, y)))
        /**
         * This uses the raw rotation, so values such as -90 or 450 are not treated as landscape.
         */
        val landscape = displayRotation == Surface_LANDSCAPE || displayRotation == Surface_LANDSCAPE_REVERSE
        return Tilt(roll, pitch, landscape)
    }

    private const val Surface_LANDSCAPE = 90
    private const val Surface_LANDSCAPE_REVERSE = 270
}
