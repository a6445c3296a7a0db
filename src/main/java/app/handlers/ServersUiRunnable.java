/*
 * UI steps for the servers screen, chosen by an action code and run on the activity's handler.
 * Codes 1 and 3 pair up: 1 shows the loading popup and schedules 3 three seconds later to dismiss
 * it. Codes 2 and 5 start and stop the speed spinner. The default code shows the selected node's
 * ping result once it is known. Codes 0, 2, 4 and 5 end by refreshing the list adapter.
 */
package app.handlers;

import android.view.View;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.a.ServersActivity;
import com.peldator.hlonglangvpn.m.CountryPojo;
import com.peldator.hlonglangvpn.m.NodePojo;

import java.util.ArrayList;
import java.util.Locale;

import popup.LoadingPopup;

public final class ServersUiRunnable implements Runnable {
    public final int action;
    public final ServersActivity activity;

    public ServersUiRunnable(ServersActivity serversActivity, int action) {
        this.action = action;
        this.activity = serversActivity;
    }

    @Override
    public final void run() {
        ServersActivity serversActivity = this.activity;
        switch (action) {
            case 0:
                // Expand the group of the current node's country
                try {
                    // Reads MainActivity's static current node, and nothing expands if none is
                    // set.
                    NodePojo currentNode = MainActivity.currentNode;
                    if (currentNode != null) {
                        String country = currentNode.getCountry();
                        // A country name containing '<' is skipped. Otherwise only the first
                        // country with an equal name has its group expanded.
                        if (country != null && !country.contains("<")) {
                            ArrayList countries = serversActivity.countries;
                            for (int i = 0; i < countries.size(); i++) {
                                if (((CountryPojo) countries.get(i)).getCountry().equals(country)) {
                                    serversActivity.binding.serverList.expandGroup(i);
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even if the expansion throws, so the list is refreshed either way.
                serversActivity.adapter.notifyDataSetChanged();
                return;
            case 1:
                try {
                    if (serversActivity.loadingPopup == null) {
                        // Created once and reused by later runs.
                        serversActivity.loadingPopup = new LoadingPopup(serversActivity.context);
                    }
                    serversActivity.loadingPopup.dialog.show();
                    // If show throws, the delayed dismissal is never scheduled.
                    serversActivity.handler.postDelayed(new ServersUiRunnable(serversActivity, 3), 3000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                // INVISIBLE keeps the text's layout space while the spinner shows.
                serversActivity.binding.speedText.setVisibility(View.INVISIBLE);
                serversActivity.binding.speedLoading.setVisibility(View.VISIBLE);
                // Starts the spinner by posting its runnable, and code 5 and the default case
                // remove it again.
                serversActivity.binding.speedLoading.handler.post(serversActivity.binding.speedLoading.loadingRunnable);
                serversActivity.adapter.notifyDataSetChanged();
                return;
            case 3:
                try {
                    LoadingPopup loadingPopup = serversActivity.loadingPopup;
                    if (loadingPopup != null) {
                        // Dismisses only if the popup was ever created.
                        loadingPopup.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 4:
                serversActivity.adapter.notifyDataSetChanged();
                return;
            case 5:
                serversActivity.binding.speedText.setVisibility(View.VISIBLE);
                serversActivity.binding.speedLoading.setVisibility(View.GONE);
                // Removes the spinner runnable that code 2 posted.
                serversActivity.binding.speedLoading.handler.removeCallbacks(serversActivity.binding.speedLoading.loadingRunnable);
                serversActivity.adapter.notifyDataSetChanged();
                return;
            default:
                try {
                    // A null selectedNode leaves the views unchanged.
                    NodePojo nodePojo = serversActivity.selectedNode;
                    if (nodePojo != null) {
                        int speed = nodePojo.getSpeed();
                        // A speed of SPEED_UNKNOWN leaves the spinner running and the text
                        // unchanged.
                        if (speed != ServersActivity.SPEED_UNKNOWN) {
                            serversActivity.binding.speedLoading.setVisibility(View.GONE);
                            serversActivity.binding.speedLoading.handler.removeCallbacks(serversActivity.binding.speedLoading.loadingRunnable);
                            serversActivity.binding.speedText.setVisibility(View.VISIBLE);
                            // Examples: 250 ms shows as good, 400 as busy and 501 as bad. Exactly
                            // 300 and 500 fall into the better band.
                            if (speed <= 300) {
                                serversActivity.binding.speedText.setTextColor(serversActivity.getColor(R.color.speed_good));
                            } else if (speed <= 500) {
                                serversActivity.binding.speedText.setTextColor(serversActivity.getColor(R.color.speed_busy));
                            } else {
                                serversActivity.binding.speedText.setTextColor(serversActivity.getColor(R.color.speed_bad));
                            }
                            // Example: country "us" with speed 120 gives "US-120ms". Locale.ROOT
                            // keeps the uppercasing independent of the device language.
                            serversActivity.binding.speedText.setText(serversActivity.selectedNode.getCountry().toUpperCase(Locale.ROOT) + "-" + serversActivity.selectedNode.getSpeed() + "ms");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
