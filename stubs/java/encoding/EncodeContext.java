// Stand-in for the Firebase encoders library's object encoder context (library internals); the
// code only builds it and hands it on.
package encoding;

import DialogUtils.EncoderRegistry;

import java.io.OutputStream;
import java.util.Map;

public class EncodeContext {
    public EncodeContext(OutputStream stream, Map objectEncoders, Map valueEncoders, EncoderRegistry fallbackEncoder) {
    }
}
