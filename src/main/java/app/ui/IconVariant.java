/*
 * Pairs an icon name with an IconWeight, both set once at construction.
 */
package app.ui;

/** Icon name together with its weight variant. */
public final class IconVariant {
    public final String iconName;
    public final IconWeight weight;

    /**
     * Defaults the weight to IconWeight.Regular.
     */
    public IconVariant(String iconName) {
        this(iconName, IconWeight.Regular);
    }

    public IconVariant(String iconName, IconWeight weight) {
        this.iconName = iconName;
        this.weight = weight;
    }

}
