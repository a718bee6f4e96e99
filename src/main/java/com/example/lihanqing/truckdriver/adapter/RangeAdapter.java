/*
 * Feeds a grid or list with distance values, one TextView per item, and highlights the item at
 * selectedItem. setData and setSelectedItem each call notifyDataSetChanged, so the view redraws
 * right after either change.
 */
package com.example.lihanqing.truckdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lihanqing.truckdriver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 距离范围（公里）
 */
public class RangeAdapter extends BaseAdapter {

    private final Context context;
    private List<String> data = new ArrayList<>();
    /**
     * -1 matches no position, because positions start at 0, so no row is highlighted until
     * setSelectedItem is called.
     */
    private int selectedItem = -1;

    public RangeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        // The caller's list is stored by reference, so later changes to it show only after another
        // notify call; a null list makes getCount throw.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_range, parent, false);
        }
        // Each stored value gets a km suffix, e.g. "500" is shown as "500km".
        view.setText(data.get(position) + "km");
        view.setSelected(position == selectedItem);
        return view;
    }
}
