/*
 * Lets the user pick an exam from a grid and opens ActivitySilde with it. Position 0 starts a
 * randomly built exam. Positions 1 to 11 each load a question list through QuestionLoader and pass
 * it, with a "check" flag of 15, in the shared examIntent. ActivitySilde reads that flag to use
 * the passed list instead of drawing its own. A banner ad is added when SplashActivity.topics has
 * at least two entries. The toolbar's Up arrow closes the screen.
 */
package com.ZenreRo.ThiZenreRoLichSu.ActivityScreenZenreRo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ZenreRo.ThiZenreRoLichSu.R;
import com.ZenreRo.ThiZenreRoLichSu.SplashActivity;
import com.ZenreRo.ThiZenreRoLichSu.adapter.QuestionNumberAdapter;
import com.ZenreRo.ThiZenreRoLichSu.ads.AdManager;
import com.ZenreRo.ThiZenreRoLichSu.model.Question;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ActivityThiZenreRo extends AppCompatActivity {
    GridView gridView;

    QuestionNumberAdapter numberAdapter;
    /**
     * Grid labels in click order: index 0 is the random exam and indexes 1 to 11 are numbered
     * sets, so a label's index is the position the click listener switches on.
     */
    ArrayList<String> numberLabels = new ArrayList<>();

    QuestionLoader questionBank;
    /**
     * Replaced on every numbered tap with the list just loaded; it is kept only so it can be put
     * into examIntent.
     */
    ArrayList<Question> selectedQuestions = new ArrayList<>();
    /**
     * Built once and reused for positions 1 to 11. Each tap calls putExtra with the same keys,
     * which replaces the previous values, so the intent holds only the latest set.
     */
    Intent examIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thi_trac_nghiem);
        Toolbar toolbar = findViewById(R.id.toolba);
        toolbar.setTitle("Thi Trắc Nghiệm Vật Lý");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar was called just above, so the action bar is present here. The home
        // arrow it shows is handled in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Index 0 of topics is passed to MobileAds.initialize and index 1 is used as the ad unit
        // id, so both must exist before either is read.
        if (SplashActivity.topics.size() > 1){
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
                    // The ad container becomes visible only after a banner has loaded. Until then
                    // it keeps the visibility set in the layout.
                    adLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        examIntent = new Intent(getApplicationContext(), ActivitySilde.class);
        gridView = findViewById(R.id.gvbode15cau);
        numberLabels.add("Đề ngẫu nhiên");
        numberLabels.add("1");
        numberLabels.add("2");
        numberLabels.add("3");
        numberLabels.add("4");
        numberLabels.add("5");
        numberLabels.add("6");
        numberLabels.add("7");
        numberLabels.add("8");
        numberLabels.add("9");
        numberLabels.add("10");
        numberLabels.add("11");


        // The same loader serves every numbered tap, and each call returns a new list.
        questionBank = new QuestionLoader(getApplicationContext()); // khoi tạo bank đề mới
        numberAdapter = new QuestionNumberAdapter(getApplicationContext(), numberLabels);
        gridView.setAdapter(numberAdapter); // set bode 15 cau

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switches on the tapped position, which matches the label index in numberLabels.
                switch (position) {
                    case 0: {
                        // Uses a fresh intent with no extras. ActivitySilde then gets its
                        // defaults, "check" 1 and "test" 0, so it takes the loadRandomQuestions
                        // branch and runs a timed exam. Reusing examIntent here would carry
                        // "check" 15 left from an earlier numbered tap.
                        Intent intent = new Intent(getApplicationContext(), ActivitySilde.class);
                        startActivity(intent);
                        break;
                    }
                    case 1: {
                        // Positions 1 to 11 pass 1, 50, 100, 150, 200, 300, 400, 500, 600, 700 and
                        // 800 to loadQuestionsFrom. Apart from that argument, the cases are the
                        // same.
                        selectedQuestions = questionBank.loadQuestionsFrom(1);
                        examIntent.putExtra("mangdethi", selectedQuestions);
                        // ActivitySilde compares "check" with 15 to read the list from
                        // "mangdethi". The "test" extra is never set here, so it defaults to 0 and
                        // the exam runs timed rather than in review mode.
                        examIntent.putExtra("check", 15);
                        // The exam screen is started only inside onAdFinished, so it opens after
                        // AdManager has finished its ad step, not at the moment of the tap.
                        AdManager.getInstance().showAd(new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                // examIntent is read when the callback runs, so it carries
                                // whatever extras it holds at that time.
                                startActivity(examIntent);
                            }
                        });
                        break;
                    }
                    case 2: {
                        selectedQuestions = questionBank.loadQuestionsFrom(50);
                        examIntent.putExtra("mangdethi", selectedQuestions);
                        examIntent.putExtra("check", 15);
                        AdManager.getInstance().showAd(new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                startActivity(examIntent);
                            }
                        });
                        break;
                    }
                    case 3: {
                        selectedQuestions = questionBank.loadQuestionsFrom(100);
                        examIntent.putExtra("mangdethi", selectedQuestions);
                        examIntent.putExtra("check", 15);
                        AdManager.getInstance().showAd(new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                startActivity(examIntent);
                            }
                        });
                        break;
                    }
                    case 4: {
                        selectedQuestions = questionBank.loadQuestionsFrom(150);
                        examIntent.putExtra("mangdethi", selectedQuestions);
                        examIntent.putExtra("check", 15);
                        AdManager.getInstance().showAd(new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                startActivity(examIntent);
                            }
                        });
                        break;
                    }
                    case 5: {
                        selectedQuestions = questionBank.loadQuestionsFrom(200);
                        examIntent.putExtra("mangdethi", selectedQuestions);
                        examIntent.putExtra("check", 15);
                        AdManager.getInstance().showAd(new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                startActivity(examIntent);
                            }
                        });
                        break;
                    }
                    case 6: {
                        selectedQuestions = questionBank.loadQuestionsFrom(300);
                        examIntent.putExtra("mangdethi", selectedQuestions);
                        examIntent.putExtra("check", 15);
                        AdManager.getInstance().showAd(new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                startActivity(examIntent);
                            }
                        });
                        break;
                    }
                    case 7: {
                        selectedQuestions = questionBank.loadQuestionsFrom(400);
                        examIntent.putExtra("mangdethi", selectedQuestions);
                        examIntent.putExtra("check", 15);
                        AdManager.getInstance().showAd(new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                startActivity(examIntent);
                            }
                        });
                        break;
                    }
                    case 8: {
                        selectedQuestions = questionBank.loadQuestionsFrom(500);
                        examIntent.putExtra("mangdethi", selectedQuestions);
                        examIntent.putExtra("check", 15);
                        AdManager.getInstance().showAd(new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                startActivity(examIntent);
                            }
                        });
                        break;
                    }
                    case 9: {
                        selectedQuestions = questionBank.loadQuestionsFrom(600);
                        examIntent.putExtra("mangdethi", selectedQuestions);
                        examIntent.putExtra("check", 15);
                        AdManager.getInstance().showAd(new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                startActivity(examIntent);
                            }
                        });
                        break;
                    }
                    case 10: {
                        selectedQuestions = questionBank.loadQuestionsFrom(700);
                        examIntent.putExtra("mangdethi", selectedQuestions);
                        examIntent.putExtra("check", 15);
                        AdManager.getInstance().showAd(new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                startActivity(examIntent);
                            }
                        });
                        break;
                    }
                    case 11: {
                        selectedQuestions = questionBank.loadQuestionsFrom(800);
                        examIntent.putExtra("mangdethi", selectedQuestions);
                        examIntent.putExtra("check", 15);
                        AdManager.getInstance().showAd(new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                startActivity(examIntent);
                            }
                        });
                        break;
                    }
                    // The grid has exactly twelve labels, positions 0 to 11, so this branch does
                    // nothing for any entry shown.
                    default: {
                        break;
                    }
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's Up arrow arrives as android.R.id.home. It closes this screen instead
            // of handing the item to the default handling.
            case android.R.id.home:
                finish();
                return true;
        }
        // Any other menu item goes to the default AppCompatActivity handling.
        return super.onOptionsItemSelected(item);
    }
}
