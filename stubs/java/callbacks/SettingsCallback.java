// Stand-in for the crash-reporting library's HTTP request factory (Firebase Crashlytics
// internals); a type only.
package callbacks;

public interface SettingsCallback {
}
