// Stand-in for the ad SDK's mediation interstitial listener (compile-only).
package listeners;

public interface ShapeModel {
}
