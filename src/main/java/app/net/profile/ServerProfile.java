/*
 * Groups one server's connection settings into public final fields that only the constructor sets,
 * so none of them can be reassigned after a profile is created.
 */
package app.net.profile;

import transport.TransportConfig;
import transport.TransportConfigImpl;

public final class ServerProfile {
    public final TransportConfig transport;
    public final String name;
    public final String host;
    public final String remark;
    public final String password;
    public final String uuid;
    public final String path;
    public final String sni;
    public final int port;

    /**
     * Takes the concrete TransportConfigImpl although the field is typed as the TransportConfig
     * interface; nothing is validated, so port may be any int.
     */
    public ServerProfile(String name, String host, String remark, String password, TransportConfigImpl transport, String uuid, String path, String sni, int port) {
        this.name = name;
        this.host = host;
        this.remark = remark;
        this.password = password;
        this.transport = transport;
        this.uuid = uuid;
        this.path = path;
        this.sni = sni;
        this.port = port;
    }
}
