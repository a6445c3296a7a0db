/*
 * Runs several jobs through three untyped fields, headers, queryParams and url, whose meaning
 * depends on which constructor filled them; each method casts them to the types its matching
 * constructor stores. One use builds query parameters and headers from a ServerProfile, then sends
 * an HTTPS GET that yields an HttpResponse. Another instance, holding a CrashLogger, turns that
 * response into settings JSON. As a Retrofit callback it records failed stats reports in a
 * StatsReporter and resends pending ones after a success. It also encodes an Encodable through an
 * encoder map, builds the connect dialog for MainActivity, and assembles a SettingsModel.
 */
package app.crashlytics.settings;

import logging.CrashLogger;

import identity.TlsConfig;

import DialogUtils.Encoder;
import DialogUtils.EncoderRegistry;
import DialogUtils.EncodingException;

import encoding.EncodeContext;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.utils.AesUtil;
import com.peldator.hlonglangvpn.v.SetColorTextview;

import app.dispatch.DispatchRunnable;
import app.handlers.DialogClickListener;
import app.net.profile.ServerProfile;
import app.stats.StatsReporter;
import app.ui.binding.ConnectDialogBinding;

import app.api.ApiRequests;

import payload.Encodable;

import strings.PathUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SettingsRequest implements Callback {
    /**
     * headers holds a header Map, a CrashLogger, a StatsReporter, an encoder map, a
     * ConnectDialogBinding or SettingsExtras, depending on the constructor. queryParams and url
     * vary the same way.
     */
    public Object headers;
    public Object queryParams;
    public Object url;

    /**
     * Leaves all three fields null and never reads the argument.
     */
    public SettingsRequest(int i) {}
    
    @Override
    public final void onFailure(Call call, Throwable t) {
        // On a network failure the report is kept in pendingReports under its key, so a later
        // successful response can resend it.
        try {
            (((StatsReporter) this.headers)).pendingReports.put(((String) this.url), ((String) this.queryParams));
            StatsReporter.addRecord(
                (((StatsReporter) this.headers)),
                (((String) this.url) + "_" + ((String) this.queryParams))
            );
            // a resend leaves the in-flight set, so the next sweep tries it again
            (((StatsReporter) this.headers)).inFlight.remove((String) this.url);
            t.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            // Success means the decrypted body contains the text "200" anywhere. A null decryption
            // or any other text is handled like a failure.
            String decrypted = AesUtil.decrypt((String) response.body());
            if (decrypted == null || !decrypted.contains("200")) {
                (((StatsReporter) this.headers)).pendingReports.put(((String) this.url), ((String) this.queryParams));
                StatsReporter.addRecord(
                    (((StatsReporter) this.headers)),
                    (((String) this.url) + "_" + ((String) this.queryParams))
                );
            } else {
                // Drops this report's own key first, so the resend loop below only picks up other
                // reports still waiting.
                if ((((StatsReporter) this.headers)).pendingReports.size() > 0) {
                    (((StatsReporter) this.headers)).pendingReports.remove((String) this.url);
                }
                if ((((StatsReporter) this.headers)).pendingReports.size() > 0) {
                    Iterator<String> it = (((StatsReporter) this.headers)).pendingReports.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        StatsReporter reporter = (StatsReporter) this.headers;
                        String value = (String) reporter.pendingReports.get(key);
                        CopyOnWriteArraySet inFlight = reporter.inFlight;
                        // If adding to inFlight throws, the exception is printed and the report is
                        // still posted.
                        try {
                            // skip records that are already being resent
                            if (inFlight.contains(key)) {
                                continue;
                            }
                            inFlight.add(key);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Each resend gets its own SettingsRequest callback carrying the reporter,
                        // key and content, so its outcome updates the same pendingReports and
                        // inFlight state.
                        ApiRequests.postEvent(value, new SettingsRequest(reporter, key, value));
                    }
                }
                // Runs only on success, after any resends have been posted.
                StatsReporter.removeRecord((((StatsReporter) this.headers)), (String) this.url);
            }
            // Whatever the answer, a resend leaves the in-flight set; a first send was never in it.
            (((StatsReporter) this.headers)).inFlight.remove((String) this.url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void encode(Encodable value, ByteArrayOutputStream stream) throws IOException {
        Map encoderMap;
        // Uses the map roles from the three-map constructor: queryParams maps classes to encoders,
        // headers is passed along as the second map, and url is cast to an EncoderRegistry.
        EncodeContext context = new EncodeContext(stream, encoderMap = (Map) this.queryParams, (Map) this.headers,
                (EncoderRegistry) this.url);
        Encoder encoder = (EncoderRegistry) encoderMap.get(Encodable.class);
        // A missing entry for Encodable.class is reported as an EncodingException naming the
        // class, before anything is written to the stream.
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(Encodable.class));
        }
        encoder.encode(value, context);
    }

    /**
     * Joins params as key=value pairs with "&". Only values are URL-encoded (UTF-8, so a space
     * becomes "+"), and a null value leaves an empty right side. For {a: "x y"} the query is
     * "a=x+y".
     */
    public static String buildUrl(String base, Map params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();

        Iterator iterator = params.entrySet().iterator();
        // The first entry is read without a hasNext check, so params must hold at least one entry.
        Map.Entry entry = (Map.Entry) iterator.next();
        sb.append((String) entry.getKey())
            .append("=")
            .append(entry.getValue() == null ? "" : URLEncoder.encode((String) entry.getValue(), "UTF-8"));

        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            sb.append("&")
                .append((String) entry.getKey())
                .append("=")
                .append(entry.getValue() == null ? "" : URLEncoder.encode((String) entry.getValue(), "UTF-8"));
        }

        final String urlParams = sb.toString();
        if (urlParams.isEmpty()) {
            return base;
        }
        // A base that already has a query gets "&" before the new pairs, unless it already ends
        // with "&". A base without one gets "?" through joinUrl.
        if (base.contains("?")) {
            final String sep = (base.endsWith("&")) ? "" : "&";
            return PathUtil.appendQuery(base, sep + urlParams);
        }
        return PathUtil.joinUrl(base, "?", urlParams);
    }

    /**
     * Starts with an empty header map; putHeader fills it and executeGet sends it.
     */
    public SettingsRequest(String requestUrl, HashMap params) {
        this.url = requestUrl;
        this.queryParams = params;
        this.headers = new HashMap();
    }

    /**
     * Copies ServerProfile fields into the Crashlytics request headers. A null field adds no
     * header, because putHeader skips null values.
     */
    public static void addAppHeaders(SettingsRequest settingsRequest, ServerProfile appData) {
        String id = appData.name;
        putHeader(settingsRequest, "X-CRASHLYTICS-GOOGLE-APP-ID", id);
        putHeader(settingsRequest, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeader(settingsRequest, "X-CRASHLYTICS-API-CLIENT-VERSION", "18.3.2");
        putHeader(settingsRequest, "Accept", "application/json");
        putHeader(settingsRequest, "X-CRASHLYTICS-DEVICE-MODEL", appData.host);
        putHeader(settingsRequest, "X-CRASHLYTICS-OS-BUILD-VERSION", appData.remark);
        putHeader(settingsRequest, "X-CRASHLYTICS-OS-DISPLAY-VERSION", appData.password);
        putHeader(settingsRequest, "X-CRASHLYTICS-INSTALLATION-ID", ((TlsConfig) appData.transport).installationId());
    }

    public static void putHeader(SettingsRequest settingsRequest, String key, String value) {
        if (value != null) {
            ((Map) settingsRequest.headers).put(key, value);
        }
    }

    /**
     * A null sni or path is still stored, and buildUrl then writes it as "key=". The instance
     * entry is added only for a non-empty uuid.
     */
    public static HashMap buildAppParams(ServerProfile appData) {
        HashMap<String, String> map = new HashMap<>();
        map.put("build_version", appData.sni);
        map.put("display_version", appData.path);
        map.put("source", Integer.toString(appData.port));
        String id = appData.uuid;

        if (!TextUtils.isEmpty(id)) {
            map.put("instance", id);
        }
        return map;
    }

    /**
     * Pairs the settings URL with the shared default CrashLogger in headers, which parseSettings
     * logs through.
     */
    public SettingsRequest(String settingsUrl, callbacks.SettingsCallback settingsCallback) {
        if (settingsUrl == null) {
            throw new IllegalArgumentException("url must not be null.");
        }
        CrashLogger crashLogger = CrashLogger.defaultLogger;
        this.headers = crashLogger;
        this.queryParams = settingsCallback;
        this.url = settingsUrl;
    }

    /**
     * Expects url as a String, queryParams as a parameter Map and headers as a header Map, as set
     * by the (String, HashMap) constructor.
     */
    public final HttpResponse executeGet() throws IOException {
        String body = null;
        InputStream stream = null;
        HttpsURLConnection connection = null;
        int responseCode;
        try {
            String requestUrl = SettingsRequest.buildUrl((String) this.url, (Map) this.queryParams);
            String message = "GET Request URL: " + requestUrl;
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            connection = (HttpsURLConnection) new URL(requestUrl).openConnection();
            // Connecting and reading are each limited to 10 seconds.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.headers).entrySet()) {
                connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            connection.connect();
            responseCode = connection.getResponseCode();
            // For an error status, HttpURLConnection throws an IOException here, so the caller
            // gets the exception and never sees the code in an HttpResponse.
            stream = connection.getInputStream();
            if (stream != null) {
                Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                // Reads the whole body as UTF-8 in 8192-char chunks until read returns -1.
                char[] buffer = new char[8192];
                StringBuilder stringBuilder = new StringBuilder();
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    stringBuilder.append(buffer, 0, read);
                }
                body = stringBuilder.toString();
            }
        } finally {
            // The finally block closes the stream and disconnects whether the read succeeded or
            // threw.
            if (stream != null) {
                stream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Uses the (int, String) constructor, so format is 0.
        return new HttpResponse(responseCode, body);
    }

    public final void dismissDialog() {
        // url holds the Dialog only for an instance built by the MainActivity constructor.
        if (((Dialog) this.url) != null) {
            ((Dialog) this.url).dismiss();
        }
    }

    public SettingsRequest(HashMap warnings, HashMap objectEncoders, encoders.UrlSource fallbackEncoder) {
        this.queryParams = warnings;
        this.headers = objectEncoders;
        this.url = fallbackEncoder;
    }

    public SettingsRequest(StatsReporter statsReporter, String requestId, String content) {
        this.headers = statsReporter;
        this.url = requestId;
        this.queryParams = content;
    }

    public SettingsRequest(MainActivity activity) {
        // The Handler runs delayed work on the main thread, as view updates require.
        this.queryParams = new Handler(Looper.getMainLooper());
        View view = LayoutInflater.from(activity).inflate(R.layout.view_connect_dialog, null);
        // id always tracks the ID being looked up, so the exception below names the first view that
        // is missing.
        int id = R.id.connect_dialog_close;
        ImageView imageClose = (ImageView) views.ViewFinder.findChildViewById(view, R.id.connect_dialog_close);
        if (imageClose != null) {
            id = R.id.connect_dialog_image;
            ImageView image = (ImageView) views.ViewFinder.findChildViewById(view, R.id.connect_dialog_image);
            if (image != null) {
                // The inflated root serves as both the root view and the constraint layout of the
                // binding.
                ConstraintLayout root = (ConstraintLayout) view;
                id = R.id.connect_dialog_text1;
                TextView text1 = (TextView) views.ViewFinder.findChildViewById(view, R.id.connect_dialog_text1);
                if (text1 != null) {
                    id = R.id.connect_dialog_text2;
                    TextView text2 = (TextView) views.ViewFinder.findChildViewById(view, R.id.connect_dialog_text2);
                    if (text2 != null) {
                        id = R.id.connect_dialog_text3;
                        TextView text3 = (TextView) views.ViewFinder.findChildViewById(view, R.id.connect_dialog_text3);
                        if (text3 != null) {
                            id = R.id.connect_dialog_text4;
                            SetColorTextview text4 = (SetColorTextview) views.ViewFinder.findChildViewById(view, R.id.connect_dialog_text4);
                            if (text4 != null) {
                                id = R.id.connect_dialog_text5;
                                TextView text5 = (TextView) views.ViewFinder.findChildViewById(view, R.id.connect_dialog_text5);
                                if (text5 != null) {
                                    id = R.id.connect_dialog_text6;
                                    SetColorTextview text6 = (SetColorTextview) views.ViewFinder.findChildViewById(view, R.id.connect_dialog_text6);
                                    if (text6 != null) {
                                        id = R.id.connect_dialog_text7;
                                        SetColorTextview text7 = (SetColorTextview) views.ViewFinder.findChildViewById(view, R.id.connect_dialog_text7);
                                        if (text7 != null) {
                                            // The close image starts invisible. The
                                            // delayed task is posted to the main-looper Handler
                                            // 3000 ms later.
                                            this.headers = new ConnectDialogBinding(root, imageClose, image, root, text1, text2, text3, text4, text5, text6, text7);
                                            ((ConnectDialogBinding) this.headers).closeImage.setVisibility(View.INVISIBLE);
                                            ((ConnectDialogBinding) this.headers).closeImage.setOnClickListener(new DialogClickListener(4, this));
                                            ((Handler) this.queryParams).postDelayed(new DispatchRunnable(22, this), 3000L);
                                            // The dialog is built but not shown here;
                                            // dismissDialog later closes it through this field.
                                            this.url = new Dialog(activity, R.style.alert_dialog);
                                            ((Dialog)this.url).setCancelable(false);
                                            ((Dialog)this.url).setContentView(((ConnectDialogBinding) this.headers).rootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                            // The window is stretched to full width and height and
                                            // centred, so the content fills the screen.
                                            Window window = ((Dialog)this.url).getWindow();
                                            android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
                                            layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                                            layoutParams.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                                            window.setGravity(Gravity.CENTER);
                                            window.setAttributes(layoutParams);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id naming that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Expects headers to be a CrashLogger and url the settings URL. It returns the parsed JSON
     * only for statuses 200 to 203 and otherwise returns null; for example, 204 or 404 gives null.
     */
    public final JSONObject parseSettings(HttpResponse httpResponse) {
        int statusCode = httpResponse.statusCode;
        CrashLogger logger = (CrashLogger) this.headers;
        String message = "Settings response code was: " + statusCode;
        logger.logDebug(message);
        boolean success = statusCode == 200 || statusCode == 201 || statusCode == 202 || statusCode == 203;
        if (success) {
            String body = httpResponse.body;

            try {
                // A body that is not valid JSON, including a null body, lands in the catch. It
                // logs both the URL and the raw body, then returns null.
                JSONObject object = new JSONObject(body);
                return object;
            } catch (Exception exception) {
                CrashLogger logger2 = (CrashLogger) this.headers;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(
                        "Failed to parse settings JSON from ");
                String settingsUrl = (String) this.url;
                String parseError = stringBuilder.append(settingsUrl).toString();
                logger2.logError(parseError, exception);
                CrashLogger logger3 = (CrashLogger) this.headers;
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(
                        "Settings response ");
                String responseMessage = stringBuilder2.append(body).toString();
                logger3.logError(responseMessage, null);

              return null;
            }
        } else {
            CrashLogger logger4 = (CrashLogger) this.headers;
            String failure = PathUtil.newBuilder("Settings request failed; (status: ", statusCode, ") from ")
                    .append((String) this.url).toString();
            // The failure is logged only when the logger allows the ERROR level.
            if (logger4.canLog(Log.ERROR)) {
                Log.e("FirebaseCrashlytics", failure, null);
            }

            return null;
        }

    }

    public final tokens.SettingsModel build() {
        // queryParams must be a Long, and a null value throws IllegalStateException naming the
        // missing property.
        Long tokenExpirationTimestamp = (Long) this.queryParams;
        String missing = tokenExpirationTimestamp == null ? " tokenExpirationTimestamp" : "";
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        // Only the timestamp is checked; url and headers are passed on unchecked and may be null.
        return new tokens.SettingsModel(
                (String) this.url,
                tokenExpirationTimestamp,
                (tokens.SettingsExtras) this.headers);
    }
}
