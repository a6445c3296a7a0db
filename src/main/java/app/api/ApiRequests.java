/*
 * Builds pipe-separated report strings about the device, the selected node and connection events,
 * encrypts some of them with AesUtil, and posts JSON bodies through Retrofit. The three request
 * methods share one static Retrofit instance, created on first use from Manager.getHttpRetrofit(),
 * and enqueue their calls asynchronously with the caller's callback. The node-based builders read
 * current state through getNodeInfo(), which draws on App.connectionState, App.ready and
 * MainActivity.currentNode. Six builders return null when anything throws, so callers must handle
 * null; buildDeviceInfo, buildWrapperInfo and buildSplashInfo let exceptions reach the caller.
 */
package app.api;

import android.content.ContextWrapper;

import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.a.SplashActivity;
import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.m.NodePojo;
import com.peldator.hlonglangvpn.sadkl.Listener;
import com.peldator.hlonglangvpn.sadkl.Manager;
import com.peldator.hlonglangvpn.utils.AesUtil;

import java.util.Date;
import java.util.UUID;

import app.common.ViewFinder;
import app.updatechecker.AppInfo;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Callback;
import retrofit2.Retrofit;

public abstract class ApiRequests {
    /**
     * Shared by all three request methods and left null until the first request; an instance
     * assigned here beforehand is used instead of creating one.
     */
    public static Retrofit retrofit;

