/*
 * Defines one fixed starting program along with the baseline observations and substances reported
 * for it. Four training session plans are built through `p`, which fixes every prescription at 6-8
 * reps and prefixes its id with `VERSION_ID`. Two rest plans sit between them. Baselines are
 * tagged as user reports and take their labels from those session plans. Substances get a regimen
 * only when a dose is given, and `program()` assembles the sessions in rotation order with their
 * recovery and training rules into a `ProgramVersion`.
 */
package `fun`.harshit.keelgym.model

/**
 * Seed data: the starting program, the reported baseline observations and the
 * reported substances. This is an agreed starting protocol, not a claim of
 * proven optimality. Exercise names keep the machine brand (Cult) where it was
 * reported that way.
 */
object SeedData {
    /**
     * Feeds `VERSION_ID`, which in turn prefixes every prescription id, so changing it renames
     * every prescription.
     */
    const val PROGRAM_ID = "jordan-ppla"
    const val VERSION_ID = "$PROGRAM_ID@v1"

    // Every prescription targets 6-8 full reps.
    private fun p(
        id: String,
        ex: String,
        o: Int,
        sets: Int,
        name: String,
        emphasis: String,
        rirMin: Int,
        rirMax: Int,
        restMin: Int,
        restMax: Int,
        perSide: Boolean = false,
        ext: ExtensionPolicy = ExtensionPolicy(),
        notes: String = "",
    ) = ExercisePrescription(
        id = "$VERSION_ID:$id",
        exerciseId = ex,
        order = o,
        workingSets = sets,
        repsMin = 6,
        repsMax = 8,
        rirTargetMin = rirMin,
        rirTargetMax = rirMax,
        restSecondsMin = restMin,
        restSecondsMax = restMax,
        null,
        perSide = perSide,
        extensionPolicy = ext,
        name = name,
        movementEmphasis = emphasis,
        notes = notes,
    )

    /**
     * Builds the single-set abs prescription that closes each training session. It targets 2-3
     * reps in reserve with 60-90 s rest and uses the default `ExtensionPolicy`, unlike the 1-2 RIR
     * of most other items. Callers pass a session-specific id and an order one past their last
     * lift: 5 on Push and Pull, 6 on Legs and Shoulders & Arms.
     */
    private fun abs(id: String, order: Int) =
        p(
            id, "ab-crunch", order, 1, "Ab machine or kneeling cable crunch",
            "Controlled spinal flexion", 2, 3, 60, 90,
            notes = "Equipment to confirm. Beginner abs: 2-3 reps remaining, no failure extensions. " +
                "Review adding a second set after two rotations only if recovery supports it.",
        )

    /**
     * Holds four lifts followed by abs, with orders 1-5. Only the lateral raise carries a
     * drop-stage extension, and the incline press is the only item given 4 working sets.
     */
    val push = SessionPlan(
        "push", "Push", StepKind.TRAINING,
        listOf(
            p("push-1", "cult-incline-chest-press", 1, 4, "Cult incline machine press (about 30 degrees by user report)",
                "Incline pressing; shoulder flexion/horizontal adduction mix depends on elbow path",
                1, 1, 120, 180),
            p("push-2", "cult-pec-deck", 2, 3, "Cult pec deck fly",
                "Shoulder horizontal adduction, predominantly transverse", 1, 2, 90, 120),
            p("push-3", "db-lateral-raise", 3, 3, "Dumbbell lateral raise",
                "Shoulder abduction, frontal/scapular plane depending on path", 1, 2, 90, 120,
                ext = ExtensionPolicy(listOf(ExtensionType.DROP_STAGE), true,
                    "Optional drop stage on the last suitable set only")),
            p("push-4", "cable-triceps-extension", 4, 3, "Cable triceps extension (exact setup to confirm)",
                "Elbow extension", 1, 2, 90, 120),
            abs("push-5", 5),
        ),
    )

