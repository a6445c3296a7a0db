// Stand-in for androidx.activity.result's ActivityResultCallback: told of each parsed result
// through onActivityResult (see ActivityResultLauncher).
package androidx.activity.result;

public interface ActivityResultCallback {

    void onActivityResult(Object result);
}
