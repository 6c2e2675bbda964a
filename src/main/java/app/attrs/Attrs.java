/*
 * Three static arrays of attribute ids, read by position. Each index names one attribute slot, so
 * reordering an array changes which attribute a given index reads.
 */
package app.attrs;

// Attribute id arrays, indexed by attribute position.
public abstract class Attrs {
    public static final int[] toolbarAttrs = {16843173, 16843551, 16844359, 2130968619, 2130968748};
    public static final int[] chartAttrs = {2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725};
    public static final int[] viewAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968717, 2130968726, 2130968727, 2130968728, 2130968884};
}