    /**
     * Gives each lift a different extension: partials on the pulldown and a subsequent exercise on
     * the wide row. The single-arm row is marked `perSide`, so its 3 working sets mean 3 per side,
     * as its note states.
     */
    val pull = SessionPlan(
        "pull", "Pull", StepKind.TRAINING,
        listOf(
            p("pull-1", "neutral-lat-pulldown", 1, 3,
                "Neutral-grip pulldown, elbows descending out to sides as reported",
                "Shoulder adduction, predominantly frontal if this path is confirmed", 1, 1, 120, 180,
                ext = ExtensionPolicy(listOf(ExtensionType.PARTIALS), true,
                    "Optional partials on the last suitable set only")),
            p("pull-2", "wide-chest-supported-row", 2, 3,
                "Wide chest-supported row (straps allowed)",
                "Horizontal abduction plus scapular retraction", 1, 1, 120, 180,
                ext = ExtensionPolicy(listOf(ExtensionType.SUBSEQUENT_EXERCISE), true,
                    "Optional Kelso shrugs on the last suitable set only; not counted as row reps")),
            p("pull-3", "single-arm-neutral-row", 3, 3,
                "Single-arm neutral chest-supported row, elbow tucked",
                "Shoulder extension, predominantly sagittal", 1, 1, 120, 180, perSide = true,
                notes = "3 sets PER SIDE = 6 physical efforts"),
            p("pull-4", "preacher-curl", 4, 3,
                "Preacher curl (implement/machine to confirm)", "Elbow flexion", 1, 2, 90, 120),
            abs("pull-5", 5),
        ),
    )

    /**
     * Is a `REST` plan built only from an id, a label and its kind. It takes the third slot of
     * `orderedSessions`, between Pull and Legs.
     */
    val rest1 = SessionPlan("rest-1", "Rest", StepKind.REST)

    /**
     * Holds five lifts plus abs, with orders 1-6. The stiff-legged deadlift and leg extension get
     * 2 working sets, and the rest get 3.
     */
    val legs = SessionPlan(
        "legs", "Legs", StepKind.TRAINING,
        listOf(
            p("legs-1", "leg-press", 1, 3, "Leg press", "Hip and knee extension", 1, 1, 120, 180,
                notes = "Proposed addition to the regular routine. No back-filled history."),
            p("legs-2", "stiff-legged-deadlift", 2, 2, "Stiff-legged deadlift (not relabelled as RDL)",
                "Hip hinge", 1, 2, 120, 180,
                notes = "Stop earlier if technique/control deteriorates. No partial prescription."),
            p("legs-3", "cult-leg-extension", 3, 2, "Cult leg extension", "Knee extension", 1, 2, 90, 120),
            p("legs-4", "cult-lying-leg-curl", 4, 3, "Cult lying hamstring curl", "Knee flexion", 1, 2, 90, 120),
            p("legs-5", "calf-raise", 5, 3, "Calf raise machine (exact equipment to confirm)",
                "Ankle plantar flexion", 1, 2, 90, 120),
            abs("legs-6", 6),
        ),
    )

    /**
     * Reuses the exercise ids `db-lateral-raise`, `preacher-curl` and `cable-triceps-extension`
     * from Push and Pull but gives them distinct `sa-*` prescription ids. Its display names for
     * those exercises are not the ones `labelFor` picks.
     */
    val shouldersArms = SessionPlan(
        "shoulders-arms", "Shoulders & Arms", StepKind.TRAINING,
        listOf(
            p("sa-1", "db-shoulder-press", 1, 2, "Dumbbell shoulder press",
                "Overhead pressing; path often scapular-plane rather than purely frontal", 1, 2, 120, 180,
                notes = "Warm-up does not count toward the two working sets. No partial prescription."),
            p("sa-2", "db-lateral-raise", 2, 3, "Dumbbell lateral raise", "Shoulder abduction", 1, 2, 90, 120,
                ext = ExtensionPolicy(listOf(ExtensionType.DROP_STAGE), true,
                    "Optional drop stage on the last suitable set only")),
            p("sa-3", "reverse-pec-deck", 3, 2, "Reverse pec deck", "Shoulder horizontal abduction", 1, 2, 90, 120,
                notes = "Proposed addition; equipment and load to confirm in the first session."),
            p("sa-4", "preacher-curl", 4, 3, "Preacher curl", "Elbow flexion", 1, 2, 90, 120),
            p("sa-5", "cable-triceps-extension", 5, 3, "Cable triceps extension", "Elbow extension", 1, 2, 90, 120),
            abs("sa-6", 6),
        ),
    )

