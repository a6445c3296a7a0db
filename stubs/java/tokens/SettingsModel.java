// Stand-in for the Firebase installations library's token result (library internals); only the
// constructor the settings request calls.
package tokens;

public final class SettingsModel {
    /**
     * All arguments are dropped, while the Firebase token result keeps them and returns them.
     */
    public SettingsModel(String token, long tokenExpirationTimestamp, SettingsExtras responseCode) {
    }
}
