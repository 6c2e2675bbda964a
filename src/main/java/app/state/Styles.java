package app.state;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import app.ui.ThemeParser;

/**
 * Built once, when Styles is first loaded; its default is the current theme's typography.
 */
public abstract class Styles {
    public static final ProvidableCompositionLocal defaultTypography =
            CompositionLocalKt.staticCompositionLocalOf(() -> ThemeParser.currentTheme().typography);
}
