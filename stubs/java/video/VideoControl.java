// Stand-in for the ad SDK's video controller (compile-only).
package video;

public class VideoControl {
    public void attach(Object remote) {
    }
}
