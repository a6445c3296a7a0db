// Stand-in for a Firebase components lazy set: providers wait in pending until values exists.
package components;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ObserverSet {
    public volatile Set values;
    public final Set pending = ConcurrentHashMap.newKeySet();
}
