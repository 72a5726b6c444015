/*
 * Binds ModelClass rows into chat_layout items that show input and translated text with their flag
 * images. Each row's action icons, and a tap on the row body, forward the row position and a tag
 * string to the ItemClickListner set through setClickListener; until one is set, taps do nothing.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.annotation.SuppressLint;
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

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {


    /**
     * Static, so constructing any new ChatAdapter replaces the list every instance reads;
     * getItemCount and onBindViewHolder both use it.
     */
    public static ArrayList<ModelClass> mWordsList;
    /**
     * Copy of the list's contents taken at construction; later additions or removals in mList do
     * not reach it, though the ModelClass objects themselves are shared.
     */
    public static ArrayList<ModelClass> mDummyList;
    private Context context;
    private ItemClickListner clickListener;

    public ChatAdapter(Context context, ArrayList<ModelClass> mList) {
        this.context = context;
        this.mWordsList = mList;
        this.mDummyList = new ArrayList<>();
        this.mDummyList.addAll(mList);

    }

    public ChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_layout, parent, false);
        return new ChatAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.input_text.setText(mWordsList.get(position).getInput_text());
        holder.translated_text.setText(mWordsList.get(position).getTranslated_text());
        // The model stores drawable resource ids for the two flags.
        holder.flag_input.setImageResource(mWordsList.get(position).getFlag_input());
        holder.flag_translated.setImageResource(mWordsList.get(position).getFlag_translated());
        holder.share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, position, "share");
                }
            }
        });
        holder.copy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, position, "copy");
                }
            }
        });
        holder.speaker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, position, "speaker");
                }
            }
        });
        holder.whatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, position, "whatsapp");
                }
            }
        });
        holder.message.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, position, "message");
                }
            }
        });
        holder.massenger.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) {
                    // The tag is spelled "massanger", and the receiving listener must match that
                    // exact string.
                    clickListener.onClick(v, position, "massanger");
                }
            }
        });
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) {
                    // A tap on the row body outside the icons sends an empty tag.
                    clickListener.onClick(v, position, "");
                }
            }
        });
    }

    public int getItemCount() {
        return this.mWordsList.size();
    }

    void setClickListener(ItemClickListner itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Looks up each row view once so binding does not repeat findViewById; the ids follow
     * chat_layout, including the mesage, flage_input and massanger spellings.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView input_text, translated_text;
        ImageView flag_input, flag_translated, speaker, copy, share, message, whatsapp, massenger,delete;
        RelativeLayout main_layout;

        ViewHolder(View itemView) {
            super(itemView);
            input_text = itemView.findViewById(R.id.input_text);
            translated_text = itemView.findViewById(R.id.translated_text);
            flag_input = itemView.findViewById(R.id.flage_input);
            flag_translated = itemView.findViewById(R.id.flage_translated);
            speaker = itemView.findViewById(R.id.speaker);
            copy = itemView.findViewById(R.id.copy);
            share = itemView.findViewById(R.id.share);
            message = itemView.findViewById(R.id.mesage);
            whatsapp = itemView.findViewById(R.id.whatsapp);
            massenger = itemView.findViewById(R.id.massanger);
            main_layout = itemView.findViewById(R.id.main_layout);
        }
    }
}
