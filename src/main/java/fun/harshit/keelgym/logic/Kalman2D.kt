/*
 * Smooths a stream of 2D points: each step call predicts position and velocity forward by dt,
 * then, when a measurement is present, pulls the estimate toward it with a per-axis gain. The
 * first step only seeds the state through reset, and predict extrapolates from the current state
 * without changing it.
 */
package `fun`.harshit.keelgym.logic

// Constant-velocity Kalman filter, x and y tracked independently.
class Kalman2D(private val processNoise: Double = 50.0, private val measNoise: Double = 2.0) {
    private var x = 0.0; private var y = 0.0; private var vx = 0.0; private var vy = 0.0
    /**
     * Per-axis covariance terms: position variance, position-velocity cross term and velocity
     * variance; pvy is the y velocity variance.
     */
    private var pxx = 1000.0; private var pxv = 0.0; private var pvv = 1000.0
    private var pyy = 1000.0; private var pyv = 0.0; private var pvy = 1000.0
    var started = false
        private set

    fun reset(px: Double, py: Double) {
        x = px; y = py; vx = 0.0; vy = 0.0
        // Position variance 1 trusts the seed point, while velocity variance 1000 leaves velocity
        // free to be learned.
        pxx = 1.0; pxv = 0.0; pvv = 1000.0; pyy = 1.0; pyv = 0.0; pvy = 1000.0
        started = true
    }

    fun step(dt: Double, mx: Double, my: Double, measured: Boolean): Pair<Double, Double> {
        if (!started) {
            reset(mx, my)
            return x to y
        }
        // Process noise grows with dt and is added as q·dt² to position variance and q to velocity
        // variance.
        val q = processNoise * dt

        val px = x + vx * dt; val vxp = vx
        val v2 = pxx; val vvd = pxv; val vvv = pvv
        val na = v2 + 2 * vvd * dt + vvv * dt * dt + q * dt * dt
        val nb = vvd + vvv * dt
        val nv = vvv + q
        val py = y + vy * dt; val vyp = vy
        val w2 = pyy; val wwd = pyv; val wwv = pvy
        val nc = w2 + 2 * wwd * dt + wwv * dt * dt + q * dt * dt
        val nd = wwd + wwv * dt
        val Nv = wwv + q

        var x2 = px; var v3 = vxp; var pxx2 = na; var pxv2 = nb; var pvv2 = nv
        var y2 = py; var vy2 = vyp; var pyy2 = nc; var pyv2 = nd; var pvy2 = Nv

        // Without a measurement the predicted state is kept as is. The gain is k1 = pxx/(pxx +
        // measNoise); for example pxx 2 and measNoise 2 give k1 0.5, moving the estimate halfway
        // to the measurement.
        if (measured) {
            val s = pxx2 + measNoise
            val k1 = pxx2 / s
            val k2 = pxv2 / s
            val iy = my - py
            val ix = mx - px
            x2 = px + k1 * ix; v3 = vxp + k2 * ix
            // pvv must be reduced before pxv is scaled, because its update needs the prior cross
            // term.
            pvv2 -= k2 * pxv2; pxv2 -= k1 * pxv2; pxx2 -= k1 * pxx2

            val s2 = pyy2 + measNoise
            val k3 = pyy2 / s2
            val k4 = pyv2 / s2
            y2 = py + k3 * iy; vy2 = vyp + k4 * iy
            pvy2 -= k4 * pyv2; pyv2 -= k3 * pyv2; pyy2 -= k3 * pyy2
        }
        x = x2; vx = v3; pxx = pxx2; pxv = pxv2; pvv = pvv2
        y = y2; vy = vy2; pyy = pyy2; pyv = pyv2; pvy = pvy2
        return x to y
    }

    /**
     * Pure extrapolation; it does not check started.
     */
    fun predict(dt: Double): Pair<Double, Double> = x + vx * dt to y + vy * dt
}
