/*
 * Lists every group of data the app keeps as a privacy item, giving where its rows live, whether
 * it counts as private data, and which export scope covers it, or none. Two lists of fixed policy
 * sentences describe the export and deletion paths for display. The two functions read an item's
 * residence against the sync switches: one answers whether the rows leave the phone, and the other
 * gives matching text. Both must give the same answer for each residence so the text never
 * contradicts the check.
 */
package `fun`.harshit.keelgym.export

/**
 * The groups of data the app keeps, where they live, and what the export and deletion path
 * guarantee.
 */
object DataPrivacy {

    /**
     * Item ids are all distinct, and the scopes are the same ExportScope values that
     * DataDeletion.plan checks. Items with a null scope (movement files, supplements, photos) have
     * no scope to pick in an export or a deletion plan. Of these, supplements and photos also set
     * shareableInExport to false.
     */
    val items: List<PrivacyItem> = listOf(
        PrivacyItem(
            id = "workouts",
            title = "Workouts and sets",
            detail = "Every session and set: weights, reps, partials, drops, holds, notes",
            residence = Residence.SYNCED,
            privateData = false,
            scope = ExportScope.WORKOUTS,
        ),
        PrivacyItem(
            id = "baselines",
            title = "Starting numbers",
            detail = "What you reported before the app",
            residence = Residence.SYNCED,
            privateData = false,
            scope = ExportScope.BASELINES,
        ),
        PrivacyItem(
            id = "programs",
            title = "Programs and equipment",
            detail = "Program versions, machines and their settings",
            residence = Residence.SYNCED,
            privateData = false,
            scope = ExportScope.PROGRAMS,
        ),
        PrivacyItem(
            id = "nutrition",
            title = "Nutrition",
            detail = "Targets, meal plan and the food log",
            residence = Residence.SYNCED,
            privateData = false,
            scope = ExportScope.NUTRITION,
        ),
        PrivacyItem(
            id = "movement_records",
            title = "Recording details and analysis results",
            detail = "What was recorded for a set, the measurements and any scores worked out from it",
            residence = Residence.SYNCED,
            privateData = false,
            scope = ExportScope.MOVEMENT,
        ),
        PrivacyItem(
            id = "movement_files",
            title = "Bar path videos and pictures",
            detail = "The recorded video, frames and photos themselves",
            // Never leaves the phone, even when sync is on.
            residence = Residence.PHONE_ONLY_ALWAYS,
            privateData = false,
            scope = null,
        ),
        PrivacyItem(
            id = "wellbeing",
            title = "Wellbeing",
            detail = "Sleep, soreness, blood pressure, lab notes",
            residence = Residence.SYNCED_IF_HEALTH_SYNC,
            privateData = true,
            scope = ExportScope.WELLBEING,
        ),
        PrivacyItem(
            id = "substances",
            title = "Substances and intake",
            detail = "What you take and when you took it",
            residence = Residence.SYNCED_IF_HEALTH_SYNC,
            privateData = true,
            scope = ExportScope.SUBSTANCES,
        ),
        PrivacyItem(
            id = "health_log",
            title = "Health log",
            detail = "The encrypted log behind your fingerprint or screen lock",
            residence = Residence.PHONE_ONLY_ALWAYS,
            privateData = true,
            scope = ExportScope.HEALTH_LOG,
        ),
        PrivacyItem(
            id = "supplements",
            title = "Supplements and alarms",
            detail = "Your stack, barcodes and reminders",
            residence = Residence.PHONE_ONLY_ALWAYS,
            privateData = true,
            scope = null,
            shareableInExport = false,
        ),
        PrivacyItem(
            id = "photos",
            title = "Progress photos",
            detail = "Pictures and comparisons",
            residence = Residence.PHONE_ONLY_ALWAYS,
            privateData = true,
            scope = null,
            shareableInExport = false,
        ),
        PrivacyItem(
            id = "history",
            title = "Change history",
            detail = "A private record of what was edited and when",
            residence = Residence.PHONE_ONLY_ALWAYS,
            privateData = false,
            scope = ExportScope.CHANGES,
        ),
    )

    /**
     * The statements about what an export does.
     */
    val exportPolicy: List<String> = listOf(
        "An export never includes wellbeing, substances, intake or the health log unless you switch private data on and confirm with your fingerprint or screen lock.",
        "Recordings are exported as details and analysis results only. Video files and photos are never put into an export.",
        "You choose what goes into the file and the date range. The file is created on this phone and only leaves it when you share or save it.",
        "A backup is an export of everything you pick, and it can be restored on this or another phone.",
    )

    /**
     * The first two sentences describe the cascade in DataDeletion.plan. Workouts take the
     * captures whose setId is among the removed sets. Analyses follow through captureId.
     */
    val deletionPolicy: List<String> = listOf(
        "Deleting workouts also deletes the recordings tied to those sets and every analysis result worked out from them.",
        "Deleting recordings removes their details and all analysis results, including earlier versions.",
        "Deleting is a recorded change, not a silent wipe: the server is told too (private data only if health sync was on).",
        "Video files and photos are removed from this phone when their records are deleted.",
        "Export first if you may want the data again. Deleting cannot be undone.",
    )

    /**
     * Whether an item's rows leave the phone with the current sync settings.
     */
    fun leavesPhone(i: PrivacyItem, syncOn: Boolean, healthSyncOn: Boolean): Boolean =
        when (i.residence) {
            // Follows only the general sync switch. The health sync switch has no effect here.
            Residence.SYNCED -> syncOn
            // Needs both switches. With health sync on but sync off, the rows stay on the phone.
            Residence.SYNCED_IF_HEALTH_SYNC -> syncOn && healthSyncOn
            // Both phone-only kinds stay on the phone whatever the switches say.
            Residence.PHONE_ONLY_ALWAYS, Residence.PHONE_ONLY -> false
        }

    /**
     * The when has no else branch, so the code only compiles while every residence value is named,
     * here and in leavesPhone alike.
     */
    fun whereText(i: PrivacyItem, syncOn: Boolean, healthSyncOn: Boolean): String =
        when (i.residence) {
            // The two phone-only kinds read the same to the owner.
            Residence.PHONE_ONLY_ALWAYS, Residence.PHONE_ONLY -> "Only on this phone"
            // Matches leavesPhone for SYNCED. For example, sync off gives "Only on this phone
            // (sync is off)", while leavesPhone gives false.
            Residence.SYNCED -> if (syncOn) "On this phone and your server" else "Only on this phone (sync is off)"
            // Unlike SYNCED, the text gives no reason when the rows stay local. With sync on and
            // health sync off, it reads "Only on this phone", and leavesPhone gives false.
            Residence.SYNCED_IF_HEALTH_SYNC ->
                if (syncOn && healthSyncOn) "On this phone and your server (health sync is on)"
                else "Only on this phone"
        }
}
