/*
 * Immutable holder for one id string, fixed at construction.
 */
package app.user;

/**
 * The user's advertising id; null when none could be read.
 */
public final class UserInfo {
    public final String id;

    public UserInfo(String id) {
        this.id = id;
    }
}
