// Stand-in for a library's set of available features.
package feature;

public interface FeatureSet {
}
