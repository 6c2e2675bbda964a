/*
 * Returns one of thirty fixed values on each call, chosen by an integer mode. Modes 0 to 5
 * delegate to static factories on the setup screens. Modes 6 to 12 yield constant defaults. Mode
 * 13 and up build a vector icon through DsIcons.icon. Because the mode never changes after
 * construction, one instance always produces the same kind of value, though each icon mode calls
 * DsIcons.icon again on every invoke.
 */
package fun.harshit.keelgym.ui.spec.setup;

import kotlin.jvm.functions.Function0;

import app.ui.AnimationSpecs;
import app.ui.DsIcons;
import app.ui.MenuLocals;
import app.ui.MotionLocals;
import app.ui.Spacing;

public final class IconSupplier implements Function0 {
    /**
     * Selects the branch in invoke; values 29 and above, and negatives, fall to the final default
     * icon.
     */
    public final int mode;

    public IconSupplier(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        // Modes 0 to 5 return whatever the called factory returns, so their result types differ
        // per mode and callers must cast accordingly.
        switch (mode) {
            case 0 -> {
                return ProgramScreensKt.newReviewTitleState();
            }
            case 1 -> {
                return SpecSetupScreenKt.doNothingExtra();
            }
            case 2 -> {
                return SpecSetupScreenKt.createExpandedState();
            }
            case 3 -> {
                return SpecSetupScreenKt.doNothingAlt();
            }
            case 4 -> {
                return SpecSetupScreenKt.doNothing();
            }
            case 5 -> {
                return SpecSetupScreenKt.createEnabledState();
            }
            case 6 -> {
                // Modes 6 to 12 ignore all state and return fixed constants: 0 for modes 6 and 8,
                // TRUE for mode 9, FALSE for modes 7, 10 and 11, and a String for mode 12.
                W.C_2 local = Spacing.base;
                return 0;
            }
            case 7 -> {
                W.C_2 local = MenuLocals.menuLocal;
                return Boolean.FALSE;
            }
            case 8 -> {
                w.B_2 local = MotionLocals.EASE_STANDARD;
                return 0;
            }
            case 9 -> {
                return Boolean.TRUE;
            }
            case 10 -> {
                return Boolean.FALSE;
            }
            case 11 -> {
                W.C_2 local = AnimationSpecs.enterSpec;
                return Boolean.FALSE;
            }
            case 12 -> {
                W.C_2 local = AnimationSpecs.enterSpec;
                return "";
            }
            // Each icon call passes, in order, a name, a path string, two boolean flags, a float,
            // an optional second path string (null when absent) and a trailing int. The same
            // layout is used through the default case.
            case 13 -> {
                return DsIcons.icon(
                    "DsBook",
                    "M6 3h12a2 2 0 0 1 2 2v14a2 2 0 0 1-2 2H6a2 2 0 0 1-2-2V5a2 2 0 0 1 2-2z M9 7h7v2H9z M9 11h7v2H9z",
                    true,
                    true,
                    0f,
                    null,
                    48
                );
            }
            case 14 -> {
                return DsIcons.icon(
                    "DsPlayPause",
                    "M3.5 6l7.5 6-7.5 6z M13.5 6H16v12h-2.5z M18 6h2.5v12H18z",
                    true,
                    false,
                    0f,
                    null,
                    56
                );
            }
            case 15 -> {
                return DsIcons.icon(
                    "DsBookO",
                    "M6 3h12a2 2 0 0 1 2 2v14a2 2 0 0 1-2 2H6a2 2 0 0 1-2-2V5a2 2 0 0 1 2-2z M9 8h7 M9 12h7",
                    false,
                    false,
                    0f,
                    null,
                    56
                );
            }
            // Modes 16, 17 and 18 share the same first path string and the same flags, float and
            // int. They differ only in the second path string.
            case 16 -> {
                return DsIcons.icon(
                    "DsVolUp",
                    "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z",
                    true,
                    false,
                    0f,
                    "M15.5 9a4 4 0 0 1 0 6 M18.2 6.2a8 8 0 0 1 0 11.6",
                    24
                );
            }
            case 17 -> {
                return DsIcons.icon(
                    "DsVolDown",
                    "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z",
                    true,
                    false,
                    0f,
                    "M15.5 9a4 4 0 0 1 0 6",
                    24
                );
            }
            case 18 -> {
                return DsIcons.icon(
                    "DsVolMute",
                    "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z",
                    true,
                    false,
                    0f,
                    "M15.5 9.5l5 5 M20.5 9.5l-5 5",
                    24
                );
            }
            case 19 -> {
                return DsIcons.icon(
                    "DsPause",
                    "M7 5h3.5v14H7z M13.5 5H17v14h-3.5z",
                    true,
                    false,
                    0f,
                    null,
                    56
                );
            }
            // Modes 20 and 21 pass identical path strings. Mode 21 differs only in its float of
            // 1.5f instead of 0f and its trailing int of 8 instead of 24.
            case 20 -> {
                return DsIcons.icon(
                    "DsHeadphones",
                    "M4 15v-3a8 8 0 0 1 16 0v3",
                    false,
                    false,
                    0f,
                    "M4 14h3v6H5a1 1 0 0 1-1-1z M20 14h-3v6h2a1 1 0 0 0 1-1z",
                    24
                );
            }
            case 21 -> {
                return DsIcons.icon(
                    "DsHeadphonesO",
                    "M4 15v-3a8 8 0 0 1 16 0v3",
                    false,
                    false,
                    1.5f,
                    "M4 14h3v6H5a1 1 0 0 1-1-1z M20 14h-3v6h2a1 1 0 0 0 1-1z",
                    8
                );
            }
            case 22 -> {
                return DsIcons.icon(
                    "DsDownload",
                    "M12 4v11 M7.5 11l4.5 4.5 4.5-4.5 M5 20h14",
                    false,
                    false,
                    0f,
                    null,
                    56
                );
            }
            case 23 -> {
                return DsIcons.icon(
                    "DsBookmark",
                    "M7 4h10a1 1 0 0 1 1 1v15l-6-4-6 4V5a1 1 0 0 1 1-1z",
                    false,
                    false,
                    0f,
                    null,
                    56
                );
            }
            case 24 -> {
                return DsIcons.icon(
                    "DsSpark",
                    "M12 3c.6 4.6 2.4 6.4 7 7-4.6.6-6.4 2.4-7 7-.6-4.6-2.4-6.4-7-7 4.6-.6 6.4-2.4 7-7z M19 14.5c.3 1.8.9 2.4 2.7 2.7-1.8.3-2.4.9-2.7 2.7-.3-1.8-.9-2.4-2.7-2.7 1.8-.3 2.4-.9 2.7-2.7z",
                    true,
                    false,
                    0f,
                    null,
                    56
                );
            }
            case 25 -> {
                return DsIcons.icon(
                    "DsRewind",
                    "M11 6L3 12l8 6z M21 6l-8 6 8 6z",
                    true,
                    false,
                    0f,
                    null,
                    56
                );
            }
            case 26 -> {
                return DsIcons.icon(
                    "DsForward",
                    "M3 6l8 6-8 6z M13 6l8 6-8 6z",
                    true,
                    false,
                    0f,
                    null,
                    56
                );
            }
            case 27 -> {
                return DsIcons.icon(
                    "DsPaw",
                    "M5 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M8.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M11.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M15 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M12 12c-2.8 0-5 2.4-5 4.6C7 18.9 8.6 20 10 20c.8 0 1.3-.3 2-.3s1.2.3 2 .3c1.4 0 3-1.1 3-3.4C17 14.4 14.8 12 12 12z",
                    true,
                    false,
                    0f,
                    null,
                    56
                );
            }
            // Mode 28 reuses mode 27's path string, but passes false for the first flag, 1.5f for
            // the float, and 40 for the trailing int in place of 56.
            case 28 -> {
                return DsIcons.icon(
                    "DsPawO",
                    "M5 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M8.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M11.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M15 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M12 12c-2.8 0-5 2.4-5 4.6C7 18.9 8.6 20 10 20c.8 0 1.3-.3 2-.3s1.2.3 2 .3c1.4 0 3-1.1 3-3.4C17 14.4 14.8 12 12 12z",
                    false,
                    false,
                    1.5f,
                    null,
                    40
                );
            }
            // Reached for mode 29 and for any mode outside 0 to 28.
            default -> {
                return DsIcons.icon(
                    "DsChart",
                    "M5 12.5a1 1 0 0 1 1-1h2.5a1 1 0 0 1 1 1V20H5z M10.25 5a1 1 0 0 1 1-1h1.5a1 1 0 0 1 1 1v15h-3.5z M15.5 9.5a1 1 0 0 1 1-1H18a1 1 0 0 1 1 1V20h-3.5z",
                    true,
                    false,
                    0f,
                    null,
                    56
                );
            }
        }
    }
}
