// Stand-in for the Firebase installations library's token result (library internals); only the
// constructor the settings request calls.
package tokens;

public final class SettingsModel {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final SettingsExtras responseCode;

    public SettingsModel(String token, long tokenExpirationTimestamp, SettingsExtras responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }
}
