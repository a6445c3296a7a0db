// Stand-in for an object encoder of the Firebase encoders library (library internals); it is an
// Encoder and adds nothing the code calls.
package DialogUtils;

public interface EncoderRegistry extends Encoder {
}
