/*
 * Shows the outcome of a finished quiz: it takes the Question list sent in the "mangcauhoi" extra
 * and counts unanswered, correct and wrong answers. It shows the counts as text and as a pie
 * chart, together with a pass or fail message and sound. onCreate runs everything in order: the
 * optional banner ad, reading the list, binding views, counting, and then filling in the views,
 * buttons and chart. Both buttons open ActivitySilde with the list and finish this screen. The
 * MediaPlayer made in onCreate is stopped in onStop and onBackPressed and released in onDestroy.
 */
package com.ZenreRo.ThiZenreRoLichSu.ActivityScreenZenreRo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZenreRo.ThiZenreRoLichSu.R;
import com.ZenreRo.ThiZenreRoLichSu.SplashActivity;
import com.ZenreRo.ThiZenreRoLichSu.model.Question;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class KetQuaThi extends AppCompatActivity {
    TextView tvTrue;
    TextView tvFalse;
    TextView tvNotAnswered;
    TextView tvTotalPoint;
    Button btnAgain;
    Button btnSaveScore;
    MediaPlayer mediaPlayer;
    /**
     * onCreate replaces this with the list from the intent. Both buttons hand on this same list,
     * so clearAnswers changes what the next screen receives.
     */
    ArrayList<Question> arr_Ques = new ArrayList<>();

    /**
     * Only countResults changes the three counters, and it only adds to them and never resets
     * them. It therefore has to run once per list, or the totals are counted twice.
     */
    int countNotAns = 0;// Cau khong tra loi.
    int countTrueAns = 0; // Cau tra loi dung .
    int countFalseAns = 0; // Cau tra loi sai.

    /**
     * Blanks every chosen answer in place. countResults reads an empty string as unanswered, so a
     * retry starts with every question unanswered.
     */
    public void clearAnswers() {
        for (int i = 0; i < arr_Ques.size(); i++) {
            arr_Ques.get(i).setChosenAnswer("");
        }
    }

    /**
     * Puts each question into exactly one counter. Chosen answers must be non-null, because equals
     * is called on them. With chosen answers "B", "" and "C" against correct answers "B", "A" and
     * "B", the result is one correct, one unanswered and one wrong.
     */
    public void countResults() {
        for (int i = 0; i < arr_Ques.size(); i++) {

            String MyAnswer = arr_Ques.get(i).getChosenAnswer(); // luu dap an da chon
            String TrueAnswer = arr_Ques.get(i).getCorrectAnswer(); // luu dap an dung

            // The blank check runs first, so an unanswered question is never compared with the
            // correct answer and counted as wrong.
            if (arr_Ques.get(i).getChosenAnswer().equals("")) {
                countNotAns++;

            } else if (MyAnswer.equals(TrueAnswer)) {
                countTrueAns++;
            } else {
                countFalseAns++;
            }
        }
    }

    /**
     * Must run after setContentView, because findViewById looks up views in the layout set there;
     * before that the fields would stay null.
     */
    public void bindViews() {
        tvFalse = findViewById(R.id.tvFalse);
        tvTrue = findViewById(R.id.tvTrue);
        tvNotAnswered = findViewById(R.id.tvNotAns);
        tvTotalPoint = findViewById(R.id.tvTotalPoint);
        btnAgain = findViewById(R.id.btnAgain);
        btnSaveScore = findViewById(R.id.btnSaveScore);
    }


    /**
     * Stops the result sound when the user leaves with Back. It relies on onCreate having created
     * mediaPlayer.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mediaPlayer.stop();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tinh_diem);
        PieChart pieChart = findViewById(R.id.chart);
        pieChart.setUsePercentValues(true);
        //loadquangcao
        if (SplashActivity.topics.size() > 1) {
            final LinearLayout linearLayout = findViewById(R.id.unitquangcao);
            MobileAds.initialize(getApplicationContext(), SplashActivity.topics.get(0).getValue());
            AdView adView = new AdView(this);
            adView.setAdUnitId(SplashActivity.topics.get(1).getValue());
            adView.setAdSize(AdSize.BANNER);
            linearLayout.addView(adView);
            AdRequest re = new AdRequest.Builder().build();
            adView.loadAd(re);
            // The container is set VISIBLE only once an ad has loaded, so a failed load leaves its
            // visibility as the layout defines it.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    linearLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        assert extras != null;

        // Unchecked cast: the extra must be a serializable list of Question, and extras must be
        // non-null for this call to succeed.
        arr_Ques = (ArrayList<Question>) extras.getSerializable("mangcauhoi");

        bindViews();

        // Counting has to finish before the text views and chart entries below read the counters.
        countResults();

        tvNotAnswered.setText(countNotAns + " Câu");
        tvFalse.setText(countFalseAns + " Câu");
        tvTrue.setText(countTrueAns + " Câu");

        // animation num points
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
        tvTotalPoint.startAnimation(scaleAnimation);

        // The pass mark is 20 correct answers. For example, 20 correct out of 40 passes and 19
        // fails. mediaPlayer is assigned in both branches, and onStop, onBackPressed and onDestroy
        // rely on that.
        if (countTrueAns >= 20) {
            mediaPlayer = MediaPlayer.create(this, R.raw.dung);
            mediaPlayer.start();
            mediaPlayer.setVolume(0.2f, 0.2f);
            tvTotalPoint.setText("Chúc mừng\nBạn Đã Đỗ");
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw.sai);
            mediaPlayer.start();
            mediaPlayer.setVolume(0.2f, 0.2f);
            tvTotalPoint.setText("Rất tiếc\nBạn Đã Trượt");
        }

        // Retry: the answers are cleared before the list is sent under "mangdethi" with check 15.
        // finish removes this screen, so Back from the next screen does not return here.
        btnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAnswers();
                Intent intent = new Intent(KetQuaThi.this, ActivitySilde.class);
                intent.putExtra("mangdethi", arr_Ques);
                intent.putExtra("check", 15);
                startActivity(intent);
                KetQuaThi.this.finish();
            }
        });

        // Sends the list with the chosen answers kept, under the key "arr_Ques" with "test" set to
        // 1, and closes this screen.
        btnSaveScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KetQuaThi.this, ActivitySilde.class);
                intent.putExtra("arr_Ques", arr_Ques);
                intent.putExtra("test", 1);
                startActivity(intent);
                KetQuaThi.this.finish();
            }
        });

        ArrayList<Entry> yEntrys = new ArrayList<>();
        ArrayList<String> xEntrys = new ArrayList<>();

        // The x-indices 0, 1 and 2 pair each count with the label at the same position in xEntrys,
        // and onValueSelected relies on the same order. With setUsePercentValues on, counts of 25,
        // 10 and 5 show as 62.5 %, 25 % and 12.5 %.
        yEntrys.add(new Entry(countTrueAns, 0));
        yEntrys.add(new Entry(countFalseAns, 1));
        yEntrys.add(new Entry(countNotAns, 2));

        PieDataSet pieDataSet = new PieDataSet(yEntrys, "");
        xEntrys.add("Câu Đúng");
        xEntrys.add("Câu Sai");
        xEntrys.add("Câu Chưa Trả Lời ");


        //Next - Dispaly values on pieChart:
        PieData pieData = new PieData(xEntrys, pieDataSet);
        PercentFormatter percentFormatter = new PercentFormatter();
        pieData.setValueFormatter(percentFormatter);//set % in piechart
        pieChart.setData(pieData);
        pieChart.setDescription("Biểu đồ kết quả !");
        pieChart.setDrawHoleEnabled(false);

        //Next - Adding colors for each section(setting) of the chart:
        pieDataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        //Next - (Optional) Text format: (color. size, italic, etc) :
        pieData.setValueTextSize(16f);
        pieData.setValueTextColor(Color.WHITE);
        pieData.setValueTypeface(Typeface.SERIF);

        // Both axes animate over 1400 ms.
        pieChart.animateXY(1400, 1400);

        //Next - Show the count of the section selected by user:
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int i, Highlight highlight) {

                if (e.getXIndex() == 0) {
                    Toast.makeText(getApplicationContext(), "Số câu đúng: " + e.getVal(), Toast.LENGTH_LONG).show();

                } else if (e.getXIndex() == 1) {
                    Toast.makeText(getApplicationContext(), "Số câu sai: " + e.getVal(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Số câu chưa trả lời: " + e.getVal(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    @Override
    protected void onStop() {
        // Stops playback whenever the screen leaves view. Nothing restarts the player if the
        // screen comes back.
        mediaPlayer.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Frees the player that onStop has stopped.
        mediaPlayer.release();
        super.onDestroy();
    }
}
