// Stand-in for the crash-reporting library's id manager (Firebase Crashlytics internals): it
// provides the installation id, one random id made when it is created.
package transport;

import identity.TlsConfig;

import java.util.UUID;

public class TransportConfigImpl implements TransportConfig, TlsConfig {
    /**
     * A new random id for each instance, while Crashlytics keeps its installation id stored across
     * runs.
     */
    private final String installationId = UUID.randomUUID().toString();

    @Override
    public String installationId() {
        return installationId;
    }
}
