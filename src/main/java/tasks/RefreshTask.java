/*
 * Runs on the Timer's thread and sends the server-list request built from the target. It then
 * receives the answer as its own Retrofit callback. The body must decrypt with AesUtil and parse
 * as a ServerResponsePojo. Anything that fails to decrypt or parse is dropped. Only code 200 with
 * data replaces the stored node lists and certificates.
 */
package tasks;

import android.content.ContextWrapper;

import com.alibaba.fastjson.JSON;
import com.peldator.hlonglangvpn.m.ServerParentPojo;
import com.peldator.hlonglangvpn.m.ServerResponsePojo;
import com.peldator.hlonglangvpn.utils.AesUtil;

import java.util.TimerTask;

import app.api.ApiRequests;
import app.util.CommonUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The timer task HLLService schedules: asks the API for the server list again and, on code 200
 * with data, stores the lists and certificates as the splash does. Failures keep the old lists.
 */
public final class RefreshTask extends TimerTask implements Callback<String> {
    /**
     * run ignores kind; target must be a ContextWrapper or the cast throws.
     */
    public final int kind;
    public final Object target;

    public RefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            // The catch keeps an exception from leaving run, because a java.util.Timer whose task
            // throws stops running all its tasks.
            ApiRequests.requestServerList(ApiRequests.buildWrapperInfo((ContextWrapper) target), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            String body = response.body();
            // Base64 cipher text never contains "{", so a body that does was not encrypted and is
            // skipped.
            if (body == null || body.contains("{")) {
                return;
            }
            String decrypted = AesUtil.decrypt(body);
            if (decrypted == null) {
                return;
            }
            ServerResponsePojo result = JSON.parseObject(decrypted, ServerResponsePojo.class);
            if (result != null && result.getCode() == 200 && result.getData() != null) {
                ServerParentPojo data = result.getData();
                CommonUtils.saveNodeLists(data.getServerList(), data.getPriorityCountry());
                CommonUtils.saveCertificates(data.getCertificateList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        t.printStackTrace();
    }
}
