// Stand-in for a library's API-client options type.
package client;

public interface ClientOptions {
}
