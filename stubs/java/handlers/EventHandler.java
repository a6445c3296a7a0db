// Stand-in for a Firebase components event handler.
package handlers;

public interface EventHandler {
    void handle(Object source, Object data);
}
