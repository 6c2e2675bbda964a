package app.ui

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeParserTest {
    private val base = ThemeParser.defaultTheme

    @Before
    fun reset() {
        ThemeParser.themeState.value = null
    }

    @Test
    fun appliedThemeChangesWhatTheKitReads() {
        val json = """{"version":1,"rev":"a","colors":{"accent":"#ff0000","card":"102030"},
            "space":{"m":20},"shape":{"medium":10,"pill":60},"density":"compact"}"""
        assertTrue(ThemeParser.applyThemeJson(json))
        assertEquals(Color(0xFFFF0000), AppTheme.current().accent)
        assertEquals(Color(0xFF102030), ThemeStore.current().surface)
        // Spacing is scaled by the density and rounded to the half: 20 × 0.85 = 17, 8 × 0.85 = 6.8 → 7.
        assertEquals(17.dp, SpacingTokens.spacingMd)
        assertEquals(7.dp, Spacing.small)
        // Radii are not density-scaled; the pill is capped at 48.
        assertEquals(10.dp, ThemeParser.currentTheme.shape.medium)
        assertEquals(ThemeParser.currentTheme.shapes.medium, AppShapes.medium())
        assertEquals(48.dp, ThemeParser.currentTheme.shape.pill)
    }

    @Test
    fun malformedValuesFallBackToTheDefault() {
        val json = """{"version":1,"colors":{"accent":"not a colour"},"space":{"m":"wide"},
            "radiusScale":9,"motion":"lively","glassAlpha":0.1}"""
        assertTrue(ThemeParser.applyThemeJson(json))
        val t = ThemeParser.currentTheme
        assertEquals(base.accent, t.accent)
        // A non-number keeps the base step; out-of-range numbers are clamped.
        assertEquals(base.space.m, t.space.m)
        assertEquals(1.5f, t.extras.radiusScale)
        assertEquals(base.shape.medium * 1.5f, t.shape.medium)
        assertEquals(1.5f, t.extras.motionIntensity)
        assertEquals(0.3f, t.glassAlpha)

        // A broken document, a missing "colors" object or a version other than 1 leaves the theme as it is.
        assertFalse(ThemeParser.applyThemeJson("{"))
        assertFalse(ThemeParser.applyThemeJson("""{"version":1}"""))
        assertNull(ThemeParser.parseTheme("""{"colors":{"accent":"#00ff00"}}"""))
        assertFalse(ThemeParser.applyThemeJson(null))
        assertEquals(base.accent, ThemeParser.currentTheme.accent)
    }

    @Test
    fun aThemeWithTheSameRevisionIsNotReapplied() {
        assertTrue(ThemeParser.applyThemeJson("""{"version":1,"rev":"r1","colors":{"accent":"#00ff00"}}"""))
        assertTrue(ThemeParser.applyThemeJson("""{"version":1,"rev":"r1","colors":{"accent":"#0000ff"}}"""))
        assertEquals(Color(0xFF00FF00), ThemeParser.currentTheme.accent)
    }
}
