/*
 * Feeds an expandable list where each group is a country from the list given to the constructor,
 * and each child is one server from that country's getUseServerList. Group rows show a flag, the
 * country name, an arrow for the expanded state and the speed of the first server after sorting
 * with NodeComparator(4). Child rows sort the same list with NodeComparator(5) before picking a
 * row. A child shows the selected icon when its ip and port match MainActivity.selectedNode. Both
 * view builders reuse recycled rows through a binding kept in the view tag, and both hand speed
 * display to setSpeedText.
 */
package app.adapter;

import app.ui.binding.CountryItemBinding;
import app.ui.binding.NodeItemBinding;

import comparator.NodeComparator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.a.ServersActivity;
import com.peldator.hlonglangvpn.m.CountryPojo;
import com.peldator.hlonglangvpn.m.NodePojo;
import com.peldator.hlonglangvpn.v.InRowLoading;

import compat.DrawableLoader;

import app.util.CountryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class CountryNodeAdapter extends BaseExpandableListAdapter {
    public static final int ZERO = 0;
    public final ArrayList countries;
    public final Context context;

    public CountryNodeAdapter(Context context, ArrayList countries) {
        this.context = context;
        this.countries = countries;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the element at childPosition in whatever order the list holds now; getChildView
        // and getGroupView sort this same list in place, so the order is the one left by the last
        // sort.
        return ((CountryPojo) countries.get(groupPosition)).getUseServerList().get(childPosition);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Concatenates decimal digits and parses them: for group 2, child 5 the string "125" gives
        // 125.
        return Integer.parseInt("1" + groupPosition + childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        try {
            NodeItemBinding binding;
            // On first use the row is inflated and its binding stored as the view tag; recycled
            // rows read it back, so the tag must always hold a NodeItemBinding.
            if (Objects.isNull(convertView)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_node_item, parent, false);
                binding = NodeItemBinding.bind(convertView);
                convertView.setTag(binding);
            } else {
                binding = (NodeItemBinding) convertView.getTag();
            }
            ArrayList nodes = ((CountryPojo) countries.get(groupPosition)).getUseServerList();
            // An empty server list leaves the row as it is, so a recycled view keeps its earlier
            // content.
            if (nodes.isEmpty()) return convertView;
            // Sorts the country's own list in place on every bind, so childPosition indexes the
            // sorted order.
            Collections.sort(nodes, new NodeComparator(5));

            NodePojo node = (NodePojo) nodes.get(childPosition);
            binding.flag.setImageDrawable(DrawableLoader.getDrawable(context, CountryUtils.getFlagRes(node.getCountry())));
            int procType = node.getProcType();

            // procType 1 is labelled TCP and any other value UDP; a city containing "html" shows
            // "fast node" instead, so city "Tokyo" with procType 2 gives "UDP-Tokyo".
            binding.name.setText(procType == 1 ? (node.getCity().contains("html") ? "TCP-fast node" : "TCP-" + node.getCity()) : (node.getCity().contains("html") ? "UDP-fast node" : "UDP-" + node.getCity()));
            setSpeedText(binding.speed, binding.loading, node.getSpeed());

            String nodeTag = node.getIp() + node.getPort();
            // With nothing selected, every row shows the unselected icon.
            if (Objects.isNull(MainActivity.selectedNode)) {
                binding.select.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.apps_circle));
                return convertView;
            }
            String selectedNodeTag = MainActivity.selectedNode.getIp() + MainActivity.selectedNode.getPort();
            boolean isSelected = nodeTag.equals(selectedNodeTag);
            binding.select.setImageDrawable(isSelected ? DrawableLoader.getDrawable(context, R.drawable.dui_icon) : DrawableLoader.getDrawable(context, R.drawable.apps_circle));

        } catch (Exception ignored) {
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((CountryPojo) countries.get(groupPosition)).getUseServerList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return countries.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return countries.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the position itself; together with hasStableIds returning true, ids
        // follow position.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        try {
            CountryItemBinding binding;
            if (Objects.isNull(convertView)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_country_item, parent, false);
                binding = CountryItemBinding.bind(convertView);
                convertView.setTag(binding);
            } else {
                binding = (CountryItemBinding) convertView.getTag();
            }
            if (Objects.nonNull(countries)) {
                // With no countries, the inflated or recycled row is returned without filling.
                if (countries.isEmpty()) return convertView;
                CountryPojo country = (CountryPojo) countries.get(groupPosition);
                binding.flag.setImageDrawable(DrawableLoader.getDrawable(context, CountryUtils.getFlagRes(country.getCountry())));
                binding.name.setText(CountryUtils.getCountryName(country.getCountry()));
                binding.select.setImageDrawable(isExpanded ? DrawableLoader.getDrawable(context, R.drawable.serevr_xiangxia) : DrawableLoader.getDrawable(context, R.drawable.xiangyou_grey));

                ArrayList nodes = country.getUseServerList();
                int nodesSize = nodes.size();
                InRowLoading loading = binding.loading;
                TextView speed = binding.speed;

                // The header speed is that of the first server after sorting with
                // NodeComparator(4); a country with no servers passes SPEED_UNKNOWN, which shows
                // the loading indicator.
                if (nodesSize > 0) {
                    nodes.sort(new NodeComparator(4));
                    NodePojo firstNode = (NodePojo) nodes.get(ZERO);
                    setSpeedText(speed, loading, firstNode.getSpeed());
                } else setSpeedText(speed, loading, ServersActivity.SPEED_UNKNOWN);

            }
        } catch (Exception ignored) {
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setSpeedText(TextView text, InRowLoading load, int speed) {
        // SPEED_UNKNOWN shows the loading indicator in place of a speed
        if (speed == ServersActivity.SPEED_UNKNOWN) {
            text.setVisibility(View.GONE);
            load.setVisibility(View.VISIBLE);
            // Posting loadingRunnable on the indicator's handler starts its animation; the other
            // branch removes the callback before hiding the indicator.
            load.handler.post(load.loadingRunnable);

        } else {
            text.setVisibility(View.VISIBLE);
            load.handler.removeCallbacks(load.loadingRunnable);
            load.setVisibility(View.GONE);

            // Colour bands: 300 or less is good, 301 to 500 is busy, above 500 is bad; so 300
            // shows green-band "300ms" and 301 shows busy.
            text.setText(speed + "ms");
            if (speed <= 300) text.setTextColor(context.getColor(R.color.speed_good));
            if (speed > 300 && speed <= 500) text.setTextColor(context.getColor(R.color.speed_busy));
            if (speed > 500) text.setTextColor(context.getColor(R.color.speed_bad));
        }

    }

}
