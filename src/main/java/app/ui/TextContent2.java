/*
 * Compose content lambda for a button whose kind selects the one part it draws from ButtonOptions:
 * the title text, the icon indicator or the subtitle text. Every branch first runs the usual skip
 * check, calling Q() instead of drawing when the low two bits of the change flags equal 2 and C()
 * holds. Colours and text styles are read from AppState.current() on every call.
 */
package app.ui;

import T.E3_2;

public final class TextContent2 implements kotlin.jvm.functions.Function2 {
    /**
     * 0 draws the title, 1 the icon, and any other value the subtitle.
     */
    public final int kind;
    public final ButtonOptions params;

    public TextContent2(ButtonOptions buttonOptions, int i) {
        this.kind = i;
        this.params = buttonOptions;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n4.E_2 unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                W.t_2 composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (W.t_2) composer).C()) {
                    composerImpl.Q();
                } else {
                    ButtonOptions params = this.params;
                    TextStyles textStyles = AppState.current().typography;
                    // A disabled button keeps its title but draws it in mutedColor.
                    long j = params.enabled ? AppState.current().primaryColor : AppState.current().mutedColor;
                    E3_2.b(params.title, null, j, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyles.textStyle, composer, 0, 0, 65530);
                }
                break;
            }
            case 1: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                W.t_2 composerImpl2;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl2 = (W.t_2) composer2).C()) {
                    composerImpl2.Q();
                } else {
                    ButtonOptions params2 = this.params;
                    // When disabled, the icon falls back to accentColor rather than mutedColor, so
                    // a disabled button's title and icon differ in colour.
                    long j2 = params2.enabled ? AppState.current().primaryColor : AppState.current().accentColor;
                    UiComponents.showIndicator(params2.icon, null, null, j2, DimensKt.iconSize, composer2, 48, 4);
                }
                break;
            }
            default: {
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                W.t_2 composerImpl3;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl3 = (W.t_2) composer3).C()) {
                    composerImpl3.Q();
                } else {
                    ButtonOptions params3 = this.params;
                    TextStyles textStyles2 = AppState.current().typography;
                    // The subtitle passes 0L as its colour and ignores enabled, so its colour
                    // doesn't follow the button state.
                    E3_2.b(params3.subtitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyles2.textStyle, composer3, 0, 0, 65534);
                }
                break;
            }
        }
        return unit;
    }
}
