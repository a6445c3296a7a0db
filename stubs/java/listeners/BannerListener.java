// Stand-in for the ad SDK's mediation banner listener (compile-only).
package listeners;

public interface BannerListener {
}
