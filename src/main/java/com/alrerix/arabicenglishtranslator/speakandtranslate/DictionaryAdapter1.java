/*
 * Binds each NameModel's English side into a dictionary_row and passes row taps to an ItemClick's
 * onEnglishWordClick with the bound position and word. It uses the same row layout as
 * DictionaryAdapter and DictionaryAdapter3, so a change to that layout affects all three.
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
 * Lists the default English words (Constant.arrayListDictionary1). A tap reports the position and
 * the English word.
 */
public class DictionaryAdapter1 extends RecyclerView.Adapter<DictionaryAdapter1.ViewHolder> {
    Context context;
    ArrayList<NameModel> arrayList;
    ItemClick clickListener;

    public DictionaryAdapter1(Context context, ArrayList<NameModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public DictionaryAdapter1.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dictionary_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DictionaryAdapter1.ViewHolder holder, final int position) {
        // Position and word are fixed at bind time; after the list changes, rows need rebinding
        // for a tap to report the current entry.
        final String word = arrayList.get(position).getWords();
        holder.tv_word.setText(word);

        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing; the field is read at tap time, so
                // setClickListener may come after binding.
                if (clickListener != null) {
                    clickListener.onEnglishWordClick(v, position, word);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setClickListener(ItemClick itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_word;
        LinearLayout main_layout;

        /**
         * tv_dictionary_word and the LinearLayout dictionary_row are looked up once per inflated
         * row and reused on every rebind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_word = itemView.findViewById(R.id.tv_dictionary_word);
            main_layout = itemView.findViewById(R.id.dictionary_row);
        }
    }
}
