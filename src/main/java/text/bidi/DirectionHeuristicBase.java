/*
 * Base for values whose meaning depends on the type code and the data object fixed at
 * construction. isRtl treats data as a DirectionHeuristic and falls back to the subclass's
 * defaultIsRtl. getValues, isStatic and toString treat data as a list of frames, and release
 * treats it as a session holder. Each of these methods casts data, so it suits only an instance
 * whose data is of that kind.
 */
package text.bidi;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import checks.Checks;
import client.ClientHost;
import client.ClientOptions;
import client.Session;
import client.SessionHolder;
import feature.FeatureSet;
import frame.Frame;
import handle.Handle;
import value.AnimatedValue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared base whose {@code type} decides what {@code data} holds: a direction heuristic,
 * a list of frames, a session holder, a bundle or an atomic reference.
 */
public abstract class DirectionHeuristicBase implements AnimatedValue, ClientHost {

    public final int type;
    public final Object data;

    public DirectionHeuristicBase(int type) {
        this.type = type;
        // Type 4 gets an empty Bundle; every other type gets an empty AtomicReference.
        if (type != 4) {
            data = new AtomicReference<>();
            return;
        }
        data = new Bundle();
    }

    public DirectionHeuristicBase(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public DirectionHeuristicBase(SessionHolder holder) {
        type = 5;
        Checks.checkNotNull(holder);
        this.data = holder;
    }

    /**
     * Needs data to be a SessionHolder, as the holder constructor sets it; the session is checked
     * and then finished.
     */
    public void release() {
        Session session = ((SessionHolder) this.data).session;
        SessionHolder.checkSession(session);
        session.finish();
    }

    public final boolean isRtl(final CharSequence str, final int offset) {
        // Offsets from 0 to the text length are accepted, so a text of length 3 allows 0 to 3.
        if (str == null || offset < 0 || str.length() - offset < 0) {
            throw new IllegalArgumentException();
        }
        DirectionHeuristic heuristic = (DirectionHeuristic) this.data;
        // With no classifier the subclass default decides, so ConstantHeuristic(null, true) always
        // answers true.
        if (heuristic == null) {
            return defaultIsRtl();
        }
        // A classifier result of 0 means RTL and 1 means LTR; any other result defers to
        // defaultIsRtl.
        switch (heuristic.classify(str, offset)) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return defaultIsRtl();
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 3: {
                // Type 3 prints its list as "values=[a, b]", or nothing when the list is empty.
                List list = (List) this.data;
                StringBuilder res = new StringBuilder();
                if (!list.isEmpty()) {
                    res.append("values=");
                    res.append(Arrays.toString(list.toArray()));
                }
                return res.toString();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public final Session getSession() {
        // throw null raises a NullPointerException, as the other unsupported getters do.
        throw null;
    }

    @Override
    public final boolean isStatic() {
        List list = (List) this.data;
        // Static when there are no frames, or when the only frame is itself static.
        return list.isEmpty() || list.size() == 1 && ((Frame) list.get(0)).isStatic();
    }

    @Override
    public final ClientOptions getOptions() {
        throw null;
    }

    public abstract void observeLifecycle(LifecycleOwner lifecycle);

    @Override
    public final Handle getHandle() {
        throw null;
    }

    @Override
    public final Context getContext() {
        throw null;
    }

    @Override
    public final List getValues() {
        // Returns data itself, so changes made through the result affect this object.
        return (List) this.data;
    }

    public abstract boolean defaultIsRtl();

    @Override
    public final FeatureSet getFeatureSet() {
        throw null;
    }

    public abstract void unobserveLifecycle(LifecycleOwner lifecycle);
}
