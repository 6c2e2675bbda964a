/*
 * Wraps a conversion from a sample type to C_2 behind a private constructor, so the only instances
 * are the five in the companion, one per sample type. Each mapper starts from C_2.w() and hands d
 * the sample's reading wrapped through K0_2, together with a string key. It hands e the sample
 * time in epoch milliseconds and returns the result of a().
 */
package health.records

import androidx.health.platform.client.proto.C_2
import G3.K0_2
import o2.CadenceSample
import o2.HeartRateSample
import o2.PowerSample
import o2.RateSample
import o2.SpeedSample

/** Maps samples into Health Connect protos holding one keyed value and the sample's time. */
class RecordMapper<T> private constructor(
    private val mapper: (T) -> C_2,
) : (T) -> C_2 {
    /**
     * Delegating invoke lets each mapper be passed anywhere a (T) -> C_2 function is expected.
     */
    override fun invoke(sample: T): C_2 = mapper(sample)

    companion object {
        val cadenceMapper = RecordMapper<CadenceSample> { sample ->
            C_2.w().apply {
                d(K0_2.a(sample.revolutionsPerMinute), "rpm")
                e(sample.time.toEpochMilli())
            }.a()
        }

        val heartRateMapper = RecordMapper<HeartRateSample> { sample ->
            C_2.w().apply {
                // Unlike the other four mappers, this one wraps its reading with K0_2.c instead of
                // K0_2.a.
                d(K0_2.c(sample.beatsPerMinute), "bpm")
                e(sample.time.toEpochMilli())
            }.a()
        }

        val powerMapper = RecordMapper<PowerSample> { sample ->
            C_2.w().apply {
                // Power and speed are unwrapped through .value before wrapping, while cadence,
                // heart rate and rate pass their numbers directly.
                d(K0_2.a(sample.power.value), "power")
                e(sample.time.toEpochMilli())
            }.a()
        }

        val speedMapper = RecordMapper<SpeedSample> { sample ->
            C_2.w().apply {
                d(K0_2.a(sample.speed.value), "speed")
                e(sample.time.toEpochMilli())
            }.a()
        }

        val rateMapper = RecordMapper<RateSample> { sample ->
            C_2.w().apply {
                d(K0_2.a(sample.rate), "rate")
                e(sample.time.toEpochMilli())
            }.a()
        }
    }
}
