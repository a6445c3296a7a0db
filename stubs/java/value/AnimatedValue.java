// Stand-in for a library's animated-value interface (a list of keyframes).
package value;

import java.util.List;

public interface AnimatedValue {
    boolean isStatic();

    List getValues();
}
