/*
 * Maps the kit's icon names onto Compose's material icon set, so a screen asks this object for a
 * name and gets an ImageVector back. The first block of getters holds the only direct mapping from
 * a name to a material icon. Every alias after it, whether a capitalised property, a plain
 * property or a function, forwards to one of those getters, except skipIcon, progressIcon and
 * noteIcon. Each getter and function reads the icon at call time and keeps no state. Changing an
 * icon in the first block therefore changes all of its aliases at once.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.Notes
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material.icons.filled.FileUpload
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.ui.graphics.vector.ImageVector

/** The kit's icons, from Compose's material set, under the names screens read them by. */
object AppIcons {
    /**
     * The add icon is also returned by plus, add(), addIcon() and defaultIcon(), so swapping it
     * here changes all of them.
     */
    val add: ImageVector get() = Icons.Filled.Add
    val delete: ImageVector get() = Icons.Filled.Delete
    val remove: ImageVector get() = Icons.Filled.Remove
    val check: ImageVector get() = Icons.Filled.Check
    val edit: ImageVector get() = Icons.Filled.Edit
    val share: ImageVector get() = Icons.Filled.Share
    val start: ImageVector get() = Icons.Filled.PlayArrow
    val pending: ImageVector get() = Icons.Filled.Schedule
    val warning: ImageVector get() = Icons.Filled.Warning
    val error: ImageVector get() = Icons.Filled.ErrorOutline
    val info: ImageVector get() = Icons.Filled.Info
    val marked: ImageVector get() = Icons.Filled.CheckBox
    val unmarked: ImageVector get() = Icons.Filled.CheckBoxOutlineBlank
    /**
     * select is the filled check circle that completeIcon() returns, while check is the bare tick
     * that done and selectedIndicator() return.
     */
    val select: ImageVector get() = Icons.Filled.CheckCircle
    val expand: ImageVector get() = Icons.Filled.ExpandMore
    val collapse: ImageVector get() = Icons.Filled.ExpandLess
    /**
     * The auto-mirrored arrow flips in right-to-left layouts, so chevronRight, ArrowRight,
     * chevron() and chevronRight() all point in the reading direction.
     */
    val chevronRight: ImageVector get() = Icons.AutoMirrored.Filled.KeyboardArrowRight
    val calendar: ImageVector get() = Icons.Filled.CalendarMonth
    val camera: ImageVector get() = Icons.Filled.CameraAlt
    val record: ImageVector get() = Icons.Filled.FiberManualRecord
    val download: ImageVector get() = Icons.Filled.Download
    /**
     * export uses the upload icon and import below uses the download icon; download is a third,
     * separate icon.
     */
    val export: ImageVector get() = Icons.Filled.FileUpload
    val refresh: ImageVector get() = Icons.Filled.Refresh
    val meal: ImageVector get() = Icons.Filled.Restaurant
    val clear: ImageVector get() = Icons.Filled.Close
    val reminderIcon: ImageVector get() = Icons.Filled.Notifications
    val lock: ImageVector get() = Icons.Filled.Lock
    val backup: ImageVector get() = Icons.Filled.Backup
    val theme: ImageVector get() = Icons.Filled.Palette
    val bug: ImageVector get() = Icons.Filled.BugReport
    val sync: ImageVector get() = Icons.Filled.Sync
    val cloud: ImageVector get() = Icons.Filled.Cloud
    val import: ImageVector get() = Icons.Filled.FileDownload
    val video: ImageVector get() = Icons.Filled.Videocam
    val guide: ImageVector get() = Icons.AutoMirrored.Filled.MenuBook
    val settings: ImageVector get() = Icons.Filled.Settings
    val sourceCode: ImageVector get() = Icons.Filled.Code

    // The same icons under the other names (capitalised, `xxxIcon()`, `x()`) the screens use.
    val Add @JvmName("getAddCapital") get() = add
    val Delete @JvmName("getDeleteCapital") get() = delete
    val Edit @JvmName("getEditCapital") get() = edit
    val Calendar @JvmName("getCalendarCapital") get() = calendar
    val Camera @JvmName("getCameraCapital") get() = camera
    val Export @JvmName("getExportCapital") get() = export
    val Refresh @JvmName("getRefreshCapital") get() = refresh
    val Meal @JvmName("getMealCapital") get() = meal
    val ArrowRight get() = chevronRight
    val plus get() = add
    val minus get() = remove
    val done get() = check
    /**
     * removeIcon and editIcon exist both as properties and as functions; the property getter
     * compiles to getRemoveIcon or getEditIcon, so it does not clash with the function of the same
     * name.
     */
    val removeIcon get() = remove
    val editIcon get() = edit
    fun add() = add
    fun addIcon() = add
    fun delete() = delete
    fun deleteIcon() = delete
    fun trashIcon() = delete
    fun remove() = remove
    fun removeIcon() = remove
    fun editIcon() = edit
    fun share() = share
    fun startIcon() = start
    /**
     * skipIcon, progressIcon and noteIcon are the only names here with no entry in the first
     * block; each reads its material icon directly.
     */
    fun skipIcon(): ImageVector = Icons.Filled.SkipNext
    fun completeIcon() = select
    fun progressIcon(): ImageVector = Icons.AutoMirrored.Filled.TrendingUp
    fun statusIcon() = info
    fun warning() = warning
    fun reminder() = reminderIcon
    fun noteIcon(): ImageVector = Icons.AutoMirrored.Filled.Notes
    fun selectedIndicator() = check
    fun chevron() = chevronRight
    fun chevronRight() = chevronRight
    fun camera() = camera
    /**
     * defaultIcon here gives the add icon, while MaterialIconSet.defaultIcon gives the chevron, so
     * the two defaults differ.
     */
    fun defaultIcon() = add

    // Holders the decompiled callers read before an icon; they name this object.
    val icons get() = this
    val iconSet get() = this
}

/** The Material icon set, the fallback when the theme does not ask for Phosphor icons. */
object MaterialIconSet {
    /**
     * Forwards to AppIcons.chevronRight at each call, so it follows any change to that mapping.
     */
    fun defaultIcon() = AppIcons.chevronRight
}
