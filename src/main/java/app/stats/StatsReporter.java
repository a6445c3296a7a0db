/*
 * Builds event reports, encrypts them and posts them through ApiRequests, while keeping a per-day
 * set of string records in the "SHARE_PREFS" preferences file. The constructor stores user_type 1
 * when it reads 0 and loads today's "key_value" records into pendingReports. addRecord and
 * removeRecord read today's set, change it and write it back only when its size changed. Each
 * report method makes a fresh dashless UUID as request id, builds pipe-joined content and hands
 * both to send. reportIds and reportStat share node info through the ad manager's cache, keyed by
 * the event key.
 */
package app.stats;

import app.api.ApiRequests;
import app.api.DateUtil;
import app.crashlytics.settings.SettingsRequest;
import app.handlers.FilterPredicate;

import android.content.Context;

import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.utils.AesUtil;

import app.common.ViewFinder;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import adsdk.Payload;

public final class StatsReporter {
    public final CopyOnWriteArraySet inFlight = new CopyOnWriteArraySet();
    public int eventCount = 0;
    public int pageCount = 0;
    public int errorCount = 0;
    public int retryCount = 0;
    /**
     * Filled by the constructor from today's records, mapping the part before the first "_" to the
     * part after it.
     */
    public final ConcurrentHashMap pendingReports = new ConcurrentHashMap();
    /**
     * Field initializers run before the constructor body, so on a first run this holds 0 even
     * though the constructor then stores 1.
     */
    public final int userType = ViewFinder.getInt(0, "user_type");

