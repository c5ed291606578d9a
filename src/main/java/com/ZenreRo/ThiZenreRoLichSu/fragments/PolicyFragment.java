/*
 * Shows the same optional banner ad as the home screen, driven by the first two entries of
 * SplashActivity.topics, above a WebView. The WebView loads a privacy policy page bundled in the
 * app's assets, with JavaScript and on-screen zoom controls enabled.
 */
package com.ZenreRo.ThiZenreRoLichSu.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ZenreRo.ThiZenreRoLichSu.R;
import com.ZenreRo.ThiZenreRoLichSu.SplashActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class PolicyFragment extends Fragment {
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_policy, container, false);
		// Entries 0 and 1 are read below, so topics must hold at least two for the ad to be set
		// up.
		if(SplashActivity.topics.size() > 1) {
			final LinearLayout adContainer = rootView.findViewById(R.id.unitquangcao);
			MobileAds.initialize(getContext(), SplashActivity.topics.get(0).getValue());
			AdView adView = new AdView(getContext());
			adView.setAdUnitId(SplashActivity.topics.get(1).getValue());
			adView.setAdSize(AdSize.BANNER);
			adContainer.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					adContainer.setVisibility(View.VISIBLE);
				}
			});
		}
		WebView wv = rootView.findViewById(R.id.policy);
		WebSettings set = wv.getSettings();
		// JavaScript is switched on for the bundled page; the SetJavaScriptEnabled lint warning is
		// suppressed on the method.
		set.setJavaScriptEnabled(true);
		set.setDisplayZoomControls(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
		// to another app.
		wv.setWebViewClient(new WebViewClient());
		// The page is read from the APK's assets folder, so it loads without network access.
		wv.loadUrl("file:///android_asset/privacy_policy/privacy_policy.html");
		return rootView;
	}
}
