/*
 * Binds CategoriesModel rows to cat_details_layout items showing the Arabic, transliteration and
 * English text. Each bind attaches click handlers that forward the row position and a tag string
 * ("EnglishSpeaker", "ArabicSpeaker", or "" for the whole row) to the single ItemClickListner set
 * through setClickListener. Clicks that happen before a listener is set are dropped by null
 * checks. The list given to the constructor is kept by reference and read for both the item count
 * and binding.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CatDetailsAdapter extends RecyclerView.Adapter<CatDetailsAdapter.ViewHolder> {

    Context context;
    /**
     * Static, so one value is shared by every instance; each constructor call overwrites it with a
     * new snapshot.
     */
    public static ArrayList<CategoriesModel> mDummyList;
    /**
     * Also static: the constructor assigns it, so every instance reads the list from the most
     * recently built adapter.
     */
    public static ArrayList<CategoriesModel> arrayList;
    boolean isUrdu;
    public CatDetailsAdapter(Context context, ArrayList<CategoriesModel> arrayList, boolean isUrdu) {
        this.context = context;
        this.isUrdu = isUrdu;
        this.arrayList = arrayList;
        mDummyList = new ArrayList<>();
        // A separate list holding the same elements, so later additions or removals on the passed
        // list do not reach it.
        mDummyList.addAll(arrayList);
    }

    @NonNull
    @Override
    public CatDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cat_details_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * position is captured as final at bind time; because fresh listeners are set on every bind, a
     * recycled view always reports its current row.
     */
    @Override
    public void onBindViewHolder(@NonNull CatDetailsAdapter.ViewHolder holder, final int position) {

        holder.tv_arabic.setText(arrayList.get(position).getArabic_word());
        holder.tv_transliteration.setText(arrayList.get(position).getTransliteration_word());
        holder.tv_english.setText(arrayList.get(position).getEnglish_ord());

        holder.iv_englishSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener != null)
                    clickListener.onClick(view, position, "EnglishSpeaker");
            }
        });

        holder.iv_arabicSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener != null)
                    clickListener.onClick(view, position, "ArabicSpeaker");
            }
        });



        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty tag marks a tap on the whole row rather than a speaker icon.
                if(clickListener != null)
                    clickListener.onClick(view, position, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, so it matches whatever onBindViewHolder indexes into.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_arabic, tv_english, tv_transliteration;
        ImageView iv_englishSpeaker, iv_urduSpeaker, iv_arabicSpeaker;
        RelativeLayout main_layout;

        /**
         * Each id must exist in cat_details_layout; a missing one leaves its field null and
         * onBindViewHolder fails when it uses it.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_arabic = itemView.findViewById(R.id.tv_arabic);
            tv_transliteration = itemView.findViewById(R.id.tv_transliteration);
            tv_english = itemView.findViewById(R.id.tv_english);
            iv_arabicSpeaker = itemView.findViewById(R.id.iv_arabicSpeaker);
            iv_englishSpeaker = itemView.findViewById(R.id.iv_englishSpeaker);
            main_layout = itemView.findViewById(R.id.main_layout);
        }
    }

    ItemClickListner clickListener;
    /**
     * Keeps one listener; a later call replaces the earlier one.
     */
    public void setClickListener(ItemClickListner Listener) {
        clickListener = Listener;
    }
}
