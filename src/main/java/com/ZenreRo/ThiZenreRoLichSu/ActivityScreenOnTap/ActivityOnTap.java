/*
 * Lists physics review lessons grouped under seven topic headers in a one-column RecyclerView,
 * with a toolbar search box and an optional banner ad. onCreate builds one mixed list: an Integer
 * first, then each header string followed by the Lesson objects OnThiDbHelper returns for that
 * topic. It hands this list to OnTapAdapter, which chooses each row's kind by the element's type.
 * Every query change and submit in the search box calls adapter.filter. onDestroy stops the
 * adapter's slider timer, and the toolbar's up arrow closes the screen.
 */
package com.ZenreRo.ThiZenreRoLichSu.ActivityScreenOnTap;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ZenreRo.ThiZenreRoLichSu.R;
import com.ZenreRo.ThiZenreRoLichSu.SplashActivity;
import com.ZenreRo.ThiZenreRoLichSu.database.OnThiDbHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class ActivityOnTap extends AppCompatActivity {
    RecyclerView recyclerView;
    OnTapAdapter adapter;

    /**
     * Element types decide the row kinds: Integer is the slider row, String is a header and Lesson
     * is a lesson row. The adapter receives this same list object and clears and refills it when
     * filtering.
     */
    private List<Object> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_tap);
        recyclerView = findViewById(R.id.rvdanhsach);

        Toolbar toolbar = findViewById(R.id.toolba);
        toolbar.setTitle("Ôn Tập Vật Lý");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The banner is created in code and added into the unitquangcao row. That row is set
        // visible from onAdLoaded, so a failed load never reveals it.
        if(SplashActivity.topics.size()>1){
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


        final OnThiDbHelper dbHelper = new OnThiDbHelper(getApplicationContext());

        // Putting the Integer first makes position 0 the slider row. Only its type is read, never
        // its value.
        items.add(0);
        // Header order here is display order. Each header is followed by the lessons getLessons
        // returns for the id string after it. The adapter snapshots this list when it is built, so
        // entries added later would be lost on the first filter.
        items.add("Dao động điều hoà");
        items.addAll(dbHelper.getLessons("1"));
        items.add("Sóng cơ và sóng âm");
        items.addAll(dbHelper.getLessons("9"));

        items.add("Dao động và sóng điện từ");
        items.addAll(dbHelper.getLessons("15"));

        items.add("Dòng điện xoay chiều");
        items.addAll(dbHelper.getLessons("19"));

        items.add("Sóng ánh sáng");
        items.addAll(dbHelper.getLessons("30"));

        items.add("Lượng tử ánh sáng");
        items.addAll(dbHelper.getLessons("37"));

        items.add("Hạt nhân nguyên tử");
        items.addAll(dbHelper.getLessons("42"));

        // A span count of 1 lays rows out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),1);
        adapter= new OnTapAdapter(getApplicationContext(),items);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The slider timer restarts itself whenever it finishes, so it has to be cancelled here.
        // adapter is always set in onCreate before this runs.
        adapter.cancelSliderTimer();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.seach,menu);
        MenuItem searchItem = menu.findItem(R.id.mnuSeach);
        SearchView searchView = (SearchView) searchItem.getActionView();
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHint(getString(R.string.search));
        searchEditText.setHintTextColor(Color.LTGRAY);
        // Both callbacks filter on every keystroke and on submit. Returning false leaves the
        // SearchView's own handling of the event in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                adapter.filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                adapter.filter(s);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow, enabled in onCreate, just finishes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:return super.onOptionsItemSelected(item);
        }

    }
}