    public static void requestServerList(String body, Callback callback) {
        try {
            if (retrofit == null) {
                retrofit = Manager.getHttpRetrofit();
            }
            // Wraps body as a UTF-8 JSON request and enqueues it, so callback runs later; if
            // anything before enqueue throws, the exception is printed and callback is never
            // called.
            retrofit.create(Listener.class).getServerList(RequestBody.Companion.create(body, MediaType.get("application/json; charset=utf-8"))).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Eleven pipe-separated fields, with each code glued to the fixed literal without a separator:
     * country C, ip I, codes 3 and 5, duration 40 and elapsed 12 give
     * "C|I|25|620001213|620001215|40|12|0|0|0|0". A null node ends in null.
     */
    public static String buildNodeInfo(NodePojo node, int primaryCode, int secondaryCode, int durationSeconds, int elapsedSeconds){
        try{
            StringBuilder sb = new StringBuilder();
            sb.append(node.getCountry()).append("|");
            sb.append(node.getIp()).append("|25|");
            sb.append("62000121");
            sb.append(primaryCode).append("|");
            sb.append("62000121");
            sb.append(secondaryCode).append("|");
            sb.append(durationSeconds).append("|");
            sb.append(elapsedSeconds).append("|");
            sb.append("0|0|0|0");
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Six pipe-separated fields: fixed prefix, package name, version name, user id, current time
     * in milliseconds since the epoch, and version code.
     */
    public static String buildDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("62000121|");
        sb.append(App.instance.getPackageName()).append("|");
        sb.append(AppInfo.versionName).append("|");
        sb.append(ViewFinder.getUserId(App.instance)).append("|");
        sb.append(new Date().getTime()).append("|");
        sb.append(ViewFinder.getVersionCode());
        return sb.toString();
    }

    public static void requestCertificate(String body, Callback callback) {
        try {
            if (retrofit == null) {
                retrofit = Manager.getHttpRetrofit();
            }
            retrofit.create(Listener.class).getCertificate(RequestBody.Companion.create(body, MediaType.get("application/json; charset=utf-8"))).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Eleven pipe-separated fields; the last-traffic values come before the two speeds, the
     * reverse of the parameter order, and each string is appended as given, so a null one becomes
     * the text "null".
     */
    public static String buildConnectInfo(NodePojo connNode, int lastStatus, String downloadSpeed, String uploadSpeed, String lastDownload, String lastUpload) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(connNode.getCountry()).append("|");
            sb.append(connNode.getIp()).append("|");
            sb.append("26|");
            sb.append("620001210").append("|");
            sb.append("620001210").append("|");
            sb.append(lastStatus).append("|");
            sb.append("0").append("|");
            sb.append(lastDownload).append("|");
            sb.append(lastUpload).append("|");
            sb.append(downloadSpeed).append("|");
            sb.append(uploadSpeed);
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The request id comes last, after the device fields and content. Any failure returns null.
     */
    public static String buildEncryptedInfo(String requestId, String content) {
        try {
            // Because buildDeviceInfo catches nothing, its failures also become null here; device
            // fields D, content C and id R encrypt the text "D|C|R".
            return AesUtil.encrypt(buildDeviceInfo() + "|" + content + "|" + requestId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Always three entries: ip, country, protocol type. They stay "", "", "0" unless connectionState
     * is 2 or the app is ready, and a node is selected.
     */
    public static String[] getNodeInfo() {
        String[] infoArray = {"", "", "0"};
        try {
            // Either condition alone is enough; otherwise a selected node is ignored and the
            // defaults are returned.
            if (App.connectionState == 2 || (App.ready)) {
                NodePojo currentNode = MainActivity.currentNode;
                if (currentNode != null) {
                    infoArray[0] = currentNode.getIp();
                    infoArray[1] = MainActivity.currentNode.getCountry();
                    infoArray[2] = MainActivity.currentNode.getProcType() + "";
                }
            }
        } catch (Exception e) {
            // An exception part-way leaves whichever entries were already set, and the array is
            // still returned.
            e.printStackTrace();
        }
        return infoArray;
    }

    /**
     * Country comes before ip, the reverse of getNodeInfo's order; with no node, eventCode 4,
     * userType 1, timestamp 9 and duration 30 the result is "||4|620001211|620001219|30". Null if
     * anything throws.
     */
    public static String buildNodeStatus(int eventCode, int timestamp, int duration){
        try{
            String[] info = getNodeInfo();
            StringBuilder sb = new StringBuilder();
            sb.append(info[1]).append("|");
            sb.append(info[0]).append("|");
            sb.append(eventCode).append("|");
            sb.append("62000121").append(App.instance.getStatsReporter().userType).append("|");
            sb.append("62000121").append(timestamp).append("|");
            sb.append(duration);
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Device id, version code, package name and user id, pipe-separated and encrypted; any
     * encryption failure reaches the caller.
     */
    public static String buildWrapperInfo(ContextWrapper activity) {
        StringBuilder sb = new StringBuilder();
        sb.append(ViewFinder.getDeviceId(activity)).append("|");
        sb.append(ViewFinder.getVersionCode()).append("|");
        sb.append(activity.getPackageName()).append("|");
        sb.append(ViewFinder.getUserId(activity));
        return AesUtil.encrypt(sb.toString());
    }

    public static String buildSplashInfo(SplashActivity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append(ViewFinder.getDeviceId(activity)).append("|");
        sb.append(ViewFinder.getVersionCode()).append("|");
        sb.append(activity.getPackageName()).append("|");
        sb.append(ViewFinder.getUserId(activity)).append("|");
        // A fixed comma-separated literal sent as the fifth field.
        sb.append("0,2,4,3,7,6,5,1");
        return AesUtil.encrypt(sb.toString());
    }

    public static void postEvent(String body, Callback callback) {
        try {
            if (retrofit == null) {
                retrofit = Manager.getHttpRetrofit();
            }
            retrofit.create(Listener.class).sendEvent(RequestBody.Companion.create(body, MediaType.get("application/json; charset=utf-8"))).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as buildNodeStatus, with result and statusCode in place of the config code and timestamp.
     */
    public static String buildStatusInfo(int kind, int result, int statusCode, int elapsedMillis){
        try{
            StringBuilder sb = new StringBuilder();
            String[] nodeInfo = getNodeInfo();
            sb.append(nodeInfo[1]).append("|");
            sb.append(nodeInfo[0]).append("|");
            sb.append(kind).append("|");
            // With no node, kind 2, result 0, statusCode 7 and elapsed 150, the result is
            // "||2|620001210|620001217|150".
            sb.append("62000121").append(result).append("|");
            sb.append("62000121").append(statusCode).append("|");
            sb.append(elapsedMillis);
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Seven fields, encrypted: prefix, user id without dashes, data, nonce, time in milliseconds,
     * version code and a fresh 32-character UUID without dashes, so equal inputs still encrypt
     * different text. A null user id ends in null.
     */
    public static String buildReportInfo(String data, String nonce) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("62000121").append("|");
            sb.append(ViewFinder.getUserId(App.instance).replaceAll("-", "")).append("|");
            sb.append(data).append("|");
            sb.append(nonce).append("|");
            sb.append(new Date().getTime()).append("|");//timestamp
            sb.append(ViewFinder.getVersionCode()).append("|");
            sb.append(UUID.randomUUID().toString().replaceAll("-", ""));
            return AesUtil.encrypt(sb.toString());
        } catch (Exception e) {
            return null;
        }
    }
}
