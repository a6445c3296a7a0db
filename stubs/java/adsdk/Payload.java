// Stand-in for the ad SDK's paid value (the revenue an ad reports once it is shown).
package adsdk;

public class Payload {
    /** Precision of the value. */
    public final int type;
    /** Value in micros. */
    public final long value;
    /** Currency code. */
    public final String detail;

    public Payload(int type, long value, String detail) {
        this.type = type;
        this.value = value;
        this.detail = detail;
    }
}
