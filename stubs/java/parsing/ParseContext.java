// Stand-in for the crash-reporting library's current-time provider (Firebase Crashlytics
// internals); a type only.
package parsing;

public interface ParseContext {
}
