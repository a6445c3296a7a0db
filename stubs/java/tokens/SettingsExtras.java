// Stand-in for the Firebase installations library's token response code (library internals); a
// type only.
package tokens;

public class SettingsExtras {
}
