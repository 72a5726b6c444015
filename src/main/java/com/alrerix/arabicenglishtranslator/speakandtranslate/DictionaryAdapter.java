/*
 * Binds one side of each NameModel into a dictionary_row and forwards row taps, with the bound
 * position and the exact text shown, to the listener from setClickListener. The list is held by
 * reference, so a caller that refills it must notify the adapter before the rows and the count
 * change.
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
 * Lists dictionary search results and favorites. isArabic 0 shows each word's English side, any
 * other value its Arabic meaning. A tap reports the position and the shown text.
 */
public class DictionaryAdapter extends RecyclerView.Adapter<DictionaryAdapter.ViewHolder> {
    Context context;
    ArrayList<NameModel> arrayList;
    int isArabic;
    ItemClickListner clickListener;

    public DictionaryAdapter(Context context, ArrayList<NameModel> arrayList, int isArabic) {
        this.context = context;
        this.arrayList = arrayList;
        this.isArabic = isArabic;
    }

    @NonNull
    @Override
    public DictionaryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dictionary_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DictionaryAdapter.ViewHolder holder, final int position) {
        // Example: with isArabic 1, a word whose words is "book" shows and reports its meaning,
        // not "book"; only the value 0 picks the English side.
        final String word;
        if (isArabic == 0) {
            word = arrayList.get(position).getWords();
        } else {
            word = arrayList.get(position).getMeaning();
        }
        holder.tv_word.setText(word);

        // The click reads clickListener when tapped, so a listener set after binding still
        // receives taps, and with none set a tap does nothing.
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, position, word);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setClickListener(ItemClickListner itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_word;
        LinearLayout main_layout;

        /**
         * The row layout must hold tv_dictionary_word and a LinearLayout with id dictionary_row; a
         * view of another type under that id fails at this assignment.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_word = itemView.findViewById(R.id.tv_dictionary_word);
            main_layout = itemView.findViewById(R.id.dictionary_row);
        }
    }
}