    public StatsReporter() {
        try {
            if (ViewFinder.getInt(0, "user_type") == 0) {
                App.instance.getSharedPreferences("SHARE_PREFS", Context.MODE_PRIVATE).edit().putInt("user_type", 1).apply();
            }
            // today's stored records are "key_value" pairs
            HashSet records = ViewFinder.getStringSet(DateUtil.getToday(), new HashSet());
            if (records.size() > 0) {
                Iterator it = records.iterator();
                while (it.hasNext()) {
                    // Splits on every "_" but keeps only the first two parts; a record with no "_"
                    // throws here and the catch below stops loading the rest. A repeated key keeps
                    // whichever record the set iterates last.
                    String[] vals = ((String) it.next()).split("_");
                    this.pendingReports.put(vals[0], vals[1]);
                }
            }
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, -24);
            if (DateUtil.dateFormat.format(c.getTime()) != null) {
                App.instance.getSharedPreferences("SHARE_PREFS", Context.MODE_PRIVATE).edit().apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addRecord(StatsReporter statsReporter, String record) {
        // Throws NullPointerException for a null reporter before any work; the instance is not
        // used otherwise.
        statsReporter.getClass();
        try {
            HashSet stringSet = ViewFinder.getStringSet(DateUtil.getToday(), new HashSet());
            int size = stringSet.size();
            stringSet.add(record);
            // HashSet.add leaves the size unchanged for a record already present, so a duplicate
            // causes no write.
            if (stringSet.size() > size) {
                String today = DateUtil.getToday();
                App.instance.getSharedPreferences("SHARE_PREFS", Context.MODE_PRIVATE).edit().putStringSet(today, stringSet).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeRecord(StatsReporter statsReporter, String record) {
        statsReporter.getClass();
        try {
            HashSet stringSet = ViewFinder.getStringSet(DateUtil.getToday(), new HashSet());
            int size = stringSet.size();
            // An empty set has nothing to remove, so the filter and the write are skipped.
            if (size != 0) {
                try {
                    // Removes every entry the predicate built from 1 and the record accepts; a
                    // failure here is printed and the size check below still runs.
                    stringSet.removeIf(new FilterPredicate(1, record));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Writes back only when at least one entry was removed.
                if (size > stringSet.size()) {
                    String today = DateUtil.getToday();
                    App.instance.getSharedPreferences("SHARE_PREFS", Context.MODE_PRIVATE).edit().putStringSet(today, stringSet).apply();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static String newUuid() {
        // Strips the hyphens, e.g. "123e4567-e89b-12d3-a456-426614174000" becomes
        // "123e4567e89b12d3a456426614174000", 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("\\-", "");
    }

    public final void send(String requestId, String encryptedContent) {
        // The SettingsRequest passed with the post carries this reporter, the request id and the
        // same content.
        ApiRequests.postEvent(encryptedContent, new SettingsRequest(this, requestId, encryptedContent));
    }

    public final void reportEncrypted(String value) {
        String newUuid = newUuid();
        String encrypted = null;
        try {
            // Joins device info, the value and the request id with "|"; if encryption throws,
            // encrypted stays null and send still runs with null.
            encrypted = AesUtil.encrypt(ApiRequests.buildDeviceInfo() + "|" + value + "|" + newUuid);
        } catch (Exception e) {
        }
        send(newUuid, encrypted);
    }

    public final void reportFromUrl(String referrer) {
        try {
            // The check runs on the raw referrer, while the offset below is taken in the decoded
            // one.
            if (referrer != null && referrer.length() != 0 && referrer.contains("utm_content")) {
                try {
                    String decoded = URLDecoder.decode(referrer, "UTF-8");
                    // Skips the 12 characters of "utm_content=" and parses the rest as JSON; with
                    // no "=" after the name, indexOf gives -1, parsing starts at index 11 and the
                    // failure is caught below.
                    JSONObject json = new JSONObject(decoded.substring(decoded.indexOf("utm_content=") + 12));
                    String nonce = json.getJSONObject("source").getString("nonce");
                    String data = json.getJSONObject("source").getString("data");
                    String newUuid = newUuid();
                    send(newUuid, ApiRequests.buildReportInfo(data, nonce));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void reportIds(String key, int eventType, int primaryCode, int secondaryCode, long timeMs) {
        // timeMs / 1000 is already long integer division, so floor changes nothing: 12345 ms gives
        // 12.
        int seconds = (int) Math.floor((double) (timeMs / 1000));
        String newUuid = newUuid();
        String content = null;
        try {
            String[] fallback = {"", "", "0"};
            String[] nodeInfo;
            try {
                // these event types start a new session and refresh the node info
                if (eventType == 3 || eventType == 7 || eventType == 10 || eventType == 14 || eventType == 17) {
                    fallback = ApiRequests.getNodeInfo();
                    App.instance.getAdManager().cache.put(key, fallback);
                    nodeInfo = fallback;
                } else {
                    // Other event types reuse the cached info for this key, or fetch fresh info
                    // without caching it.
                    nodeInfo = (String[]) App.instance.getAdManager().cache.get(key);
                    if (nodeInfo == null) {
                        nodeInfo = ApiRequests.getNodeInfo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Falls back to {"", "", "0"}, or to freshly fetched info if only the cache put
                // failed.
                nodeInfo = fallback;
            }
            // Fields in order: nodeInfo[1], nodeInfo[0], event type, both codes each behind the
            // same fixed digits, key, seconds, 0, nodeInfo[2], 0. Info with fewer than three
            // entries throws, leaving content null, and null content is still sent.
            content = nodeInfo[1] + "|" + nodeInfo[0] + "|" + eventType + "|62000121" + primaryCode + "|62000121" + secondaryCode + "|" + key + "|" + seconds + "|0|" + nodeInfo[2] + "|0|";
        } catch (Exception e) {
        }
        send(newUuid, ApiRequests.buildEncryptedInfo(newUuid, content));
    }

    public final void reportSimple(String value) {
        String newUuid = newUuid();
        String encrypted = null;
        try {
            // Same steps as reportEncrypted: a failed encryption still sends null content.
            encrypted = AesUtil.encrypt(ApiRequests.buildDeviceInfo() + "|" + value + "|" + newUuid);
        } catch (Exception e) {
        }
        send(newUuid, encrypted);
    }

    /**
     * Chooses node info exactly as reportIds does, but sends fixed codes plus the payload's type,
     * value and detail; a null payload leaves content null.
     */
    public final void reportStat(String key, int eventType, long timeMs, Payload payload) {
        int seconds = (int) Math.floor((double) (timeMs / 1000));
        String newUuid = newUuid();
        String content = null;
        try {
            String[] fallback = {"", "", "0"};
            String[] nodeInfo;
            try {
                // these event types start a new session and refresh the node info
                if (eventType == 3 || eventType == 7 || eventType == 10 || eventType == 14 || eventType == 17) {
                    fallback = ApiRequests.getNodeInfo();
                    App.instance.getAdManager().cache.put(key, fallback);
                    nodeInfo = fallback;
                } else {
                    nodeInfo = (String[]) App.instance.getAdManager().cache.get(key);
                    if (nodeInfo == null) {
                        nodeInfo = ApiRequests.getNodeInfo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                nodeInfo = fallback;
            }
            content = nodeInfo[1] + "|" + nodeInfo[0] + "|" + eventType + "|620001210|62000121200|" + key + "|" + seconds + "|" + payload.type + "|" + nodeInfo[2] + "|" + payload.value + "|" + payload.detail;
        } catch (Exception e) {
        }
        send(newUuid, ApiRequests.buildEncryptedInfo(newUuid, content));
    }
}
