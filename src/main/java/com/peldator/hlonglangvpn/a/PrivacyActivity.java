/*
 * Shows the privacy screen: a back button that finishes, and a list whose rows are the
 * privacy_items strings in resource order, drawn by ItemListAdapter in mode 0.
 */
package com.peldator.hlonglangvpn.a;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.peldator.hlonglangvpn.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapter.ItemListAdapter;
import app.updatechecker.HostActivity;

/**
 * Shows the privacy text, one row per paragraph of the privacy_items array.
 */
public final class PrivacyActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.privacy_back).setOnClickListener(v -> finish());

        // The array is copied into a new ArrayList so the adapter gets a growable list rather than
        // the fixed-size Arrays.asList view.
        ArrayList items = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.privacy_items)));
        RecyclerView list = findViewById(R.id.privacy_list);
        list.setAdapter(new ItemListAdapter(this, items, 0));
    }
}
