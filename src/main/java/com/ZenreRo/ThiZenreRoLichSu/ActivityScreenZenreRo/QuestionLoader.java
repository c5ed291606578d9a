/*
 * Builds lists of Question objects from the TNVatLy table, which it opens through the TNDbHelper
 * singleton. One method draws 40 random rows and the other reads a block of 40 consecutive ids.
 * Both map columns 0 to 6 into the constructor and pass empty strings for the last three
 * arguments. Both close the cursor before returning.
 */
package com.ZenreRo.ThiZenreRoLichSu.ActivityScreenZenreRo;

import android.content.Context;
import android.database.Cursor;

import com.ZenreRo.ThiZenreRoLichSu.database.TNDbHelper;
import com.ZenreRo.ThiZenreRoLichSu.model.Question;

import java.util.ArrayList;

class QuestionLoader {
    private Context context;


    QuestionLoader(Context context) {
        this.context = context;
    }


    ArrayList<Question> loadRandomQuestions() {
        ArrayList<Question> questions = new ArrayList<>(); //câu hỏi
        TNDbHelper tnDbHelper = TNDbHelper.getInstance(context);
        // ORDER BY random() with limit 40 gives up to 40 distinct rows in random order.
        Cursor mang_ques;
        // lấy câu hỏi random từ csdl
        mang_ques = tnDbHelper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER")
                .rawQuery("SELECT * FROM TNVatLy ORDER BY random() limit 40", null);
        // The do-while reads the row at the current position before moving on, so each row becomes
        // one Question in cursor order.
        mang_ques.moveToFirst();
        do {
            Question question = new Question(mang_ques.getInt(0), mang_ques.getString(1),
                    mang_ques.getString(2), mang_ques.getString(3),
                    mang_ques.getString(4), mang_ques.getString(5),
                    mang_ques.getString(6),"","","");
            questions.add(question);
        }
        while (mang_ques.moveToNext());
        mang_ques.close();
        return questions;
    }

    ArrayList<Question> loadQuestionsFrom(int startIndex) {
        ArrayList<Question> questions = new ArrayList<>(); //câu hỏi
        TNDbHelper tnDbHelper = TNDbHelper.getInstance(context);
        // The half-open range covers ids startIndex to startIndex + 39, so startIndex 41 selects
        // ids 41 to 80. Any missing id in that range yields fewer than 40 questions.
        Cursor mang_ques;
        // lấy 40 câu hỏi liên tiếp từ csdl
        mang_ques = tnDbHelper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER")
                .rawQuery("SELECT * FROM TNVatLy Where _id >=" + startIndex + " AND _id <" + (startIndex + 40), null);
        mang_ques.moveToFirst();
        do {
            Question question = new Question(mang_ques.getInt(0), mang_ques.getString(1),
                    mang_ques.getString(2), mang_ques.getString(3),
                    mang_ques.getString(4), mang_ques.getString(5),
                    mang_ques.getString(6),"","","");
            questions.add(question);
        }
        while (mang_ques.moveToNext());
        mang_ques.close();
        return questions;
    }

}