    /**
     * Is the second rest plan and the last entry of `orderedSessions`, so it closes each six-slot
     * rotation.
     */
    val rest2 = SessionPlan("rest-2", "Rest", StepKind.REST)

    // ---- Historical baselines -----------------------------------------------

    private fun baseline(
        id: String,
        ex: String,
        loads: List<Load>,
        loadShape: LoadShape = LoadShape.SINGLE,
        min: Int? = null,
        max: Int? = null,
        setCount: Int? = null,
        perSide: Boolean = false,
        setType: SetKind = SetKind.WORKING,
        approximate: Boolean = false,
        uncertainty: String? = null,
        note: String = "",
    ) = BaselineObservation(
        id = "baseline:$id",
        exerciseId = ex,
        label = labelFor(ex, setType),
        provenance = Provenance.USER_REPORT,
        loads = loads,
        loadShape = loadShape,
        approximate = approximate,
        repsMin = min,
        repsMax = max,
        repsPerSide = perSide,
        setsReported = setCount,
        setKind = setType,
        uncertainty = uncertainty,
        notes = note,
        null,
    )

    // Uses the prescription's name for the exercise when one exists, else the exercise id.
    private fun labelFor(ex: String, setType: SetKind): String {
        // Searches the plans in the order Push, Pull, Legs, Shoulders & Arms and returns the first
        // matching name. For example, `preacher-curl` resolves to Pull's "Preacher curl
        // (implement/machine to confirm)" rather than the shorter name used on Shoulders & Arms.
        // An id found in no plan falls back to the raw exercise id. Because object properties
        // initialise in declaration order, the session plans must stay declared above `baselines`,
        // or they would still be unset when this runs.
        val base = (push.prescriptions + pull.prescriptions + legs.prescriptions + shouldersArms.prescriptions)
            .firstOrNull { it.exerciseId == ex }?.name ?: ex
        // Only `WARMUP` gets the suffix, which lets the two shoulder-press baselines be told
        // apart. `db-press-warmup` is labelled "Dumbbell shoulder press (warm-up)", while
        // `db-press-work` keeps the plain name. `DROP` sets get no suffix.
        return if (setType == SetKind.WARMUP) "$base (warm-up)" else base
    }

    /**
     * Short alias used in the baseline list for displayed machine-stack loads.
     */
    private val M = LoadBasis.MACHINE_STACK
    /**
     * Used where the reported load convention is not known: the leg press and the preacher curl.
     */
    private val unknown = LoadBasis.UNKNOWN
    /**
     * Builds a kilogram load with the given basis. The per-hand dumbbell loads below are
     * constructed directly with `Load(...)` instead.
     */
    private fun kg(v: Double, b: LoadBasis) = Load(v, LoadUnit.KG, b)

