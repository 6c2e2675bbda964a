/*
 * Builds a lookup table sized to the number of ButtonVariant constants and sets slots 0, 1 and 2
 * to 1, 2 and 3. Any slot past these stays 0.
 */
package app.ui;

public abstract class StatusMapping {
    public static final int[] $SwitchMap$app$ui$ButtonVariant;

    static {
        // The stores use fixed indexes 0 to 2, so ButtonVariant needs at least three constants;
        // each try catches only NoSuchFieldError.
        int[] map = new int[ButtonVariant.values().length];
        try {
            ButtonVariant variant = ButtonVariant.Primary;
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ButtonVariant variant = ButtonVariant.Primary;
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ButtonVariant variant = ButtonVariant.Primary;
            map[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$ui$ButtonVariant = map;
    }
}
