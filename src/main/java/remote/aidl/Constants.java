/*
 * Holds a zero code; its static block only fetches the class loader.
 */
package remote.aidl;

public abstract class Constants {
    public static final int NO_CODE = 0;

    static {
        Constants.class.getClassLoader();
    }
}
