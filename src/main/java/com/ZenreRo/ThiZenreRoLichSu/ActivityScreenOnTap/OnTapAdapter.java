/*
 * Feeds the lesson list with three row kinds, chosen by each element's type: a slideshow row for
 * an Integer, a header for a String and a lesson row for a Lesson. items is the caller's own list
 * and is what is displayed. allItems is a copy taken in the constructor, and filter rebuilds items
 * from it after normalising accents. Binding the slideshow row fills it with five captioned images
 * and starts a repeating CountDownTimer that keeps changing the transition effect;
 * cancelSliderTimer stops it. Clicking a lesson highlights it, asks AdManager to show an ad and
 * opens NoiDungOnTap with the lesson's title and content id once the ad flow ends.
 */
package com.ZenreRo.ThiZenreRoLichSu.ActivityScreenOnTap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZenreRo.ThiZenreRoLichSu.ActiNoiDung.NoiDungOnTap;
import com.ZenreRo.ThiZenreRoLichSu.R;
import com.ZenreRo.ThiZenreRoLichSu.ads.AdManager;
import com.ZenreRo.ThiZenreRoLichSu.common.Lesson;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OnTapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> items;
    private Context context;
    /**
     * Pool of slider transition effects that the timer shuffles and picks from. Each bind of the
     * slider row appends 15 effects to it.
     */
    private ArrayList<SliderLayout.Transformer> transformers= new ArrayList<>();

    /**
     * Adapter position of the highlighted row, or NO_POSITION when none is highlighted.
     */
    private int selectedPosition=RecyclerView.NO_POSITION;

    /**
     * The slider row's transition timer. Only one runs, for the row bound last.
     */
    private CountDownTimer sliderTimer;

    /**
     * Full unfiltered list copied once in the constructor. filter always rebuilds items from this
     * copy, so items must be complete before the adapter is created.
     */
    private List<Object> allItems;


    /**
     * Lower-case accented vowel tables used by removeAccents. Upper-case letters match only
     * because the input is lower-cased first.
     */
    private char[] accentsA = {'à','á','ạ','ả','ã','â','ầ','ấ','ậ','ẩ','ẫ','ă','ằ','ắ','ặ','ẳ','ẵ'};
    private char[] accentsE = {'ê','ề','ế','ệ','ể','ễ','è','é','ẹ','ẻ','ẽ'};
    private char[] accentsI = {'ì','í','ị','ỉ','ĩ'};
    private char[] accentsO = {'ò','ó','ọ','ỏ','õ','ô','ồ','ố','ộ','ổ','ỗ','ơ','ờ','ớ','ợ','ở','ỡ'};
    private char[] accentsU = {'ù','ú','ụ','ủ','ũ','ư','ừ','ứ','ự','ử','ữ'};
    private char[] accentsY = {'ỳ','ý','ỵ','ỷ','ỹ'};
    private char[] accentsD = {'đ'};

    public OnTapAdapter(Context context, List<Object> items){
        this.items=items;
        this.context=context;

        allItems = new ArrayList<>();
        allItems.addAll(items);
    }

    // Lower-cases the text and replaces Vietnamese accented letters with their base letter
    private String removeAccents(String input) {
        // Each character is checked against every table. On a match, String.replace swaps all
        // occurrences of that character at once, so later positions already hold the base letter.
        // For example, "Sóng" becomes "sóng" and then "song". Characters in no table, such as
        // spaces or digits, are kept unchanged. Only precomposed letters match; a base letter
        // followed by a combining mark stays as it is.
        String optimized = input.toLowerCase();

        for(int i = 0;i<optimized.length();i++) {
            char c = optimized.charAt(i);
            for ( char cc: this.accentsA) {
                if(cc==c){
                    optimized=optimized.replace(c,'a');
                }
            }
            for ( char cc: this.accentsD) {
                if(cc==c){
                    optimized=optimized.replace(c,'d');
                }
            }
            for ( char cc: this.accentsE) {
                if(cc==c){
                    optimized=optimized.replace(c,'e');
                }
            }
            for ( char cc: this.accentsI) {
                if(cc==c){
                    optimized=optimized.replace(c,'i');
                }
            }
            for ( char cc: this.accentsO) {
                if(cc==c){
                    optimized=optimized.replace(c,'o');
                }
            }
            for ( char cc: this.accentsU) {
                if(cc==c){
                    optimized=optimized.replace(c,'u');
                }
            }
            for ( char cc: this.accentsY) {
                if(cc==c){
                    optimized=optimized.replace(c,'y');
                }
            }
        }
        return optimized;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)){
            case 0:
                final SliderHolder sliderHolder = (SliderHolder) holder;
                transformers.add(SliderLayout.Transformer.Fade);
                transformers.add(SliderLayout.Transformer.DepthPage);
                transformers.add(SliderLayout.Transformer.FlipPage);
                transformers.add(SliderLayout.Transformer.ZoomOutSlide);
                transformers.add(SliderLayout.Transformer.ZoomOut);
                transformers.add(SliderLayout.Transformer.Accordion);
                transformers.add(SliderLayout.Transformer.Background2Foreground);
                transformers.add(SliderLayout.Transformer.CubeIn);
                transformers.add(SliderLayout.Transformer.Default);
                transformers.add(SliderLayout.Transformer.FlipHorizontal);
                transformers.add(SliderLayout.Transformer.RotateDown);
                transformers.add(SliderLayout.Transformer.RotateUp);
                transformers.add(SliderLayout.Transformer.Stack);
                transformers.add(SliderLayout.Transformer.Tablet);
                transformers.add(SliderLayout.Transformer.ZoomIn);

                // Each key is a slide's caption, so two equal caption strings would collapse into
                // one slide. Slides are added in keySet order, which is the HashMap's order rather
                // than the order of the put calls.
                HashMap<String,Integer> url_maps = new HashMap<>();
                url_maps.put(context.getString(R.string.tieude1),R.drawable.h1);
                url_maps.put(context.getString(R.string.tieude2),R.drawable.h2);
                url_maps.put(context.getString(R.string.tieude3),R.drawable.h3);
                url_maps.put(context.getString(R.string.tieude4),R.drawable.h4);
                url_maps.put(context.getString(R.string.tieude5),R.drawable.h5);

                // A rebound row starts over, or its slides would be added a second time.
                sliderHolder.slider.removeAllSliders();
                for(String name : url_maps.keySet()){
                    TextSliderView textSliderView = new TextSliderView(context);

                    textSliderView.description(name).image(url_maps.get(name)).setScaleType(BaseSliderView.ScaleType.CenterCrop);
                    // Each slide carries its own caption under the key "extra" in its bundle.
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle().putString("extra",name);

                    sliderHolder.slider.addSlider(textSliderView);
                }
                sliderHolder.slider.setPresetTransformer(SliderLayout.Transformer.ZoomOut);
                sliderHolder.slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                sliderHolder.slider.setCustomAnimation(new DescriptionAnimation());
                // The slides advance every 5 seconds. The timer below changes the transition
                // effect every 4 seconds over a 90-second run.
                sliderHolder.slider.setDuration(5000);

                // Restarts itself when finished so the transition effect keeps changing, until the
                // row is bound again or the screen is destroyed
                cancelSliderTimer();
                sliderTimer = new CountDownTimer(90000,4000){

                    @Override
                    public void onTick(long millisUntilFinished) {
                        Collections.shuffle(transformers);
                        // After shuffling, index 1 is a random effect from the pool. The pool
                        // always has at least 15 entries by now, so index 1 exists.
                        sliderHolder.slider.setPresetTransformer(transformers.get(1));
                    }

                    @Override
                    public void onFinish() {
                        start();
                    }
                }.start();
                break;
            case 1:
                ItemHolder itemHolder = (ItemHolder) holder;
                Lesson lesson= (Lesson) items.get(position);
                itemHolder.title.setText(lesson.getTitle());
                // Every bound lesson row gets its color set. A recycled view that was tinted goes
                // back to white unless it now holds selectedPosition.
                itemHolder.itemView.setBackgroundColor(selectedPosition == position ? Color.parseColor("#beb1defa") : Color.WHITE);
                // The favourite icon is hidden on every lesson row in this list.
                itemHolder.loveIcon.setVisibility(View.GONE);
                break;
            case 2:
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // A header row shows the String element itself.
                headerHolder.headerText.setText(items.get(position).toString());
                break;

        }
    }
    // Also called by the screen when it is destroyed
    void cancelSliderTimer() {
        // Does nothing if the slider row has never been bound, because sliderTimer is still null.
        if (sliderTimer != null)
            sliderTimer.cancel();
    }

    public void filter(String text) {
        // The query and the titles are normalised the same way. For example, the query "Sóng"
        // becomes "song" and matches any title that normalises to contain "song". An empty query
        // restores every row. A non-empty query keeps only Lesson rows, so the slider and headers
        // disappear.
        text = removeAccents(text.toLowerCase(Locale.getDefault()));
        // items is the same list object the activity built, so clearing it here empties that list
        // too.
        items.clear();
        if (text.length() == 0) {
            items.addAll(allItems);
        } else {
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i) instanceof Lesson) {
                    String tenmon = removeAccents(((Lesson) allItems.get(i)).getTitle().toLowerCase(Locale.getDefault()));
                    if (tenmon.contains(text)) {
                        items.add(allItems.get(i));
                    }
                }
            }
        }
        // Positions can shift arbitrarily after a filter, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Types map to row kinds: Integer is 0, Lesson is 1 and String is 2. Any other type gives
        // -1, which onCreateViewHolder answers with null.
        if (items.get(position) instanceof Integer)
            return 0;
        if (items.get(position) instanceof String)
            return 2;
        if (items.get(position) instanceof Lesson)
            return 1;
        return -1;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        switch (viewType){
            case 0:
                view=inflater.inflate(R.layout.line_slide,parent,false);
                return new SliderHolder(view);
            case 1:
                view=inflater.inflate(R.layout.line_rview,parent,false);
                return new ItemHolder(view);
            case 2:
                view=inflater.inflate(R.layout.line_header,parent,false);
                return new HeaderHolder(view);
            default:return null;
        }
    }
    public class SliderHolder extends RecyclerView.ViewHolder{
        SliderLayout slider;
        SliderHolder(View view){
            super(view);
            slider=view.findViewById(R.id.slider);
        }
    }
    public class HeaderHolder extends RecyclerView.ViewHolder{
        TextView headerText;

        HeaderHolder(View view){
            super(view);
            headerText=view.findViewById(R.id.header_id);
        }

    }
    public class ItemHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView loveIcon;

        ItemHolder(View view){
            super(view);
            title=view.findViewById(R.id.tieude);
            loveIcon=view.findViewById(R.id.love);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row without a position ignores the click.
                    if(getAdapterPosition()==RecyclerView.NO_POSITION)
                        return;

                    // The previously highlighted row is redrawn white first, then the newly
                    // clicked row is redrawn tinted, so only one row stays tinted.
                    OnTapAdapter.this.notifyItemChanged(selectedPosition);
                    selectedPosition=getAdapterPosition();
                    OnTapAdapter.this.notifyItemChanged(selectedPosition);

                    int position=getAdapterPosition();
                    // The cast holds because this listener exists only on ItemHolder rows, and
                    // those are created only for Lesson elements.
                    Lesson lesson= (Lesson) items.get(position);

                    final Intent intent= new Intent(context, NoiDungOnTap.class);
                    intent.putExtra("tieude",lesson.getTitle());
                    intent.putExtra("noidung",lesson.getContentId());

                    // The lesson page opens only from onAdFinished, so navigation waits for the ad
                    // flow to finish.
                    AdManager.getInstance().showAd(new AdManager.AdCallback() {
                        @Override
                        public void onAdFinished() {
                            // context is the application context the activity passed in. Starting
                            // an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });


                }
            });

        }
    }

}
