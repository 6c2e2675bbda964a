package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import app.ui.UiComponents.ActionButton as AppButton
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.UiComponents.drawChip as Chip
import app.ui.UiComponents.ChipRow
import app.ui.UiComponents.WeeklyTiles as InfoRows
import app.ui.SpacingTokens.spacingSm as ItemGap
import app.ui.SpacingTokens.spacingXl as SectionGap
import app.ui.UiComponents.SectionLabel as SectionTitle
import app.ui.ThemedBottomSheet as Sheet
import app.ui.UiComponents.Pill as Tag
import app.ui.windowSize as currentScreenSize
import app.ui.themeTokens as palette
import app.ui.UiComponents.getDefaultStyles as prepareTypography
import `fun`.harshit.keelgym.logic.BarSetting
import `fun`.harshit.keelgym.logic.CameraGuide
import `fun`.harshit.keelgym.logic.Lift
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Camera setup guide screen: a lift picker followed by the diagram and advice for
 * the picked lift.
 */
@Composable
fun CameraGuideScreen(onBack: () -> Unit) {
    var liftName by rememberSaveable { mutableStateOf("SQUAT") }
    // A saved name that matches no Lift falls back to SQUAT instead of failing.
    val lift = Lift.values().firstOrNull { it.name == liftName } ?: Lift.SQUAT

    Page(title = "Camera setup guide", onBack = onBack) {
        item {
            ChipRow {
                // OTHER is never offered here, so the picker alone cannot select it.
                Lift.values().filter { it != Lift.OTHER }.forEach { option ->
                    Chip(option.label, option == lift, { liftName = option.name })
                }
            }
        }
        // The same body the pre-camera sheet shows.
        item {
            GuideBody(lift)
        }
    }
}

/**
 * Bottom sheet with the camera guide for [lift]. The scrolling content is capped to
 * 85% of the screen height.
 */
@Composable
fun CameraGuideSheet(
    lift: Lift,
    setting: BarSetting,
    onDismiss: () -> Unit,
    // When non-null, a primary "Open the camera" button dismisses the sheet and then
    // runs it; when null only Close is shown.
    onStart: (() -> Unit)? = null,
) {
    // The cap is 85% of the screen height, so an 800 dp screen gives 680 dp of scrolling content.
    val screen = currentScreenSize().heightDp
    Sheet(onDismiss) {
        Column(
            modifier = Modifier
                .heightIn(max = (screen * 0.85f).dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SectionGap),
        ) {
            GuideBody(lift, setting, showGeneral = false)
            if (onStart != null) {
                AppButton(
                    "Open the camera",
                    {
                        // The sheet is dismissed before onStart runs.
                        onDismiss()
                        onStart()
                    },
                    Modifier.fillMaxWidth(),
                    icon = AppIcons.Camera,
                )
            } else {
                AppButton(
                    "Close",
                    onDismiss,
                    Modifier.fillMaxWidth(),
                    variant = ButtonVariant.Tonal,
                )
            }
        }
    }
}

/**
 * The body shared by the guide screen and the pre-camera sheet: lift title and view,
 * the diagram, placement, distance and phone height, per-lift tips and, when
 * [showGeneral] is set, the general rules.
 */
@Composable
fun GuideBody(
    lift: Lift,
    setting: BarSetting = BarSetting(),
    modifier: Modifier = Modifier,
    showGeneral: Boolean = true,
) {
    val rec = CameraGuide.rec(lift)
    val effectiveView = CameraGuide.effectiveView(setting, lift)
    // The 45-degree and back views are drawn as the overhead rear-45 plan.
    val isWide = effectiveView == "angle45" || effectiveView == "back"
    val recView = if (isWide) {
        // All text fields are copied from rec unchanged. Only the view and the diagram differ, so
        // the text below can keep reading rec while the diagram uses recView.
        CameraGuide.Rec(
            rec.lift,
            effectiveView,
            rec.placement,
            rec.distanceM,
            rec.heightText,
            rec.alternative,
            rec.plateFrac,
            rec.startBand,
            CameraGuide.Diagram(
                "rear45",
                rec.diagram.cameraHeightM,
                rec.diagram.barHeightM,
                rec.diagram.distanceM,
                45.0,
            ),
            rec.tips,
        )
    } else rec

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(SectionGap)) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(ItemGap),
        ) {
            Text(
                lift.label,
                Modifier.weight(1f),
                style = palette().typography.title,
            )
            Tag(CameraGuide.viewLabel(effectiveView))
        }

        GuideDiagram(recView)
        Text(
            rec.placement,
            style = palette().typography.body,
        )

        InfoRows(
            listOf(
                "Distance" to "%.1f to %.1f m".format(rec.distanceM.start, rec.distanceM.endInclusive),
                "Phone height" to rec.heightText.substringBefore(",").substringBefore(" about").take(40),
            ),
            columns = 1,
        )
        // The full phone-height instruction and an alternative.
        Hint(rec.heightText)
        Hint("Alternative: ${rec.alternative}")

        SectionTitle("For this lift")
        rec.tips.forEach { t ->
            Text("- $t", color = palette().muted, style = palette().typography.small)
        }

        if (showGeneral) {
            SectionTitle("Always")
            CameraGuide.general.forEach { g ->
                Text("- $g", color = palette().muted, style = palette().typography.small)
            }
        }

        Hint(
            "These are rules of thumb from common practice, not verified science. " +
                "Gyms, phones and lifters differ: check the live preview and adjust.",
        )
    }
}

