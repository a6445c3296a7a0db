/*
 * Holds app-wide lists in volatile static fields. The save methods replace these with newly built
 * lists rather than editing a published list in place. saveNodeLists reorders countries by
 * priority, saveCertificates decrypts certificates, and showDialogOnUi posts an error dialog to
 * the UI thread from any thread.
 */
package app.util;

import android.view.View;

import com.peldator.hlonglangvpn.a.SplashActivity;
import com.peldator.hlonglangvpn.m.CountryPojo;
import com.peldator.hlonglangvpn.utils.AesUtil;

import java.util.ArrayList;

import app.api.ErrorDialogTask;
import app.handlers.SplashClickListener;

/**
 * Keeps the server lists the API answered (for the main and servers screens) and the decrypted
 * certificates (for the VPN service), and shows the splash screen's messages on the UI thread.
 */
public final class CommonUtils {

    /** Countries with their nodes, priority countries first. Replaced whole on each save. */
    public static volatile ArrayList<CountryPojo> serverList = new ArrayList<>();
    /** The priority countries as the API named them. */
    public static volatile ArrayList<String> priorityCountry = new ArrayList<>();
    /** The certificates, decrypted; entries that did not decrypt are left out. */
    public static volatile ArrayList<String> certificates = new ArrayList<>();

    /**
     * Stores the countries with the priority ones first, in the priority list's order; the
     * others keep the API's order. Null lists count as empty.
     */
    public static void saveNodeLists(ArrayList<CountryPojo> countries, ArrayList<String> priority) {
        // Both outputs are built in locals and assigned at the end, so the fields go straight from
        // the old lists to the finished new ones.
        ArrayList<CountryPojo> sorted = new ArrayList<>();
        ArrayList<CountryPojo> rest = new ArrayList<>();
        if (countries != null) {
            rest.addAll(countries);
        }
        ArrayList<String> priorityList = priority == null ? new ArrayList<String>() : new ArrayList<>(priority);
        for (String name : priorityList) {
            // Each match is removed from rest, and i is stepped back so the element that slides
            // into slot i is checked too. For countries [jp, us, de] and priority [de, jp], sorted
            // becomes [de, jp], then us is appended to give [de, jp, us]. Every country with a
            // matching name moves, and a repeated priority name finds nothing left.
            for (int i = 0; i < rest.size(); i++) {
                CountryPojo country = rest.get(i);
                if (name != null && name.equals(country.getCountry())) {
                    sorted.add(country);
                    rest.remove(i);
                    i--;
                }
            }
        }
        sorted.addAll(rest);
        priorityCountry = priorityList;
        serverList = sorted;
    }

    public static void saveCertificates(ArrayList<String> certificateList) {
        ArrayList<String> decrypted = new ArrayList<>();
        if (certificateList != null) {
            for (String item : certificateList) {
                // Order is kept, and any item for which decrypt returns null is dropped, so
                // positions here need not match the input list.
                String plain = AesUtil.decrypt(item);
                if (plain != null) {
                    decrypted.add(plain);
                }
            }
        }
        certificates = decrypted;
    }

    /**
     * Shows the splash screen's error dialog through ErrorDialogTask: the title, the message with
     * its closing button running listener, and "Retry" asking again (SplashClickListener 1).
     * buttonText names that closing button; ErrorDialogTask labels it "Exit" because the splash
     * messages (get_data_error, no_internet, chinese_user) tell the user to tap Exit.
     */
    public static void showDialogOnUi(SplashActivity activity, View.OnClickListener listener, String title, String message, String buttonText) {
        activity.runOnUiThread(new ErrorDialogTask(activity, new SplashClickListener(activity, 1), listener, message, title));
    }
}
