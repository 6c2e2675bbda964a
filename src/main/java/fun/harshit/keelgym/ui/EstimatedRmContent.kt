/*
 * Shows a lift's best estimated one-rep max as accented body text, formatted through
 * Settings.showU.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.PrEngine

/**
 * The theme is read twice: once for the accent colour and once for the body typography merged with
 * the shared body style.
 */
@Composable
internal fun EstimatedRmContent(records: PrEngine.Records) = Text(Settings.showU(records.bestE1rm), color = ThemeParser.currentTheme().accentColor, style = ThemeParser.currentTheme().typography.body.merge(UiComponents.getBodyStyle()))
