/*
 * Binds each topic's category text into a row and routes a row tap, with the bound position and
 * the category, to the listener set by setClickListener. The listener is read at tap time, so it
 * can be set before or after the list is shown.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the conversation topics in the same rows as the phrasebook categories. A tap reports the
 * position and the topic name.
 */
public class BasicConvAdapter extends RecyclerView.Adapter<BasicConvAdapter.ViewHolder> {
    Context context;
    ArrayList<BasicConvModel> arrayList;
    boolean isUrdu;
    ItemClickListner clickListener;

    public BasicConvAdapter(Context context, ArrayList<BasicConvModel> arrayList, boolean isUrdu) {
        this.context = context;
        this.arrayList = arrayList;
        this.isUrdu = isUrdu;
    }

    @NonNull
    @Override
    public BasicConvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_recycler_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BasicConvAdapter.ViewHolder holder, final int position) {
        // The position and category are captured at bind time, so after the list changes the rows
        // must be rebound (through a notify call) for a tap to report the current entry.
        final String category = arrayList.get(position).getCategory();
        holder.tv_word.setText(category);

        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before setClickListener has been called are ignored rather than
                // failing.
                if (clickListener != null) {
                    clickListener.onClick(v, position, category);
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

    /**
     * Looks up both views once per inflated row and reuses them on every rebind; the layout must
     * hold tv_categories and a RelativeLayout with id main_layout, or binding fails.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_word;
        RelativeLayout main_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_word = itemView.findViewById(R.id.tv_categories);
            main_layout = itemView.findViewById(R.id.main_layout);
        }
    }
}
