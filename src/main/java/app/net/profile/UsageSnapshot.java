/*
 * Carries one parsed usage reading, the kind ProfileParser.parse returns, with its time,
 * connection state, two flags, transfer rates and connection count.
 */
package app.net.profile;

import connection.ConnectionState;

/* Immutable snapshot of parsed usage data */
public final class UsageSnapshot {
    public final long timestamp;
    public final ConnectionState state;
    public final BooleanPair flags;
    public final double uploadRate;
    public final double downloadRate;
    public final int connectionCount;

    /**
     * Stores each argument unchecked, so a null state or flags and negative rates or counts pass
     * straight through.
     */
    public UsageSnapshot(
            final long timestamp,
            final ConnectionState state,
            final BooleanPair flags,
            final double uploadRate,
            final double downloadRate,
            final int connectionCount
    ) {
        this.timestamp = timestamp;
        this.state = state;
        this.flags = flags;
        this.uploadRate = uploadRate;
        this.downloadRate = downloadRate;
        this.connectionCount = connectionCount;
    }
}