/**
 * Canvas diagram of the camera placement: an overhead plan for "rear45", otherwise
 * a side elevation.
 */
@Composable
fun GuideDiagram(
    rec: CameraGuide.Rec,
    modifier: Modifier = Modifier,
) {
    val textMeasurer = rememberTextMeasurer()
    val inkC = palette().ink
    val gridC = palette().line
    val accentC = palette().accent
    val warnC = palette().warning
    prepareTypography()
    val labelStyle: TextStyle = palette().typography.caption.copy(color = inkC)

    Canvas(modifier.fillMaxWidth().height(180.dp)) {
        if (rec.diagram.mode == "rear45") {
            plan(rec, textMeasurer, inkC, gridC, accentC, warnC, labelStyle)
        } else {
            elevation(rec, textMeasurer, inkC, gridC, accentC, warnC, labelStyle)
        }
    }
}

/** Side elevation: floor, lifter, bar end-on, phone on a tripod, line of sight and
 *  the distance and height labels. */
private fun DrawScope.elevation(
    rec: CameraGuide.Rec,
    tm: TextMeasurer,
    ink: Color,
    grid: Color,
    accent: Color,
    warn: Color,
    label: TextStyle,
) {
    val diagram = rec.diagram
    // The lifter stands at 0.5 m and the phone at distance + 0.5 m, which leaves 0.9 m to its
    // right for the height label.
    val maxDist = diagram.distanceM + 1.4
    // Pixels per metre, fitted to both width and height.
    val s = min(size.width / maxDist, size.height * 0.86f / 2.3).toFloat()
    val floorY = size.height * 0.9f
    val padX = size.width * 0.06f
    val sw = 2.dp.toPx()
    // Metres to canvas coordinates: origin at the floor, y up.
    fun x(m: Double) = padX + (m * s).toFloat()
    fun y(m: Double) = floorY - (m * s).toFloat()

    // Floor line.
    drawLine(grid, Offset(0f, floorY), Offset(size.width, floorY), sw)

    // Lifter: head, torso, thigh, shin and the arm down to the bar.
    drawCircle(ink, (0.1 * s).toFloat(), Offset(x(0.5), y(1.62)), style = Stroke(sw))
    drawLine(ink, Offset(x(0.5), y(1.52)), Offset(x(0.5), y(0.95)), sw)
    drawLine(ink, Offset(x(0.5), y(0.95)), Offset(x(0.56), y(0.5)), sw)
    drawLine(ink, Offset(x(0.56), y(0.5)), Offset(x(0.5), y(0.05)), sw)
    drawLine(
        ink,
        Offset(x(0.5), y(1.4)),
        Offset(x(0.65), y(diagram.barHeightM.coerceIn(0.3, 1.9))),
        sw,
    )

    // Bar seen end-on: plate outline and sleeve.
    val barH = diagram.barHeightM.coerceIn(0.15, 2.0)
    val markerR = (0.225 * s).toFloat()
    drawCircle(accent, markerR, Offset(x(0.65), y(barH)), style = Stroke(3.dp.toPx()))
    drawCircle(accent, 3.dp.toPx(), Offset(x(0.65), y(barH)))

    // Phone at the recommended distance and height.
    val camX = diagram.distanceM + 0.5
    val camH = diagram.cameraHeightM
    // These half sizes match the 0.08 by 0.2 m rectangle drawn below.
    val halfW = s * 0.04f
    val halfH = s * 0.1f
    val corner = 3.dp.toPx()
    drawRoundRect(
        warn,
        Offset(x(camX) - halfW, y(camH) - halfH),
        Size(0.08f * s, 0.2f * s),
        CornerRadius(corner, corner),
        style = Stroke(sw),
    )

    // Line of sight from the lens to the plate (dashed), and the tripod.
    drawLine(
        warn,
        Offset(x(camX) - halfW, y(camH)),
        Offset(x(0.65) + markerR, y(barH)),
        1.5.dp.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 8f)),
    )
    // The tripod runs from the phone's bottom edge down to the floor.
    drawLine(grid, Offset(x(camX), y(camH) + halfH), Offset(x(camX), floorY), sw)

    // Distance dimension from the lifter to the phone.
    val distLabel = if (rec.distanceM.start == rec.distanceM.endInclusive)
        "%.1f m".format(rec.distanceM.start)
    else
        "%.1f-%.1f m".format(rec.distanceM.start, rec.distanceM.endInclusive)
    drawLine(
        ink.copy(alpha = 0.6f),
        Offset(x(0.5), size.height * 0.04f + floorY),
        Offset(x(camX), size.height * 0.04f + floorY),
        1.5.dp.toPx(),
    )
    say(
        tm,
        distLabel,
        Offset((x(0.5) + x(camX)) / 2f - 20f, floorY - size.height * 0f + 4f),
        label,
    )
    say(
        tm,
        "%.1f m".format(camH),
        Offset(0.07f * s + x(camX), (y(camH) + floorY) / 2f - 8f),
        label,
    )
    say(
        tm,
        "plate end faces the lens",
        Offset(x(0.5) - 10f, y(barH) - markerR - 16f),
        label,
    )
}

