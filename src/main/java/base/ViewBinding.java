/*
 * Common contract that lets callers take any binding's root view the same way.
 */
package base;

import android.view.View;

/**
 * A set of views bound from one inflated layout; getRoot returns that layout's root view.
 */
public interface ViewBinding {
    View getRoot();
}
