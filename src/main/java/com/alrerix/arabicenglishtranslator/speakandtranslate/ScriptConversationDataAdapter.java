/*
 * Shows conversation lines in a RecyclerView as alternating chat bubbles and reports taps to an
 * iSelection listener. Even positions use the left-row layout and odd positions the right-row
 * layout; each bubble shows Arabic, transliteration, the speaker name and English. One row at a
 * time is highlighted, tracked by mSelectedPos, which a tap or resetPosition sets and which every
 * bind compares against. The adapter keeps a reference to the caller's list rather than a copy.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ScriptConversationDataAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<BasicConvModel> mDataList;
    private iSelection mISelection;
    /**
     * -1 means no row is highlighted, since real positions start at 0.
     */
    private int mSelectedPos = -1;

    public ScriptConversationDataAdapter(Context mContext,
                                         ArrayList<BasicConvModel> dataList,
                                         iSelection iSelection) {
        this.mContext = mContext;
        this.mDataList = dataList;
        this.mISelection = iSelection;
    }


    /**
     * Replaces the listener given to the constructor; later taps go to the new one.
     */
    public void setSelectionInterface(iSelection mISelection) {
        this.mISelection = mISelection;
    }

    /**
     * Moves the highlight to position and rebinds every row; passing -1 clears the highlight.
     */
    public void resetPosition(int position) {
        mSelectedPos = position;
        notifyDataSetChanged();
    }

    /**
     * Clears the very list handed to the constructor, so the caller's list is emptied too.
     */
    public void reset() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Alternates 0 and 1 by row: position 4 gives 0, position 5 gives 1.
        return position % 2;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the left layout into a DataItemHolderRightChat and type 1 the right
        // layout into a DataItemHolderLeftChat; onBindViewHolder chooses drawables and colon
        // placement by holder class, so each layout and holder pair must stay matched.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.left_script_conversation_row, parent, false);
            return new DataItemHolderRightChat(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_script_conversation_row, parent, false);
            return new DataItemHolderLeftChat(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DataItemHolderRightChat) {
            DataItemHolderRightChat dataItemUser = (DataItemHolderRightChat) holder;
            dataItemUser.tv_arabic.setText(mDataList.get(position).getArabic());
            dataItemUser.tv_transliteration.setText(mDataList.get(position).getTransliteration());
            // This bubble puts the colon after the speaker name; the other branch puts it before.
            dataItemUser.tv_english_txt.setText(mDataList.get(position).getPerson() + ":");
            dataItemUser.tv_english.setText(mDataList.get(position).getEnglish());
            // Both backgrounds are set on every bind because a recycled holder would otherwise
            // keep the highlight from its previous row.
            if (mSelectedPos == position) {
                dataItemUser.mParent_rl.setBackground(ContextCompat.getDrawable(mContext , R.drawable.chat_bubble_highlight_two));
            }
            else {
                dataItemUser.mParent_rl.setBackground(ContextCompat.getDrawable(mContext,R.drawable.chat_bubble_two));
            }
            // The position captured here is fixed at bind time; notifyDataSetChanged rebinds all
            // rows so the old highlight is removed and the new one drawn before the listener hears
            // of the tap.
            dataItemUser.mParent_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedPos = position;
                    notifyDataSetChanged();
                    // mISelection must have been set, by the constructor or setSelectionInterface,
                    // before any row is tapped.
                    mISelection.onSelected(position, mDataList.get(position));
                }
            });
        } else if (holder instanceof DataItemHolderLeftChat) {
            DataItemHolderLeftChat dataItemHolderLeftChat = (DataItemHolderLeftChat) holder;
            dataItemHolderLeftChat.tv_arabic.setText(mDataList.get(position).getArabic());
            dataItemHolderLeftChat.tv_transliteration.setText(mDataList.get(position).getTransliteration());
            dataItemHolderLeftChat.tv_english_txt.setText(":" + mDataList.get(position).getPerson());
            dataItemHolderLeftChat.tv_english.setText(mDataList.get(position).getEnglish());
           if (mSelectedPos == position) {
                dataItemHolderLeftChat.mParent_rl.setBackground(ContextCompat.getDrawable(mContext , R.drawable.chat_bubble_highlight_one));
            }else{
                dataItemHolderLeftChat.mParent_rl.setBackground(ContextCompat.getDrawable(mContext , R.drawable.chat_bubble_one));
            }
            dataItemHolderLeftChat.mParent_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedPos = position;
                    notifyDataSetChanged();
                    mISelection.onSelected(position, mDataList.get(position));

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Caches the row's views, found once by id, so binding does no lookups.
     */
    static class DataItemHolderRightChat extends RecyclerView.ViewHolder {
        private TextView tv_urdu;
        private TextView tv_arabic;
        private TextView tv_transliteration;
        private TextView tv_english_txt;
        private TextView tv_english;
        private RelativeLayout mParent_rl;
        LinearLayout linearNativeAds;

        DataItemHolderRightChat(View itemView) {
            super(itemView);
            tv_arabic = itemView.findViewById(R.id.tv_arabic);
            tv_transliteration = itemView.findViewById(R.id.tv_transliteration);
            tv_english_txt = itemView.findViewById(R.id.tv_english_txt);
            tv_english = itemView.findViewById(R.id.tv_english);
            mParent_rl = itemView.findViewById(R.id.rl_parent);
        }
    }

    static class DataItemHolderLeftChat extends RecyclerView.ViewHolder {
        private TextView tv_urdu;
        private TextView tv_arabic;
        private TextView tv_transliteration;
        private TextView tv_english_txt;
        private TextView tv_english;
        private RelativeLayout mParent_rl;
        LinearLayout linearNativeAds;



        DataItemHolderLeftChat(View itemView) {
            super(itemView);

            tv_arabic = itemView.findViewById(R.id.tv_arabic);
            tv_transliteration = itemView.findViewById(R.id.tv_transliteration);
            tv_english_txt = itemView.findViewById(R.id.tv_english_txt);
            tv_english = itemView.findViewById(R.id.tv_english);
            mParent_rl = itemView.findViewById(R.id.rl_parent);
        }
    }

    /**
     * Receives the tapped position and its BasicConvModel after the highlight has moved.
     */
    public interface iSelection {
        void onSelected(int position, BasicConvModel basicConvModel);
    }
}
