// Stand-in for the crash-reporting library's settings session data (Firebase Crashlytics
// internals); a type only.
package connection;

public class ConnectionState {
}
