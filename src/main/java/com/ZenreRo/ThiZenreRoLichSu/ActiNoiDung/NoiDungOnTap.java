/*
 * Shows one lesson as a local HTML page in a WebView, with the title in a header, an optional
 * banner ad and two zoom buttons. onCreate reads the "noidung" and "tieude" extras from the
 * launching intent. It sets up the ad block, then the WebView settings and client, and loads the
 * asset page last. The progress bar is driven by the WebView client's load callbacks. The field
 * textZoom is shared by both zoom click listeners and the WebSettings.
 */
package com.ZenreRo.ThiZenreRoLichSu.ActiNoiDung;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ZenreRo.ThiZenreRoLichSu.R;
import com.ZenreRo.ThiZenreRoLichSu.SplashActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class NoiDungOnTap extends AppCompatActivity {

    /**
     * Text zoom percentage for the WebView, applied once before loading and again after each zoom
     * click. Each click moves it by 15, so two zoom-in clicks from the start give 270 + 15 + 15 =
     * 300.
     */
    private int textZoom = 270;

    @SuppressLint({"SetJavaScriptEnabled", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noi_dung_on_tap);

        final Intent intent = getIntent();
        // The asset file name without its extension. It is only used in the URL built at the end
        // of onCreate.
        String idFile = intent.getStringExtra("noidung");
        String tieude = intent.getStringExtra("tieude");

        // Ads are set up only when topics has both entries. Index 0 goes to MobileAds.initialize and
        // index 1 is used as the ad unit id.
        if(SplashActivity.topics.size()>1){
            final LinearLayout adLayout = findViewById(R.id.unitquangcao);
            MobileAds.initialize(getApplicationContext(),SplashActivity.topics.get(0).getValue());
            AdView mAdView = new AdView(this);
            mAdView.setAdUnitId(SplashActivity.topics.get(1).getValue());
            mAdView.setAdSize(AdSize.BANNER);
            adLayout.addView(mAdView);

            AdRequest adRequest = new AdRequest.Builder().build();

            mAdView.loadAd(adRequest);

            // The ad row is made visible only from onAdLoaded. Until an ad arrives, the row keeps
            // the visibility its layout gives it.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    adLayout.setVisibility(View.VISIBLE);
                }
            });
        }


        final WebView webView = findViewById(R.id.wvtruyen);
        TextView tv_title = findViewById(R.id.tentieude);
        tv_title.setText(tieude);
        // Selecting the title lets the TextView scroll as a marquee, if its layout sets that
        // ellipsize mode.
        tv_title.setSelected(true);
        ImageView zoomIn = findViewById(R.id.zoomin);
        ImageView zoomOut = findViewById(R.id.zoomout);
        final ProgressBar progressBar = findViewById(R.id.progressdialog);

        final WebSettings settings = webView.getSettings();
        settings.setTextZoom(textZoom);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);

        webView.setWebViewClient(new WebViewClient());
        // The progress bar is shown when a page starts loading and hidden when it finishes or when
        // an error is reported for a request.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

        // Zooming in once from the initial value gives 270 + 15 = 285 percent.
        zoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textZoom = textZoom+ 15;
                settings.setTextZoom(textZoom);
            }
        });
        // Zooming out once from the initial value gives 270 - 15 = 255 percent.
        zoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textZoom = textZoom -15;
                settings.setTextZoom(textZoom);
            }
        });

        webView.loadUrl("file:///android_asset/VatLy/"+ idFile+".html");
        webView.requestFocus();


    }
}
