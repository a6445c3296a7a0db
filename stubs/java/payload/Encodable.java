// Stand-in for an encodable report type of the Firebase transport/encoders internals; a type only.
package payload;

public interface Encodable {
}
