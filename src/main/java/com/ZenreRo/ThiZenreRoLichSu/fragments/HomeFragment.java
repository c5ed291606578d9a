/*
 * Builds the home screen: an optional banner ad, an image slider of five captioned pictures, and
 * two buttons that each open a screen. The ad is configured from the first two entries of
 * SplashActivity.topics, and its container is shown only once an ad has loaded. A CountDownTimer
 * created in onCreateView keeps swapping the slider's page transition at random by shuffling the
 * shared sliderTransitions list, and onDestroyView cancels it. Each button asks AdManager to show
 * an ad and starts its activity only from that ad's finished callback.
 */
package com.ZenreRo.ThiZenreRoLichSu.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ZenreRo.ThiZenreRoLichSu.ActivityScreenOnTap.ActivityOnTap;
import com.ZenreRo.ThiZenreRoLichSu.ActivityScreenZenreRo.ActivityThiZenreRo;
import com.ZenreRo.ThiZenreRoLichSu.R;
import com.ZenreRo.ThiZenreRoLichSu.SplashActivity;
import com.ZenreRo.ThiZenreRoLichSu.ads.AdManager;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class HomeFragment extends Fragment {
	private SliderLayout slider;
	/**
	 * Filled with 15 transformers in onCreateView; the timer reorders this list in place on every
	 * tick.
	 */
	ArrayList<SliderLayout.Transformer> sliderTransitions = new ArrayList<>();
	/**
	 * Created and started in onCreateView and cancelled in onDestroyView, so each created view has
	 * one running timer.
	 */
	private CountDownTimer transitionTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_fragment_main, container, false);
		// The block reads entries 0 and 1, so it runs only when topics holds at least two.
		if(SplashActivity.topics.size() > 1) {
			final LinearLayout adContainer = rootView.findViewById(R.id.unitquangcao);
			// Entry 0's value is passed to MobileAds.initialize and entry 1's value becomes the
			// banner's ad unit id.
			MobileAds.initialize(getContext(), SplashActivity.topics.get(0).getValue());
			AdView adView = new AdView(getContext());
			adView.setAdUnitId(SplashActivity.topics.get(1).getValue());
			adView.setAdSize(AdSize.BANNER);
			adContainer.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
			// The container is made visible only from onAdLoaded, so a failed load leaves it in
			// whatever state the layout gives it.
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					adContainer.setVisibility(View.VISIBLE);
				}
			});
		}
		slider = rootView.findViewById(R.id.slider);
		sliderTransitions.add(SliderLayout.Transformer.Fade);
		sliderTransitions.add(SliderLayout.Transformer.DepthPage);
		sliderTransitions.add(SliderLayout.Transformer.FlipPage);
		sliderTransitions.add(SliderLayout.Transformer.ZoomOutSlide);
		sliderTransitions.add(SliderLayout.Transformer.ZoomOut);
		sliderTransitions.add(SliderLayout.Transformer.Accordion);
		sliderTransitions.add(SliderLayout.Transformer.Background2Foreground);
		sliderTransitions.add(SliderLayout.Transformer.CubeIn);
		sliderTransitions.add(SliderLayout.Transformer.Default);
		sliderTransitions.add(SliderLayout.Transformer.FlipHorizontal);
		sliderTransitions.add(SliderLayout.Transformer.RotateDown);
		sliderTransitions.add(SliderLayout.Transformer.RotateUp);
		sliderTransitions.add(SliderLayout.Transformer.Stack);
		sliderTransitions.add(SliderLayout.Transformer.Tablet);
		sliderTransitions.add(SliderLayout.Transformer.ZoomIn);
		// Keys are the caption strings, so two equal captions would collapse into one slide, and
		// HashMap iteration does not follow insertion order, so the slides need not appear as
		// tieude1 to tieude5.
		HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
		file_maps.put(getString(R.string.tieude1), R.drawable.h1);
		file_maps.put(getString(R.string.tieude2), R.drawable.h2);
		file_maps.put(getString(R.string.tieude3), R.drawable.h3);
		file_maps.put(getString(R.string.tieude4), R.drawable.h4);
		file_maps.put(getString(R.string.tieude5), R.drawable.h5);
		for(String name : file_maps.keySet()) {
			TextSliderView textSliderView = new TextSliderView(getActivity());
			textSliderView.description(name).image(file_maps.get(name)).setScaleType(BaseSliderView.ScaleType.CenterCrop);
			// Each slide carries its own caption under the key "extra" in its bundle.
			textSliderView.bundle(new Bundle());
			textSliderView.getBundle().putString("extra", name);
			slider.addSlider(textSliderView);
		}
		// ZoomOut is only the starting transition; the timer's ticks replace it.
		slider.setPresetTransformer(SliderLayout.Transformer.ZoomOut);
		slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		slider.setCustomAnimation(new DescriptionAnimation());
		// Slides advance every 5000 ms while the transition is reshuffled every 4000 ms, so the
		// two schedules drift against each other.
		slider.setDuration(5000);
		// Picks a random transition every tick and restarts itself when finished
		transitionTimer = new CountDownTimer(90000, 4000) {
			@Override
			public void onTick(long l) {
				// A 90000 ms run with 4000 ms ticks gives about 22 transition changes before
				// onFinish restarts the timer. It stops only in onDestroyView.
				Collections.shuffle(sliderTransitions);
				// After a shuffle every entry is equally likely to land at index 1, so this picks
				// a uniformly random transformer; the list always holds at least 15 entries.
				slider.setPresetTransformer(sliderTransitions.get(1));
			}
			@Override
			public void onFinish() {start();}
		}.start();
		final Button button_ontap = rootView.findViewById(R.id.btn_choice1);
		final Button button_thi = rootView.findViewById(R.id.btn_choice2);
		button_ontap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No Intent is built until AdManager calls onAdFinished, so navigation waits on
				// that callback.
				AdManager.getInstance().showAd(new AdManager.AdCallback() {
					@Override
					public void onAdFinished() {
						Intent intent = new Intent(getContext(), ActivityOnTap.class);
						startActivity(intent);
					}
				});
			}
		});
		button_thi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdManager.getInstance().showAd(new AdManager.AdCallback() {
					@Override
					public void onAdFinished() {
						Intent intent = new Intent(getContext(), ActivityThiZenreRo.class);
						startActivity(intent);
					}
				});
			}
		});
		return rootView;
	}

	@Override
	public void onStop() {
		// The slider's stopAutoCycle() is called before the superclass call.
		slider.stopAutoCycle();
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Without this cancel, the self-restarting timer would keep calling setPresetTransformer
		// on the slider after its view is gone.
		transitionTimer.cancel();
		super.onDestroyView();
	}
}
