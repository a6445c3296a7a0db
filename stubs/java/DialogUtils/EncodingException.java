// Stand-in for the Firebase encoders library's encoding exception (library internals).
package DialogUtils;

public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
