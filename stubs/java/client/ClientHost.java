// Stand-in for a library's API-client host interface.
package client;

import android.content.Context;

import feature.FeatureSet;
import handle.Handle;

public interface ClientHost {
    Session getSession();

    ClientOptions getOptions();

    Handle getHandle();

    Context getContext();

    FeatureSet getFeatureSet();
}