/** Overhead plan: bar with plates, lifter at its centre and the phone behind the
 *  lifter at the diagram's angle and distance. */
private fun DrawScope.plan(
    rec: CameraGuide.Rec,
    tm: TextMeasurer,
    ink: Color,
    grid: Color,
    accent: Color,
    warn: Color,
    label: TextStyle,
) {
    val diagram = rec.diagram
    // Pixels per metre, fitted to the box.
    val s = min(size.width / 3.4f, size.height / 3.4f)
    // The centre is placed at 40% height to leave room below for the phone behind the lifter.
    val center = Offset(size.width * 0.5f, size.height * 0.4f)
    val sw = 2.dp.toPx()
    val halfBar = s * 0.8f

    // Bar with a plate at each end, lifter at its centre.
    drawLine(
        accent,
        Offset(center.x - halfBar, center.y),
        Offset(center.x + halfBar, center.y),
        3.dp.toPx(),
    )
    val plateR = s * 0.22f
    drawCircle(accent, plateR, Offset(center.x - halfBar, center.y), style = Stroke(sw))
    drawCircle(accent, plateR, Offset(center.x + halfBar, center.y), style = Stroke(sw))
    drawCircle(ink, s * 0.17f, center, style = Stroke(sw))

    // Phone behind the lifter, rotated by the diagram angle.
    val ang = Math.toRadians(diagram.angleDeg)
    // Screen y grows downward and the lifter faces up, so +y is behind the lifter. Angle 0 is
    // straight behind, and positive angles move the phone left. Distances are scaled by 0.6 to
    // fit: at 45 degrees and 3 m, the phone is about 1.27 m left and 1.27 m down.
    val cam = Offset(
        center.x - (sin(ang) * diagram.distanceM).toFloat() * s * 0.6f,
        (cos(ang) * diagram.distanceM).toFloat() * s * 0.6f + center.y,
    )
    val corner = 3.dp.toPx()
    drawRoundRect(
        warn,
        Offset(cam.x - 0.12f * s, cam.y - 0.07f * s),
        Size(0.24f * s, 0.14f * s),
        CornerRadius(corner, corner),
        style = Stroke(sw),
    )

    // Line of sight to the lifter and the straight-behind reference line.
    drawLine(
        warn,
        cam,
        center,
        1.5.dp.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 8f)),
    )
    // The reference line has the same scaled length as the phone's distance, so both end on the
    // same circle.
    drawLine(
        grid,
        center,
        Offset(center.x, center.y + (diagram.distanceM * 0.6f * s).toFloat()),
        sw,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(6f, 6f)),
    )

    say(
        tm,
        "${diagram.angleDeg.toInt()} degrees behind",
        Offset(s * 0.2f + cam.x, cam.y - 8f),
        label,
    )
    say(tm, "top view, lifter faces up", Offset(4f, 4f), label)
}

/** Draws a caption at [at]; a caption that fails to draw is skipped. */
private fun DrawScope.say(tm: TextMeasurer, t: String, at: Offset, style: TextStyle) {
    // Any exception from drawing the text is swallowed. A caption placed where it cannot be laid
    // out drops only that caption, not the whole diagram.
    runCatching {
        drawText(tm, t, at, style)
    }
}
