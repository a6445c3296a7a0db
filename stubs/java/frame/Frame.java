// Stand-in for a library's keyframe type.
package frame;

public interface Frame {
    boolean isStatic();
}
