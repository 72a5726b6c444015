/*
 * Lists category names from CategoriesModel rows in categories_recycler_layout items, and forwards
 * a tap on a row to the registered ItemClickListner with the row position and an empty tag.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {
    Context context;
    /**
     * Static, so a new ContentAdapter replaces the list seen by every instance; mDummyList is a
     * separate copy of the contents taken at construction.
     */
    public static ArrayList<CategoriesModel> arrayList;
    public static ArrayList<CategoriesModel> mDummyList;
    ItemClickListner clickListener;
    boolean isUrdu;

    public ContentAdapter(Context context, ArrayList<CategoriesModel> mList, boolean isUrdu) {
        this.context = context;
        this.isUrdu = isUrdu;
        this.arrayList = mList;
        this.mDummyList = new ArrayList<>();
        this.mDummyList.addAll(mList);
    }

    public ContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_recycler_layout, parent, false);
        return new ContentAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.tv_word.setText(arrayList.get(position).getCategories());


        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tap before setClickListener has been called is ignored.
                if (clickListener != null) {
                    clickListener.onClick(v, position, "");
                }
            }
        });


    }

    public int getItemCount() {
        return this.arrayList.size();
    }

    public void setClickListener(ItemClickListner itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Holds the row's text, card and clickable layout, found once per inflated view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_word;
        CardView card_category;
        RelativeLayout main_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_word = itemView.findViewById(R.id.tv_categories);
            card_category = itemView.findViewById(R.id.card_category);
            main_layout = itemView.findViewById(R.id.main_layout);

        }
    }
}
