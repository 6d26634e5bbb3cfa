/*
 * Renders a list of Label objects as rows inflated from pager_list, each showing the label's text,
 * and highlights at most one row, the one at selectedPosition, with a gradient background and
 * white text. setSelectedPosition stores the index and calls notifyDataSetChanged, so every
 * visible row is rebuilt with the new highlight.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellania.eKithab.R;

import app.callbacks.Label;

import java.util.ArrayList;

public class PagerListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Label> items;

    private TextView textView;

    /**
     * -1 matches no position, since rows are numbered from 0, so no row is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public PagerListAdapter(Context pContext, ArrayList<Label> labels) {
        this.context = pContext;
        this.items = labels;
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the Label at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so an unselected
        // row always starts from the layout's own colors and the highlight never needs resetting.
        convertView = LayoutInflater.from(context).inflate(R.layout.pager_list, parent, false);
        textView = convertView.findViewById(R.id.items);
        textView.setText(items.get(position).getText());

        // Set background and text colors based on selection
        if (position == selectedPosition) {
            textView.setBackground(context.getResources().getDrawable(R.drawable.gradient_bg));
            textView.setTextColor(Color.WHITE);
        }

        return convertView;
    }
}
