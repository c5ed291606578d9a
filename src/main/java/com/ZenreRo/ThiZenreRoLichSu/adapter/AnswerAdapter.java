/*
 * Feeds the answer check grid from the exam's question list, one cell per question. Each cell
 * shows the question's 1-based number beside the answer letter stored on that question. Cells read
 * the list on every bind, so a letter chosen after the grid was built shows the next time the cell
 * is drawn.
 */
package com.ZenreRo.ThiZenreRoLichSu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ZenreRo.ThiZenreRoLichSu.R;
import com.ZenreRo.ThiZenreRoLichSu.model.Question;

import java.util.ArrayList;

/**
 * Cells of the answer check dialog: the question number and the letter chosen for it.
 */
public class AnswerAdapter extends BaseAdapter {
    private ArrayList<Question> questions;
    private Context context;

    public AnswerAdapter(ArrayList<Question> questions, Context context) {
        this.questions = questions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; both texts are set on every call, so no stale value
        // survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_answer, parent, false);
        }
        TextView tvNumAns = convertView.findViewById(R.id.tvNumAns);
        TextView tvAnswer = convertView.findViewById(R.id.tvAnswer);
        tvNumAns.setText("Câu " + (position + 1));
        tvAnswer.setText(questions.get(position).getChosenAnswer());
        return convertView;
    }
}
