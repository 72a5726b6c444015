/*
 * Binds each NameModel's Arabic side (its meaning) into a dictionary_row and passes row taps to an
 * ItemClick1's onArabicWordClick with the bound position and that text. The list is held by
 * reference, so the caller must notify the adapter after changing it for the rows and the count to
 * follow.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the default Arabic words (Constant.arrayListDictionary3) by their Arabic side. A tap
 * reports the position and the Arabic word.
 */
public class DictionaryAdapter3 extends RecyclerView.Adapter<DictionaryAdapter3.ViewHolder> {
    Context context;
    ArrayList<NameModel> arrayList;
    ItemClick1 clickListener;

    public DictionaryAdapter3(Context context, ArrayList<NameModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public DictionaryAdapter3.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dictionary_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DictionaryAdapter3.ViewHolder holder, final int position) {
        // A null meaning shows an empty row, and that null is still passed to the listener on a
        // tap.
        final String word = arrayList.get(position).getMeaning();
        holder.tv_word.setText(word);

        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setClickListener are dropped; the listener is read when tapped, not
                // when bound.
                if (clickListener != null) {
                    clickListener.onArabicWordClick(v, position, word);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setClickListener(ItemClick1 itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_word;
        LinearLayout main_layout;

        /**
         * Both views are found once per inflated row; dictionary_row must be a LinearLayout in the
         * layout, or this assignment throws.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_word = itemView.findViewById(R.id.tv_dictionary_word);
            main_layout = itemView.findViewById(R.id.dictionary_row);
        }
    }
}
