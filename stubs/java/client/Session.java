// Stand-in for a library's client session.
package client;

public interface Session {
    void finish();
}
