package app.ui;

/**
 * Theme spacing tokens exposed as simple getters.
 */
public abstract class SpacingTokens {

public static final float BASE_SPACING = 2;

/**
 * Each getter reads the current theme's spacing on every call, so results follow whichever theme
 * is applied at call time.
 */
public static float getSpacingXs() {
		        var set = ThemeParser.currentTheme().spacing;
		        return set.xs;
		        }

public static float getSpacingSm() {
		        var set = ThemeParser.currentTheme().spacing;
		        return set.sm;
		        }

public static float getSpacingMd() {
		        var set = ThemeParser.currentTheme().spacing;
		        return set.md;
		        }

public static float getSpacingLg() {
		        var set = ThemeParser.currentTheme().spacing;
		        return set.lg;
		        }

public static float getSpacingXl() {
		        var set = ThemeParser.currentTheme().spacing;
		        return set.xl;
		        }

public static float getSpacingXxl() {
		        var set = ThemeParser.currentTheme().spacing;
		        return set.xxl;
		        }
}
