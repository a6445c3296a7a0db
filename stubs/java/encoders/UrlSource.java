// Stand-in for the Firebase encoders library's fallback encoder type (library internals); a type
// only.
package encoders;

public interface UrlSource {
}
