// Stand-in for the crash-reporting library's installation id provider (Firebase Crashlytics
// internals); only the member the settings request calls.
package identity;

public interface TlsConfig {
    String installationId();
}
