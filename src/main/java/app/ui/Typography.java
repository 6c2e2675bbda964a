/*
 * Builds Compose text styles from three font families and a scale factor. The constructor fills
 * one field per named TextSpec in ParamNameAdapter through createTextStyle, and textStyle(String)
 * builds a style on demand from a short role name. createTextStyle scales size, line height and
 * letter spacing, halves letter spacing above size index 14, and may swap the default family for
 * one from FontCache.
 */
package app.ui;

import F3.n7;


import java.util.HashMap;

public final class Typography {
    public final androidx.compose.ui.text.TextStyle bodyLarge;
    public final androidx.compose.ui.text.TextStyle bodyMedium;
    public final androidx.compose.ui.text.TextStyle bodySmall;
    public final androidx.compose.ui.text.TextStyle buttonStyle;
    public final U0.r_2 accentFamily;
    public final U0.r_2 bodyFamily;
    public final U0.r_2 brandFamily;
    public final androidx.compose.ui.text.TextStyle captionStyle;
    public final androidx.compose.ui.text.TextStyle displayLarge;
    public final androidx.compose.ui.text.TextStyle displayMedium;
    public final androidx.compose.ui.text.TextStyle headlineLarge;
    public final androidx.compose.ui.text.TextStyle labelLarge;
    public final androidx.compose.ui.text.TextStyle labelSmall;
    /**
     * Multiplier applied to font size, line height and letter spacing; 1.0 keeps the spec values
     * unchanged.
     */
    public final float scale;
    public final androidx.compose.ui.text.TextStyle titleLarge;
    public final androidx.compose.ui.text.TextStyle titleSmall;

    /**
     * The first family serves the display, headline, title and bodyLarge styles, the second serves
     * the body, label, caption and titleSmall styles, and the third serves only buttonStyle.
     */
    public Typography(U0.r_2 fontFamily, U0.r_2 fontFamily2, U0.r_2 fontFamily3, float f) {
        this.brandFamily = fontFamily;
        this.bodyFamily = fontFamily2;
        this.accentFamily = fontFamily3;
        this.scale = f;
        this.displayLarge = createTextStyle(ParamNameAdapter.displayLarge, fontFamily);
        this.displayMedium = createTextStyle(ParamNameAdapter.displayMedium, fontFamily);
        this.bodyLarge = createTextStyle(ParamNameAdapter.bodyLarge, fontFamily);
        this.titleLarge = createTextStyle(ParamNameAdapter.titleLarge, fontFamily);
        this.headlineLarge = createTextStyle(ParamNameAdapter.headlineLarge, fontFamily);
        this.bodyMedium = createTextStyle(ParamNameAdapter.bodyMedium, fontFamily2);
        this.bodySmall = createTextStyle(ParamNameAdapter.bodySmall, fontFamily2);
        this.labelLarge = createTextStyle(ParamNameAdapter.labelLarge, fontFamily2);
        this.labelSmall = createTextStyle(ParamNameAdapter.labelSmall, fontFamily2);
        this.captionStyle = createTextStyle(ParamNameAdapter.captionStyle, fontFamily2);
        this.buttonStyle = createTextStyle(ParamNameAdapter.buttonStyle, fontFamily3);
        this.titleSmall = createTextStyle(ParamNameAdapter.titleSmall, fontFamily2);
    }

    public final androidx.compose.ui.text.TextStyle textStyle(String str) {
        U0.r_2 fontFamily;
        TextSpec textSpec = ParamNameAdapter.displayLarge;
        // Each role maps to a spec: button and label use specs built inline, secondary and
        // bodySmall both resolve to labelSmall, and an unknown role returns null instead of a
        // default.
        switch (str) {
            case "button":
                // This spec is built here rather than taken from ParamNameAdapter.buttonStyle, so
                // textStyle("button") and the buttonStyle field can differ.
                textSpec = new TextSpec(16.0f, 20.0f, -0.18f, 600);
                break;
            case "secondary":
                textSpec = ParamNameAdapter.labelSmall;
                break;
            case "body":
                textSpec = ParamNameAdapter.bodySmall;
                break;
            case "label":
                textSpec = new TextSpec(13.0f, 18.0f, -0.04f, 500);
                break;
            case "title":
                textSpec = ParamNameAdapter.titleLarge;
                break;
            case "caption":
                textSpec = ParamNameAdapter.captionStyle;
                break;
            case "heading":
                textSpec = ParamNameAdapter.headlineLarge;
                break;
            case "bodySmall":
                textSpec = ParamNameAdapter.labelSmall;
                break;
            case "display":
                textSpec = ParamNameAdapter.displayMedium;
                break;
            default:
                textSpec = null;
                break;
        }
        if (textSpec == null) {
            return null;
        }
        // button and label use the accent family; title, heading and display use the brand family;
        // every other known role uses the body family.
        switch (str) {
            case "button":
                fontFamily = this.accentFamily;
                break;
            case "label":
                fontFamily = this.accentFamily;
                break;
            case "title":
                fontFamily = this.brandFamily;
                break;
            case "heading":
                fontFamily = this.brandFamily;
                break;
            case "display":
                fontFamily = this.brandFamily;
                break;
            default:
                fontFamily = this.bodyFamily;
                break;
        }
        return createTextStyle(textSpec, fontFamily);
    }

    public final androidx.compose.ui.text.TextStyle createTextStyle(TextSpec textSpec, U0.r_2 fontFamily) {
        U0.r_2 resolvedFamily = fontFamily;
        float f;
        // Sizes are multiplied by scale before conversion, e.g. fontSize 16 and lineHeight 20 at
        // scale 1.25 become 20 and 25.
        long createSp = n7.d(4294967296L, textSpec.fontSize * this.scale);
        long createSp2 = n7.d(4294967296L, textSpec.lineHeight * this.scale);
        U0.K_2 fontWeight = new U0.K_2(textSpec.weight);
        TextSpec textSpec2 = ParamNameAdapter.displayLarge;
        // Large sizes get half the letter spacing, e.g. -0.18 becomes -0.09 when sizeIndex exceeds
        // 14, and the result is then scaled like the sizes.
        if (ParamNameAdapter.sizeIndex(textSpec.fontSize) > 14) {
            f = textSpec.letterSpacing * 0.5f;
        } else {
            f = textSpec.letterSpacing;
        }
        float f2 = this.scale;
        long createSp4 = n7.d(4294967296L, f * f2);
        HashMap hashMap = FontCache.fontCache;
        // The default family is swapped for a variable font tuned to this size's optical size.
        if (fontFamily != null && fontFamily == (U0.r_2) FontCache.defaultFamily.getValue()) {
            Object result;
            try {
                // Any Throwable from getWeightedFamily becomes a failure result and the passed-in
                // family is kept, so this lookup never makes style creation throw.
                result = FontCache.getWeightedFamily(ParamNameAdapter.sizeIndex(textSpec.fontSize));
            } catch (Throwable th) {
                result = kotlin.ResultKt.createFailure(th);
            }
            resolvedFamily = (U0.r_2) (result instanceof kotlin.Result.Failure ? resolvedFamily : result);
        }
        return new androidx.compose.ui.text.TextStyle(0L, createSp, fontWeight, resolvedFamily, null, createSp4, 0, createSp2, 16645977);
    }
}
