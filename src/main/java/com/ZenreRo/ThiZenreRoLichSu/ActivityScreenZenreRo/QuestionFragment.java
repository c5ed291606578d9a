/*
 * Shows one question page of the ActivitySilde slider and records the answer picked on it.
 * onCreate gets the question list from the host through getQuestions and reads page and check from
 * the arguments that newInstance stores. onCreateView inflates the layout and binds the views.
 * When check is nonzero, it also locks the options, shows any explanation and marks the correct
 * and chosen answers. onActivityCreated runs after onCreateView: it fills in the question and
 * option texts and attaches listeners that write "A" to "D" into the page's Question.
 */
package com.ZenreRo.ThiZenreRoLichSu.ActivityScreenZenreRo;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ZenreRo.ThiZenreRoLichSu.R;
import com.ZenreRo.ThiZenreRoLichSu.model.Question;

import java.util.ArrayList;

public class QuestionFragment extends Fragment {

    ImageView ivIcon;
    RadioButton radA;
    RadioButton radB;
    RadioButton radC;
    RadioButton radD;
    TextView tvQuestion, tvNum, giaithichthi;

    ArrayList<Question> arr_Ques;
    /**
     * Zero-based index into arr_Ques. The label shows page + 1, so page 0 reads "Câu 1: ".
     */
    public int page;
    /**
     * 0 means answering mode; any other value turns on review mode in onCreateView.
     */
    int check;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arr_Ques = new ArrayList<>();
        // The cast throws ClassCastException unless the fragment is hosted by ActivitySilde.
        ActivitySilde screenSlidePageActivity = (ActivitySilde) getActivity();
        assert screenSlidePageActivity != null;
        arr_Ques = screenSlidePageActivity.getQuestions();
        assert getArguments() != null;
        page = getArguments().getInt("page");
        check = getArguments().getInt("check");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvNum.setText("Câu " + (page + 1) + ": ");
        tvQuestion.setText(arr_Ques.get(page).getQuestion());
        radA.setText(capitalizeFirst(arr_Ques.get(page).getAnswerA()));
        radB.setText(capitalizeFirst(arr_Ques.get(page).getAnswerB()));

        // Options C and D are made visible only when their text is non-empty, so a question with
        // two answers shows just A and B. This also means capitalizeFirst never receives an empty
        // C or D.
        if (!arr_Ques.get(page).getAnswerC().equals("")) {
            radC.setVisibility(View.VISIBLE);
            radC.setText(capitalizeFirst(arr_Ques.get(page).getAnswerC()));
        }
        if (!arr_Ques.get(page).getAnswerD().equals("")) {
            radD.setVisibility(View.VISIBLE);
            radD.setText(capitalizeFirst(arr_Ques.get(page).getAnswerD()));
        }


        // Each listener writes only when its own button turns checked. A callback for a button
        // being unchecked therefore leaves the stored choice alone.
        radA.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radA.isChecked())
                    arr_Ques.get(page).setChosenAnswer("A");
            }
        });
        radB.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radB.isChecked())
                    arr_Ques.get(page).setChosenAnswer("B");
            }
        });
        radC.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radC.isChecked())
                    arr_Ques.get(page).setChosenAnswer("C");
            }
        });
        radD.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radD.isChecked())
                    arr_Ques.get(page).setChosenAnswer("D");
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);

        tvNum = rootView.findViewById(R.id.tvNum);
        tvQuestion = rootView.findViewById(R.id.tvQuestion);
        radA = rootView.findViewById(R.id.radA);
        radB = rootView.findViewById(R.id.radB);
        radC = rootView.findViewById(R.id.radC);
        radD = rootView.findViewById(R.id.radD);
        ivIcon = rootView.findViewById(R.id.ivIcon);
        giaithichthi = rootView.findViewById(R.id.giaithichthi);
        // Review mode. It runs here, before onActivityCreated attaches the listeners, so checking
        // the saved answer in highlightAnswer does not write back through setChosenAnswer.
        if (check != 0) {
            radA.setClickable(false);
            radB.setClickable(false);
            radC.setClickable(false);
            radD.setClickable(false);

            if (!arr_Ques.get(page).getExplanation().equals("")) {
                giaithichthi.setVisibility(View.VISIBLE);
                // The explanation is parsed as HTML, so tags in it are rendered rather than shown
                // as text.
                giaithichthi.setText(Html.fromHtml("Giải thích: " + arr_Ques.get(page).getExplanation()));
            }
            highlightAnswer(arr_Ques.get(page).getChosenAnswer(), arr_Ques.get(page).getCorrectAnswer());
        }
        return rootView;
    }

    /**
     * Arguments go in a Bundle, and onCreate reads them back under the same keys "page" and "check".
     */
    public static QuestionFragment newInstance(int page, int check) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putInt("check", check);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gives the correct option's button a fixed background color and checks the button of the
     * chosen answer. A value outside "A" to "D", such as the empty string of an unanswered
     * question, matches no case, so only the correct answer is marked.
     */
    private void highlightAnswer(String chosenAnswer, String correctAnswer) {

        switch (correctAnswer) {
            case "A":
                radA.setBackgroundColor(Color.parseColor("#460d7c27"));
                break;
            case "B":
                radB.setBackgroundColor(Color.parseColor("#460d7c27"));
                break;
            case "C":
                radC.setBackgroundColor(Color.parseColor("#460d7c27"));
                break;
            case "D":
                radD.setBackgroundColor(Color.parseColor("#460d7c27"));
                break;
        }

        switch (chosenAnswer) {
            case "A":
                radA.setChecked(true);
                break;
            case "B":
                radB.setChecked(true);
                break;
            case "C":
                radC.setChecked(true);
                break;
            case "D":
                radD.setChecked(true);
                break;
        }
    }

    /**
     * Upper-cases only the first character, so "hà nội" becomes "Hà nội". The input needs at least
     * one character, because substring(0, 1) throws on an empty string.
     */
    private String capitalizeFirst(String input) {
        return input.substring(0, 1).toUpperCase() + input.substring(1);
    }




}
