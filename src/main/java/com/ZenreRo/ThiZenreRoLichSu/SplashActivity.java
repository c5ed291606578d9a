package com.ZenreRo.ThiZenreRoLichSu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.ZenreRo.ThiZenreRoLichSu.fragments.HomeFragment;
import com.ZenreRo.ThiZenreRoLichSu.fragments.PolicyFragment;
import com.ZenreRo.ThiZenreRoLichSu.model.Topic;

import java.util.ArrayList;

/**
 * The launcher: shows the home page, and the privacy policy from the options menu.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Ad settings (entry 0 the app id, entry 1 the banner unit id). No ad service is part of this
     * build, so the list stays empty and every screen skips its ad block.
     */
    public static ArrayList<Topic> topics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mnuPolicy) {
            // On the back stack, so Back returns to the home page.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new PolicyFragment())
                    .addToBackStack(null).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
