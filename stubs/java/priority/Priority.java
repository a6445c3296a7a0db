// Stand-in for the Firebase transport priority.
package priority;

public enum Priority {
    DEFAULT,
    HIGHEST
}
