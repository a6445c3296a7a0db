/*
 * Three steps in order, from no tunnel to an established one.
 */
package vpn.openvpn;

/**
 * How far the tunnel has come, as LogStatus reports it.
 */
public enum ConnectionLevel {
    LEVEL_NOTCONNECTED,
    LEVEL_CONNECTING,
    LEVEL_CONNECTED
}
