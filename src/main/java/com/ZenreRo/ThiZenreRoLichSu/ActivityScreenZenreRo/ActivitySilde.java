package com.ZenreRo.ThiZenreRoLichSu.ActivityScreenZenreRo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZenreRo.ThiZenreRoLichSu.R;
import com.ZenreRo.ThiZenreRoLichSu.SplashActivity;
import com.ZenreRo.ThiZenreRoLichSu.adapter.AnswerAdapter;
import com.ZenreRo.ThiZenreRoLichSu.ads.AdManager;
import com.ZenreRo.ThiZenreRoLichSu.model.Question;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Quiz screen with one page per question, used both to take an exam and to review a finished one.
 */
public class ActivitySilde extends AppCompatActivity {
    private ViewPager pager;
    ArrayList<Question> questions;
    QuestionLoader questionBank;
    TextView timerView;
    TextView scoreView; // Điểm số
    ExamTimer timer; // Đồng hồ đếm ngược
    /**
     * Passed to every QuestionFragment the adapter creates, so pages built after this changes get
     * the new mode.
     */
    int mode = 0; // Mô phỏng bài thi: mode = 0; Xem lại bài thi: mode = 1
    int testMode; // Kiểu đề: Đề thi bình thường là 0 -- Xem lại bài thi là 1
    int checkMode;
    TextView checkButton; // Kiểm tra câu trả lời
    private TextView hintView;
    /**
     * Number of questions
     */
    private int questionCount;
    int durationMinutes;
    /**
     * Time left on the countdown, kept with the questions when the screen is recreated
     */
    long millisLeft;

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    /**
     * Grid of all questions. Tapping a cell jumps the pager there, and Finish ends the exam and
     * opens the results screen.
     */
    public void showCheckAnswerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.check_answer_dialog);
        AnswerAdapter adapter = new AnswerAdapter(questions, this);
        GridView listQuestion = dialog.findViewById(R.id.gvLsQuestion);
        listQuestion.setAdapter(adapter);
        listQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pager.setCurrentItem(position);
                dialog.dismiss();
            }
        });
        final Button cancelButton = dialog.findViewById(R.id.btnCancle);
        final Button finishButton = dialog.findViewById(R.id.btnFinish);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop the countdown first so onFinish cannot open a second results screen while
                // the ad is showing.
                timer.cancel();
                AdManager.getInstance().showAd(new AdManager.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        // The results screen gets the same list under "mangcauhoi", including the
                        // answers chosen on this screen.
                        Intent intent = new Intent(ActivitySilde.this, KetQuaThi.class);
                        intent.putExtra("mangcauhoi", questions);
                        startActivity(intent);
                        dialog.dismiss();
                        finish();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Chuyển qua mode ôn tập
     */
    public void enterReviewMode() {
        mode = 1;
        pager.setCurrentItem(0);
        checkButton.setVisibility(View.GONE);
        scoreView.setVisibility(View.VISIBLE);
        // With the timer cancelled, onFinish never fires and never opens a result screen during
        // review.
        timer.cancel();
        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("THÔNG BÁO");
        builder.setMessage("Bạn có chắc chắn muốn thoát ?");
        builder.setPositiveButton("CÓ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel the timer before finishing, or its onFinish could still start the results
                // screen after the user left.
                timer.cancel();
                finish();
            }
        });
        builder.setNegativeButton("KHÔNG", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages that super.onCreate restores read the list at once, so a saved exam is put back
        // first, with the answers chosen so far.
        questions = savedInstanceState == null ? new ArrayList<Question>()
                : (ArrayList<Question>) savedInstanceState.getSerializable("mangcauhoi");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);
        timerView = findViewById(R.id.tvTimer);
        checkButton = findViewById(R.id.tvKiemTra);
        scoreView = findViewById(R.id.tvScore);
        hintView = findViewById(R.id.meo1);
        hintView.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        // The hint view hides itself 7 seconds after the screen is created.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hintView.setVisibility(View.INVISIBLE);
            }
        }, 7000); // 7000 milliseconds = 7 seconds

        // Ad setup only runs when topics holds both index 0 and index 1, which it reads.
        if (SplashActivity.topics.size() > 1) {
            final LinearLayout adLayout = findViewById(R.id.unitquangcao);
            MobileAds.initialize(getApplicationContext(), SplashActivity.topics.get(0).getValue());
            AdView mAdView = new AdView(this);
            mAdView.setAdUnitId(SplashActivity.topics.get(1).getValue());
            mAdView.setAdSize(AdSize.BANNER);
            adLayout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckAnswerDialog();
            }
        });
        Intent intent = getIntent();
        // checkMode 15 means a fixed exam set came in under "mangdethi". Any other value,
        // including the default 1, means a random set.
        checkMode = intent.getIntExtra("check", 1);
        questionBank = new QuestionLoader(this);
        testMode = intent.getIntExtra("test", 0); // Kiểu đề: Đề thi   = 0 -- Xem lại bài thi = 1
        // Priority order: a saved exam, then review (test == 1) wins over checkMode, then a random
        // set, then a passed-in set.
        if (savedInstanceState != null) {
            // Put back above, before super.onCreate.
        } else if (testMode == 1) { // Kiểm tra chế độ hiện tại có phải là xem lại bài thi ?
            Bundle bundle = intent.getExtras(); // Lấy dữ liệu đề thi từ Activity trước đó
            questions = (ArrayList<Question>) bundle.getSerializable("arr_Ques");
        } else if (checkMode != 15) {
            questions = questionBank.loadRandomQuestions();
        } else {
            Bundle bundle = intent.getExtras(); // Lấy dữ liệu đề thi từ Activity trước đó
            questions = (ArrayList<Question>) bundle.getSerializable("mangdethi");
        }
        assert questions != null;
        // The page count is fixed here. The adapter's getCount returns this value and never
        // re-reads the list size.
        questionCount = questions.size();
        pager = findViewById(R.id.pager);
        QuestionPagerAdapter adapter = new QuestionPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setPageTransformer(true, new QuestionPageTransformer());
        // A full exam lasts 50 min, which is 50 * 60 * 1000 = 3,000,000 ms, with a tick every 1000
        // ms.
        durationMinutes = 50; // Thời gian làm bài
        // A recreated screen counts down from the time that was left.
        millisLeft = savedInstanceState == null ? durationMinutes * 60 * 1000 : savedInstanceState.getLong("thoigian");
        timer = new ExamTimer(millisLeft, 1000);
        // The timer starts even in review mode and is cancelled right away by enterReviewMode
        // below.
        timer.start();
        if (testMode == 1) enterReviewMode();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mangcauhoi", questions);
        outState.putLong("thoigian", millisLeft);
    }

    @Override
    protected void onDestroy() {
        // A destroyed screen's countdown must not open the results screen later.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Used to count the exam time
     */
    public class ExamTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        ExamTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onFinish() {
            // Also reached when the time runs out while a dialog is open. The questions are handed
            // on as they stand.
            timerView.setText("00:00");
            timer.cancel();
            Intent intent = new Intent(ActivitySilde.this, KetQuaThi.class);
            intent.putExtra("mangcauhoi", questions);
            startActivity(intent);
            ActivitySilde.this.finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows minutes and the seconds left over. For example, 125,000 ms gives 2 min and 125
            // − 120 = 5 s, shown as "02:05". Minutes are not capped, so 50 min shows "50:00".
            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            timerView.setText(hms);
            millisLeft = millisUntilFinished;
        }
    }

    /**
     * Adapter
     */
    private class QuestionPagerAdapter extends FragmentStatePagerAdapter {
        QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its index into the questions list and the current mode.
            return QuestionFragment.newInstance(position, mode);
        }

        @Override
        public int getCount() {
            // Uses the count saved in onCreate, not the live list size.
            return questionCount;
        }
    }

}
