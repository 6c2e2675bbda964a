package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.data.TrashRepo
import `fun`.harshit.keelgym.logic.TrashKind
import `fun`.harshit.keelgym.model.SessionRecord
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import app.ui.UiComponents.showIndicator as AppIcon
import app.ui.ButtonOptions
import app.ui.ConfirmDialog
import app.ui.AppIcons as KitIcons
import app.ui.UiComponents.showSettingRow as ListRow
import app.ui.ComposeStyles
import app.ui.UiComponents.showOverflowMenu as OverflowMenu
import app.ui.ActionListener as SnackHost
import app.ui.ThemeParser
import app.ui.pressable as gymClickable
import app.ui.AppShapes

/**
 * Workout-delete UX shared by every surface that can delete a session.
 */

/**
 * Confirm dialog for [delete]; nothing is shown while it is null. Confirming dismisses,
 * deletes the targets with a snackbar Undo, then hands the ask to [onDeleted].
 */
@Composable
fun DeleteConfirm(
  delete: AskDelete?,
  onDismiss: () -> Unit,
  onDeleted: (AskDelete) -> Unit = {},
) {
  // Captured during composition because onConfirm runs later, outside it, where LocalSnackHost
  // cannot be read.
  val snack = ComposeStyles.defaultStyle.current
  if (delete == null) return
  // More than one target switches the title to a count and the message pronoun to "them".
  val many = delete.targets.size > 1
  // Confirm dismisses first, then deletes, and only then calls onDeleted, so callers see the ask
  // after the targets are in the trash.
  ConfirmDialog(
    title = if (many) "Delete ${delete.targets.size} workouts?" else "Delete workout?",
    onDismiss = onDismiss,
    confirmLabel = "Delete",
    onConfirm = {
      onDismiss()
      deleteWithUndo(snack, delete.targets, delete.title)
      onDeleted(delete)
    },
    message = "Records, volume, trends and the rotation are worked out again without " +
      (if (many) "them" else "it") +
      ". You can undo for a few seconds, and restore for 30 days in Settings > " +
      "Data model > Recently deleted.",
    destructive = true,
  )
}

/**
 * Library row: icon, title and sub line, with an overflow [menu] unless [selecting].
 * A [picked] row is tinted; while selecting it also shows a check instead of [icon].
 */
@Composable
fun GymRow(
  title: String,
  sub: String,
  icon: ImageVector,
  iconTint: Color,
  modifier: Modifier = Modifier,
  selecting: Boolean = false,
  picked: Boolean = false,
  menu: List<ButtonOptions> = emptyList(),
  onLongPress: (() -> Unit)? = null,
  onClick: () -> Unit,
) {
  // Picked rows get an 18% accent tint even when not selecting.
  val background = if (picked) ThemeParser.currentTheme.accent.copy(alpha = 0.18f) else Color.Transparent
  Box(
    modifier
      .fillMaxWidth()
      .background(background, AppShapes.row)
      .gymClickable(onClick = onClick, onLongClick = onLongPress, onLongClickLabel = "Select")
      .semantics { selected = picked },
  ) {
    // No trailing content while selecting, so no menu opens mid-selection; an empty lambda when
    // there is no menu.
    val trailing: (@Composable () -> Unit)? = if (selecting) {
      null
    } else if (menu.isNotEmpty()) {
      { OverflowMenu(menu) }
    } else {
      {}
    }
    ListRow(
      label = title,
      subtitle = sub,
      leading = {
        AppIcon(
          if (selecting && picked) KitIcons.selectedIndicator() else icon,
          null,
          tint = if (selecting && picked) ThemeParser.currentTheme.accent else iconTint,
        )
      },
      trailing = trailing,
    )
  }
}

/** Row for a logged session: its title ("Workout" when blank) and its start date. */
@Composable
fun NativeSessionRow(
  record: SessionRecord,
  modifier: Modifier = Modifier,
  selecting: Boolean = false,
  picked: Boolean = false,
  menu: List<ButtonOptions> = emptyList(),
  onLongPress: (() -> Unit)? = null,
  onClick: () -> Unit,
) {
  // Blank or whitespace-only titles fall back to "Workout".
  val title = record.title.takeIf { !it.isBlank() } ?: "Workout"
  val sub = dateText(record.startedAt, "EEE d MMM yyyy")
  GymRow(
    title = title,
    sub = sub,
    icon = GymIcons.dumbbell,
    iconTint = ThemeParser.currentTheme.primary,
    modifier = modifier,
    selecting = selecting,
    picked = picked,
    menu = menu,
    onLongPress = onLongPress,
    onClick = onClick,
  )
}

/**
 * Both session kinds share one trash; the kind keeps equal ids apart.
 */
fun classicTarget(id: String) = TrashRepo.Target(TrashKind.CLASSIC, id)

fun nativeTarget(id: String) = TrashRepo.Target(TrashKind.NATIVE, id)

/** Overflow menu entry that deletes. */
fun deleteMenuItem(onClick: () -> Unit) = ButtonOptions(
  label = "Delete",
  onClick = onClick,
  icon = KitIcons.delete,
  emphasized = true,
)

/** Moves [targets] to the trash and offers an Undo on [snack]. */
fun deleteWithUndo(snack: SnackHost, targets: List<TrashRepo.Target>, title: String) {
  // An empty list makes no trash call and shows no snackbar.
  if (targets.isEmpty()) return
  // The batch is kept so Undo restores exactly this delete.
  val batch = TrashRepo.delete(targets)
  // One target shows the caller's title; several show the count, e.g. 3 gives "Deleted 3
  // workouts".
  snack.addAction(if (targets.size == 1) "Deleted $title" else "Deleted ${targets.size} workouts") {
    TrashRepo.undo(batch)
  }
}
