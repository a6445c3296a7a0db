// Stand-in for the crash-reporting library's id manager (Firebase Crashlytics internals); a type
// only.
package transport;

public class TransportConfigImpl implements TransportConfig {
}
