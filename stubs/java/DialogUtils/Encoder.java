// Stand-in for an encoder interface of the Firebase encoders library (library internals); only
// the member the settings request calls.
package DialogUtils;

import java.io.IOException;

public interface Encoder {
    void encode(Object value, Object context) throws IOException;
}
