/*
 * Holds a fixed name with a list of entries whose reference can be replaced.
 */
package data.model;

import java.util.ArrayList;
import java.util.List;

public final class ServerGroup {
    public final String name;
    public List entries;

    public ServerGroup(String name, ArrayList entries) {
        this.name = name;
        this.entries = entries;
    }
}
