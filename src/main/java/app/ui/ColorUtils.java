/*
 * Parses hex color strings and reads optional floats from JSON, returning null instead of failing.
 */
package app.ui;

import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class ColorUtils {
    /**
     * Trims the input, drops one leading '#' and accepts only 6 or 8 hex digits. Six digits get an
     * 0xFF top byte, so "#102030" becomes 0xFF102030, while 8 digits are used as written.
     */
    public static Integer parseHexColor(String str) {
        if (str == null) return null;
        String currentRaw = StringsKt.trim((CharSequence) str).toString();
        if (currentRaw == null) return null;

        String result = StringsKt.removePrefix(currentRaw, (CharSequence) "#");
        if (result.length() != 6 && result.length() != 8) return null;

        Long l = StringsKt.toLongOrNull(result, 16);
        if (l == null) return null;

        return (int) ((result.length() == 6 ? 0xFF000000L : 0L) | l);
    }

    /**
     * A missing key and a stored NaN both give null, because optDouble's NaN fallback is turned
     * into null.
     */
    public static Float readFloat(JSONObject jSONObject, String str) {
        Double current = jSONObject.optDouble(str, Double.NaN);
        if (current != null && Double.isNaN(current)) {
            current = null;
        }
        if (current == null) return null;
        return (float) current.doubleValue();
    }

    public static final Float readFloatOrNull(JSONObject jSONObject, String str) {
        Double current = jSONObject.optDouble(str, Double.NaN);
        if (current != null && Double.isNaN(current)) {
            current = null;
        }
        if (current == null) return null;
        return (float) current.doubleValue();
    }
}
