/*
 * Gives per-lift filming advice for barbell tracking: a free-text exercise name is lowercased and
 * matched by substring to a Lift family, which then looks up a fixed Rec in a private table. Each
 * Rec bundles the recommended view, placement and height text, a distance range, two fraction
 * ranges, a Diagram of camera and bar heights, and a tip list that ends with or embeds the shared
 * common lines. The view helpers turn a Rec.view code into a label, or fall back to the lift's
 * recommended view when a saved BarSetting view is blank. All data is built once, in the object,
 * and is read-only.
 */
package `fun`.harshit.keelgym.logic

/**
 * How to film in order to track a barbell well, per exercise.
 *
 * Keep the camera stable (tripod or prop) and keep the plate roughly square-on. The per-lift
 * plans add where the bar moves in each lift.
 */
object CameraGuide {

    /** One lift's filming plan. */
    class Rec(
        val lift: Lift,
        /** "side" | "front" | "back" | "angle45": the recommended view. */
        val view: String,
        val placement: String,
        /** Metres from the bar. */
        val distanceM: ClosedFloatingPointRange<Double>,
        /** Camera lens height, in words an athlete can act on. */
        val heightText: String,
        /** A second acceptable angle, and its trade-off. */
        val alternative: String,
        val plateFrac: ClosedFloatingPointRange<Double>,
        val startBand: ClosedFloatingPointRange<Double>,
        val diagram: Diagram,
        val tips: List<String>,
    )

    /** What the placement diagram draws. */
    class Diagram(
        val mode: String,
        val cameraHeightM: Double,
        val barHeightM: Double,
        val distanceM: Double,
        val angleDeg: Double = 0.0,
    )

    /** Guidance that applies to every lift. */
    val general: List<String> = listOf(
        "Hold the phone in landscape.",
        "Use a tripod or prop it against something solid. A phone held by hand or leaned on a bag that can shift gives a wobbly path.",
        "Keep the whole bar path and the whole plate in the picture for the entire set, with a little room above and below.",
        "Turn the plate so its flat end faces the lens. The app follows a circle; a plate seen at an angle becomes an ellipse and the speed numbers get less accurate.",
        "Light the lifter from the front or side. Avoid a bright window or lamp behind the lifter and avoid dark corners.",
        "Pick 60 fps when the camera offers it (120 fps if it does at a usable quality for fast lifts). 30 fps is fine for averages.",
        "Do not zoom. Move the phone instead. Zooming digitally lowers the sharpness the tracker relies on.",
        "Lock exposure and focus on the plate if your camera allows it, so the picture does not pulse during the set. The in-app recorder uses automatic exposure.",
        "Keep other people and plates out of the frame, and wipe the lens.",
    )

    /** The shared tail, attached to most lifts after their own placement notes. */
    private val common = listOf(
        "Film landscape.",
        "Plate flat end towards the lens.",
        "Whole bar path and plate visible.",
        "Tripod or a stable prop.",
    )

    /**
     * Combines the two lookups. For example, "Front Squat" maps to SQUAT through liftOf, and rec
     * then returns the squat plan. Any name, even an empty one, yields a Rec because liftOf falls
     * back to OTHER.
     */
    fun forExercise(name: String): Rec = rec(liftOf(name))

