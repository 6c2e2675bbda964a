package `fun`.harshit.keelgym.health

/**
 * Range authority for bloodwork. Default references are **typical laboratory reference intervals**,
 * shown with `RANGE_NOTE`. A per-marker range override wins over the default.
 */
object Markers {
    const val RANGE_NOTE =
        "Typical laboratory reference range. Your lab's range may differ; confirm with your lab. Values outside a range are a reason to discuss the result with a clinician."

    /**
     * Keys here must match those stored in Panel.results and HealthData.ranges.
     */
    val all: List<MarkerDef> = listOf(
        // Sex hormones / core endocrine
        MarkerDef("tt", "Total testosterone", "ng/dL", 264.0, 916.0, "nmol/L", 0.0347),
        MarkerDef("ft", "Free testosterone", "pg/mL", 50.0, 210.0),
        MarkerDef("e2", "Estradiol", "pg/mL", 10.0, 40.0, "pmol/L", 3.671),
        MarkerDef("shbg", "SHBG", "nmol/L", 10.0, 57.0),
        MarkerDef("lh", "LH", "IU/L", 1.7, 8.6),
        MarkerDef("fsh", "FSH", "IU/L", 1.5, 12.4),
        MarkerDef("prl", "Prolactin", "ng/mL", 4.0, 15.0),
        // Erythrocytes
        MarkerDef("hct", "Hematocrit", "%", 38.3, 48.6),
        MarkerDef("hb", "Hemoglobin", "g/dL", 13.2, 16.6),
        MarkerDef("rbc", "RBC", "M/uL", 4.35, 5.65),
        // Lipids
        MarkerDef("tc", "Total cholesterol", "mg/dL", 0.0, 200.0, "mmol/L", 0.02586),
        MarkerDef("ldl", "LDL", "mg/dL", 0.0, 130.0, "mmol/L", 0.02586),
        MarkerDef("hdl", "HDL", "mg/dL", 40.0, 100.0, "mmol/L", 0.02586),
        MarkerDef("tg", "Triglycerides", "mg/dL", 0.0, 150.0, "mmol/L", 0.01129),
        MarkerDef("apob", "ApoB", "mg/dL", 40.0, 100.0),
        // Liver
        MarkerDef("alt", "ALT", "U/L", 7.0, 55.0),
        MarkerDef("ast", "AST", "U/L", 8.0, 48.0),
        MarkerDef("ggt", "GGT", "U/L", 8.0, 61.0),
        MarkerDef("bili", "Bilirubin", "mg/dL", 0.1, 1.2),
        // Renal
        MarkerDef("creat", "Creatinine", "mg/dL", 0.74, 1.35),
        MarkerDef("egfr", "eGFR", "mL/min", 90.0, 130.0),
        MarkerDef("cysc", "Cystatin C", "mg/L", 0.5, 1.0),
        // Metabolic / thyroid / PSA / other
        MarkerDef("glu", "Glucose", "mg/dL", 70.0, 99.0, "mmol/L", 0.0555),
        MarkerDef("a1c", "HbA1c", "%", 4.0, 5.6),
        MarkerDef("tsh", "TSH", "mIU/L", 0.4, 4.0),
        MarkerDef("psa", "PSA", "ng/mL", 0.0, 4.0),
        MarkerDef("ferr", "Ferritin", "ng/mL", 24.0, 336.0),
        MarkerDef("igf1", "IGF-1", "ng/mL", 100.0, 300.0),
    )

    /**
     * The first match wins, so keys in [all] must stay unique or a later entry is never found.
     */
    fun find(k: String) = all.firstOrNull { it.key == k }

    /** Effective [low, high] for [k]: user override beats default; null side ⇒ unbounded. */
    fun range(d: HealthData, k: String): Pair<Double?, Double?> {
        val ov = d.ranges[k]
        val def = find(k)
        // Each side falls back separately, so an override with a null low still takes the default
        // low; a side is unbounded only when both are null.
        return Pair(ov?.low ?: def?.low, ov?.high ?: def?.high)
    }

    /** -1 below range · 0 in range (or no range) · +1 above range. */
    fun status(d: HealthData, k: String, v: Double): Int {
        // An unknown key with no override has no bounds and always reports 0.
        val (low, high) = range(d, k)
        return when {
            // Bounds are inclusive, so for "tt" (264–916) 264.0 gives 0 and 263.9 gives -1.
            low != null && v < low -> -1
            high != null && v > high -> 1
            else -> 0
        }
    }
}
