// Stand-in for the crash-reporting library's install id provider type (Firebase Crashlytics
// internals); a type only.
package transport;

public interface TransportConfig {
}