    /** Map a free-text exercise name onto the lift family that decides the filming plan. */
    fun liftOf(exerciseName: String): Lift {
        // Lowercasing first lets the keyword lists below be written in lower case only, so "Bench
        // Press" and "bench press" match alike.
        val n = exerciseName.lowercase()
        // Local helper that closes over n. It is true when any one of the given fragments occurs
        // anywhere in the lowercased name, so partial names and added words such as "paused" or
        // "barbell" still match.
        fun has(vararg of: String) = of.any { n.contains(it) }
        // The branches are tried top to bottom and the first match wins, so their order decides
        // names that fit more than one family. An empty name matches no branch and gives OTHER.
        return when {
            // Checked first so that a "lat pulldown" maps to PULLUP. It returns the front-view
            // plan, whose tips note that there is no plate to follow.
            has("pull-up", "pull up", "pullup", "chin-up", "chin up", "chinup", "pulldown", "pull-down") -> Lift.PULLUP
            // Comes before squat, so "squat deadlift" would give DEADLIFT. "Romanian deadlift" and
            // "rack pull" also land here and get the floor-start plan.
            has("deadlift", "rack pull") -> Lift.DEADLIFT
            // Any name containing "squat" lands here, including "front squat", "box squat" and
            // "split squat".
            has("squat") -> Lift.SQUAT
            // "Close grip bench" and "incline bench press" match through "bench". "Chest press"
            // matches as a whole phrase, so a plain "press" is not enough here.
            has("bench", "chest press", "floor press") -> Lift.BENCH
            // Comes before the curl branch, so "overhead tricep extension" gives PRESS, not CURL,
            // because "overhead" is found first.
            has("overhead", "shoulder press", "military", "push press", "strict press") -> Lift.PRESS
            // A bare substring, checked late so that names already matched above keep their
            // family. "Pendlay row" and "upright row" both give ROW.
            has("row") -> Lift.ROW
            // Catches arm and isolation work. "Tricep pushdown" matches through "pushdown" and
            // "leg extension" through "extension", and both get the elbow-height plan.
            has("curl", "pushdown", "skull", "tricep", "extension") -> Lift.CURL
            else -> Lift.OTHER
        }
    }

    /**
     * Uses getValue, which throws NoSuchElementException when the lift has no entry. So any Lift
     * constant passed here needs a row in table.
     */
    fun rec(l: Lift): Rec = table.getValue(l)

    /** What a [Rec.view] code looks like to a lifter. */
    fun viewLabel(v: String): String = when (v) {
        "angle45" -> "45 degree view"
        "back" -> "Back view"
        "side" -> "Side view"
        "front" -> "Front view"
        else -> "Recommended view"
    }

    /**
     * The view saved on the setting, or the lift's recommended view when the saved one is blank.
     */
    fun effectiveView(setting: BarSetting, lift: Lift): String = setting.view.ifBlank { rec(lift).view }

