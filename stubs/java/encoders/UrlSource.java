// Stand-in for the Firebase encoders library's fallback encoder (library internals): an object
// encoder, as the settings request's encode hands it on.
package encoders;

import DialogUtils.EncoderRegistry;

public interface UrlSource extends EncoderRegistry {
}
