// Stand-in for a library's holder of a client session.
package client;

public class SessionHolder {
    public Session session;

    /** Throws when there is no session. */
    public static void checkSession(Session session) {
        if (session == null) {
            throw new IllegalStateException();
        }
    }
}
