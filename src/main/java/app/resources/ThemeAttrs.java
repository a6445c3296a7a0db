/*
 * Holds thirteen integer attribute ids in a single public static final array, read through the
 * class itself; because the class is abstract, it cannot be instantiated directly.
 */
package app.resources;

// Generated attribute id table.
public abstract class ThemeAttrs {
    public static final int[] themeAttributes = {
            0x0101013F, 0x01010140, 0x7F040084, 0x7F040085, 0x7F040086,
            0x7F040088, 0x7F040089, 0x7F04008A, 0x7F040110, 0x7F040111,
            0x7F040113, 0x7F040114, 0x7F040116
    };
}
