/*
 * Reads the stored user record and saves its id, with dashes removed, under the key user_id; mode
 * 0 does only that, while any other mode also sets ViewFinder.userId in memory. A null id is
 * skipped, and failures are printed, not thrown.
 */
package app.api;

import android.content.Context;

import app.common.ViewFinder;
import app.user.UserInfo;
import app.user.UserStore;

public final class UserIdTask implements Runnable {
    public final int mode;
    public final Context context;
    public UserIdTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    String id = UserStore.getUserInfo(context).id;
                    if (id != null) {
                        // Example: an id "ab-12-cd" is stored as "ab12cd".
                        ViewFinder.putString("user_id", id.replaceAll("-", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                UserInfo info;
                try {
                    // Failing to read the record ends the run before anything is written.
                    info = UserStore.getUserInfo(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                String id2 = info.id;
                if (id2 == null) {
                    return;
                }
                try {
                    ViewFinder.userId = id2.replaceAll("-", "");
                    ViewFinder.putString("user_id", id2.replaceAll("-", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
