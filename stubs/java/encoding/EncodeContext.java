// Stand-in for the Firebase encoders library's object encoder context (library internals); it only
// holds what it was built with.
package encoding;

import DialogUtils.EncoderRegistry;

import java.io.OutputStream;
import java.util.Map;

public class EncodeContext {
    public final OutputStream stream;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final EncoderRegistry fallbackEncoder;

    public EncodeContext(OutputStream stream, Map objectEncoders, Map valueEncoders, EncoderRegistry fallbackEncoder) {
        this.stream = stream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
