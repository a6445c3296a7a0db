// Stand-in for the ad SDK's ad click listener (compile-only).
package adclick;

public interface ClickListener {
    void onAdClicked();
}