    /**
     * One Rec per lift, and each Rec repeats its own key as its lift field. The Diagram arguments
     * are positional: mode, camera height, bar height, then distance in metres. For DEADLIFT,
     * Diagram("side", 0.5, 0.11, 2.5) draws the lens at 0.5 m and the bar at 0.11 m, 2.5 m away,
     * which sits inside its 2.0 to 3.0 m distance range. PULLUP splices its own tips after the
     * first common line, so "Film landscape." comes straight before the landscape-or-portrait
     * note. OTHER uses the common list alone.
     */
    private val table: Map<Lift, Rec> = mapOf(
        Lift.SQUAT to Rec(Lift.SQUAT, "side",
            "Side-on to the lifter, with the lens at about hip to mid-thigh height (roughly the" +
            " height of the bar at the bottom of the squat) and 2 to 3 m away. The plate end should" +
            " face the lens.", 2.0..3.0, "Hip to mid-thigh height, about 0.6 to 0.9 m",
            "For back squats you can instead film from about 45 degrees behind the lifter. That" +
            " shows knees and depth well, but bar speed is less accurate off-axis.", 0.14..0.30,
            0.10..0.45, Diagram("side", 0.8, 1.4, 2.5), listOf("Leave room above the start position" +
            " and below the lowest point of the squat.", "From the side, depth is judged by hip" +
            " crease against the knee. A camera much higher or lower than the hip bends that picture.").plus(common)),
        Lift.BENCH to Rec(Lift.BENCH, "side",
            "From the side of the bench, looking along the bar so the plate end faces the lens, at" +
            " about bar height or a little above, 2 to 3 m from the plate.", 2.0..3.0,
            "About bar height or slightly above, roughly 0.5 to 0.8 m",
            "Straight above or from the foot end hides the plate and the chest. Avoid a steep angle:" +
            " the near plate then hides the far one and the path shortens.", 0.16..0.34,
            0.10..0.45, Diagram("side", 0.7, 0.9, 2.5), listOf("Keep the whole path from lockout to" +
            " the chest in the frame.", "Avoid foreshortening: standing close and at an angle shrinks" +
            " the vertical movement and the speed numbers.").plus(common)),
        Lift.DEADLIFT to Rec(Lift.DEADLIFT, "side",
            "Side-on, with the lens at low-to-mid shin to hip height, 2 to 3 m away, plate end" +
            " facing the lens.", 2.0..3.0, "Low to mid shin up to hip height, about 0.3 to 0.7 m",
            "A rear-quarter view is fine for watching the back and knees, but bar speed is less" +
            " accurate off-axis.", 0.14..0.30, 0.55..0.90, Diagram("side", 0.5, 0.11, 2.5),
            listOf("The bar starts on the floor: leave room below the plate and enough above for" +
            " lockout.", "Keep the floor in view so the start position is clear.").plus(common)),
        Lift.PRESS to Rec(Lift.PRESS, "side",
            "Side-on, with the lens at about shoulder height, 2.5 to 3.5 m away (further for the" +
            " full overhead range), plate end facing the lens.", 2.5..3.5,
            "About shoulder height, roughly 1.3 to 1.5 m", "A front view shows left-right symmetry" +
            " but not the bar path in front of the face.", 0.12..0.26, 0.45..0.85,
            Diagram("side", 1.4, 1.5, 3.0), listOf("The bar travels from the shoulders to above the" +
            " head: frame tall enough for the whole range.").plus(common)),
        Lift.ROW to Rec(Lift.ROW, "side",
            "Side-on, with the lens at about mid-torso height, 2 to 3 m away.", 2.0..3.0,
            "About mid-torso height, roughly 0.8 to 1.0 m", "A rear view shows if one side pulls" +
            " higher, but not the bar path.", 0.12..0.30, 0.50..0.85, Diagram("side", 0.9, 0.5, 2.5),
            listOf("Keep the whole pulling range in view.").plus(common)),
        Lift.CURL to Rec(Lift.CURL, "side",
            "Side-on, with the lens at about elbow height, 2 to 3 m away.", 2.0..3.0,
            "About elbow height, roughly 1.0 m", "A front view shows if the elbows drift outward.",
            0.12..0.30, 0.50..0.85, Diagram("side", 1.0, 0.8, 2.5), listOf("Small movements are hard" +
            " to track: get close enough that the plate is clearly visible.").plus(common)),
        Lift.PULLUP to Rec(Lift.PULLUP, "front",
            "From the front or the back, with the lens at about chest height, 2.5 to 3.5 m away so" +
            " the bar and the full hang fit in the picture.", 2.5..3.5,
            "About chest height, roughly 1.2 to 1.4 m", "A side view shows body swing and kipping" +
            " better.", 0.10..0.26, 0.50..0.85, Diagram("front", 1.3, 2.2, 3.0),
            common.take(1) + listOf("Film landscape or portrait so the whole hang and the bar are" +
            " visible.", "There is no plate to follow in a pull-up. Bar path tracking" +
            " does not apply; the camera guide helps for form checks.") + common.drop(1)),
        Lift.OTHER to Rec(Lift.OTHER, "side",
            "Side-on to the movement, with the lens at about the height of the bar's middle" +
            " position, 2 to 3 m away, plate end facing the lens.", 2.0..3.0,
            "About the height of the middle of the movement",
            "Try a second angle if the first one hides the plate.", 0.12..0.30, 0.20..0.80,
            Diagram("side", 1.0, 1.0, 2.5), common),
    )
}