    /**
     * Every entry gets the id `baseline:<id>` and the provenance `USER_REPORT`. With the `RANGE`
     * shape the two loads span a range, for example 117 to 120 kg on the pec deck. With
     * `DROP_STAGES` the loads are listed in stage order, 15 kg then 10 kg per hand, and
     * `repsMin`/`repsMax` are null because the reps are unknown. The leg press omits `setCount`,
     * so `setsReported` stays null.
     */
    val baselines: List<BaselineObservation> = listOf(
        baseline("incline-press", "cult-incline-chest-press",
            listOf(kg(95.0, M)), min = 4, max = 4, setCount = 5,
            uncertainty = "Approximately 30 degrees; exact model unknown",
            note = "Displayed machine load. Chest sometimes includes a stalled 1-2 second attempt."),
        baseline("pec-deck", "cult-pec-deck",
            listOf(kg(117.0, M), kg(120.0, M)), loadShape = LoadShape.RANGE, min = 6, max = 8, setCount = 3,
            note = "Displayed machine load."),
        baseline("pulldown", "neutral-lat-pulldown",
            listOf(kg(90.0, M)), min = 5, max = 6, setCount = 3,
            note = "Displayed load; sometimes partials afterward."),
        baseline("wide-row", "wide-chest-supported-row",
            listOf(kg(80.0, M)), min = 6, max = 7, setCount = 3,
            note = "Displayed load; straps; 1-2 Kelso shrugs afterward (a different movement, not row reps)."),
        baseline("single-arm-row", "single-arm-neutral-row",
            listOf(kg(77.0, M)), min = 5, max = 7, setCount = 3, perSide = true, approximate = true,
            uncertainty = "Exact set counts of reps unknown",
            note = "Approximately 77 kg displayed load; 3 sets per side."),
        baseline("sldl", "stiff-legged-deadlift",
            listOf(kg(130.0, LoadBasis.TOTAL_BARBELL)), min = 6, max = 7, setCount = 3,
            note = "130 kg total barbell load as reported. Stops after a very hard completed rep " +
                "when another is judged impossible."),
        baseline("leg-extension", "cult-leg-extension",
            listOf(kg(200.0, M)), min = 5, max = 6, setCount = 3, note = "Displayed load."),
        baseline("leg-curl", "cult-lying-leg-curl",
            listOf(kg(65.0, M)), min = 6, max = 7, setCount = 3, note = "Displayed load."),
        baseline("leg-press", "leg-press",
            listOf(kg(250.0, unknown), kg(260.0, unknown)), loadShape = LoadShape.RANGE,
            min = 6, max = 8,
            uncertainty = "Sled/plates convention unknown",
            note = "Performance reference only; not in the regular split. Reported machine load."),
        baseline("db-press-warmup", "db-shoulder-press",
            listOf(Load(20.0, LoadUnit.KG, LoadBasis.PER_HAND)), min = 6, max = 7,
            setCount = 1, setType = SetKind.WARMUP,
            note = "20 kg PER HAND."),
        baseline("db-press-work", "db-shoulder-press",
            listOf(Load(30.0, LoadUnit.KG, LoadBasis.PER_HAND)), min = 5, max = 6, setCount = 2,
            note = "30 kg PER HAND; stops before risking loss of control."),
        baseline("preacher-curl", "preacher-curl",
            listOf(kg(40.0, unknown)), min = 4, max = 4, setCount = 3,
            uncertainty = "Equipment convention unknown",
            note = "3 on Pull and 3 on Shoulders & Arms."),
        baseline("triceps", "cable-triceps-extension",
            listOf(kg(80.0, LoadBasis.CABLE_STACK)), min = 6, max = 7, setCount = 3,
            uncertainty = "Effective handle load estimated at about 40 kg assuming a 2:1 ratio; " +
                "the ratio is UNVERIFIED",
            note = "80 kg STACK SETTING (raw). 3 on Push and 3 on Shoulders & Arms."),
        baseline("lateral-raise", "db-lateral-raise",
            listOf(Load(15.0, LoadUnit.KG, LoadBasis.PER_HAND), Load(10.0, LoadUnit.KG, LoadBasis.PER_HAND)),
            loadShape = LoadShape.DROP_STAGES, min = null, max = null, setCount = 3, setType = SetKind.DROP,
            uncertainty = "Rep counts unknown",
            note = "15 kg PER HAND then 10 kg PER HAND; stages to failure; on Push and on Shoulders & Arms."),
    )

    // ---- Substances and their reported status -------------------------------

    private fun substance(
        id: String,
        name: String,
        category: String,
        status: SubstanceStatus,
        dose: Double? = null,
        unit: String? = null,
        mode: RegimenKind = RegimenKind.REPORTED,
        note: String? = null,
        uncertainty: String = "",
    ) = Substance(
        id = "substance:$id",
        name = name,
        category = category,
        status = status,
        null,
        null,
        reportedRegimen =
            if (dose == null) null
            else ReportedRegimen(
                mode, dose, unit, null,
                note = if (mode == RegimenKind.PROPOSED) "Proposed amount, not administered" else null,
            ),
        PrescriptionStatus.UNKNOWN,
        null,
        statusNote = note,
        note = uncertainty,
    )

