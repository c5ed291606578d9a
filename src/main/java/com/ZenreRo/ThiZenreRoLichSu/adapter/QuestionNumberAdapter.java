/*
 * Feeds the exam picker grid with one text cell per label, in list order. The item id equals the
 * position.
 */
package com.ZenreRo.ThiZenreRoLichSu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ZenreRo.ThiZenreRoLichSu.R;

import java.util.ArrayList;

/**
 * Cells of the exam picker: one per label.
 */
public class QuestionNumberAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> labels;

    public QuestionNumberAdapter(Context context, ArrayList<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of item_question_number must be a TextView, because both the recycled view and
        // a fresh inflation are cast to it; any other root throws ClassCastException.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = (TextView) LayoutInflater.from(context).inflate(R.layout.item_question_number, parent, false);
        }
        cell.setText(labels.get(position));
        return cell;
    }
}