    /**
     * A regimen is attached only when a dose is passed. Testosterone, at 500 mg `REPORTED`, gets a
     * regimen whose note is null. Deca, at 200 mg `PROPOSED`, gets the regimen note "Proposed
     * amount, not administered". The other six have no dose, so their `reportedRegimen` is null.
     * The helper routes its `note` argument to `statusNote` and its `uncertainty` argument to the
     * `note` field, and every entry is given `PrescriptionStatus.UNKNOWN`.
     */
    val substances: List<Substance> = listOf(
        substance("testosterone", "Testosterone", "anabolic_medication", SubstanceStatus.CURRENT, 500.0, "mg",
            note = "current, inconsistent by report",
            uncertainty = "Interval unknown. Do not assume weekly."),
        substance("deca", "Deca / nandrolone", "anabolic_medication", SubstanceStatus.CONSIDERING, 200.0, "mg",
            mode = RegimenKind.PROPOSED,
            note = "considering",
            uncertainty = "Proposed amount only; not administered; no schedule. " +
                "Clinical review is appropriate before adding."),
        substance("dutasteride", "Dutasteride", "prescription_medication", SubstanceStatus.CURRENT, note = "current by report"),
        substance("ashwagandha", "Ashwagandha", "supplement", SubstanceStatus.CURRENT, note = "current by report"),
        substance("nac", "NAC", "supplement_or_medication", SubstanceStatus.CURRENT, note = "current by report"),
        substance("tudca", "TUDCA", "supplement_or_medication", SubstanceStatus.CURRENT, note = "current by report"),
        substance("vitamin-d", "Vitamin D", "supplement_or_medication", SubstanceStatus.CURRENT,
            note = "current by report",
            uncertainty = "Unit unknown; must distinguish IU from ug."),
        substance("ghk-cu", "GHK-Cu", "peptide_product", SubstanceStatus.CONSIDERING, note = "considering later",
            uncertainty = "Not started."),
    )

    /**
     * Defaults to `ACTIVE` with a null `effectiveFrom`. Each call builds a new `ProgramVersion`,
     * but all calls share the same session plan objects. The `orderedSessions` list fixes the
     * six-slot rotation of Push, Pull, Rest, Legs, Shoulders & Arms, Rest, which is also what the
     * "rotation" recovery rule describes. Rules and goal are stored as plain text here, and
     * nothing in this object checks them against the prescriptions.
     */
    fun program(status: ProgramStatus = ProgramStatus.ACTIVE, effectiveFrom: Long? = null) = ProgramVersion(
        id = VERSION_ID,
        programId = PROGRAM_ID,
        version = 1,
        name = "Jordan PPLA v1",
        goal = "Muscle growth and strength; 6-8 FULL reps per working set; 75-90 minutes",
        orderedSessions = listOf(push, pull, rest1, legs, shouldersArms, rest2),
        recoveryRules = listOf(
            RecoveryRule(
                "rotation",
                "Rotation Push, Pull, Rest, Legs, Shoulders & Arms, Rest. Rest days can move; workout order " +
                    "is kept. Missed days do not restart the rotation.",
            ),
            RecoveryRule(
                "arms-before-push",
                "Keep recovery between shoulder/arm training and the next Push. Add rest when needed rather " +
                    "than enforcing a six-day deadline.",
            ),
            RecoveryRule("review", "Assess after three completed rotations. Change one variable at a time."),
        ),
        trainingRules =
            listOf(
                "Progressively heavier warm-up sets, recorded as warm-up. Warm-ups never count as working sets.",
                "Most compound sets stop with about 1 clean rep left; stiff-legged deadlift and dumbbell " +
                    "shoulder press 1-2; isolation 1-2, last set may reach clean-rep failure if comfortable.",
                "Optional extensions only on the last suitable set: pulldown partials, lateral raise drop " +
                    "stage, wide-row Kelso shrugs. No forced failed reps; no hinge or shoulder-press partials.",
                "Increase by the smallest practical increment when all prescribed full-rep sets reach 8 at " +
                    "the intended effort. Drop stages, partials and failed attempts do not count.",
                "Review after three completed rotations; change one variable at a time.",
            ),
        notes = "Agreed starting point for collecting data, not a claim of individually proven " +
            "optimality. New machine choices and starting loads need first-session confirmation.",
        effectiveFrom = effectiveFrom,
        status = status,
    )
}
