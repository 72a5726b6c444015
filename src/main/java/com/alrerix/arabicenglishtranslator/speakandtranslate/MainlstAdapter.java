/*
 * Shows a list of HistoryModel entries as translate_layout cards in a RecyclerView. Binding puts
 * the input and translated text into two TextViews and resolves each side's flag name to a
 * drawable id by name. Six action buttons (copy, share, massanger, message, whatsapp, speaker)
 * forward clicks to the SelectLangInterface set through setClickListener, tagged with a string.
 * The list is read at bind time and for its size, so it must be filled before the adapter is
 * attached.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MainlstAdapter extends RecyclerView.Adapter<MainlstAdapter.Holder> {

    DatabaseHelper dbManager;
    int isfavt;
    /**
     * Held by reference: getItemCount and each bind read this list directly.
     */
    ArrayList<HistoryModel> list;
    Context context;
    ArrayList<FavrouitModel> list2;
    /**
     * Null until setClickListener is called; clicks made while it is null are ignored.
     */
    SelectLangInterface clickListener;
    int f = 0;
    int count = 0;
    int angle = 0;
    int tolng;
    int pos;

    /**
     * The click listener is not part of the constructor; call setClickListener to receive button
     * events.
     */
    public MainlstAdapter(ArrayList<HistoryModel> list,
                          Context context,int isfavt) {
        this.list = list;
        this.context = context;
        this.isfavt = isfavt;

    }

    @NonNull
    @Override
    public MainlstAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.translate_layout, parent, false);
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MainlstAdapter.Holder holder, int position) {
        holder.txt_word.setText(list.get(position).getInputSentence());
        holder.txt_meaning.setText(list.get(position).getTranslatedResult());

       //adding language flag images
       String to_resource_flag = "drawable/" + list.get(position).getFlagNameTo();
       // With a null type, getIdentifier parses the "drawable/<name>" form in the app package and
       // returns 0 when no drawable has that name; a null flag name becomes "drawable/null".
       final int to_resource_flag_id = context.getResources().getIdentifier(to_resource_flag, null, context.getPackageName());

       String from_resource_flag = "drawable/" + list.get(position).getFlagNameFrom();
       final int from_resource_flag_id = context.getResources().getIdentifier(from_resource_flag, null, context.getPackageName());

       // The from-side flag goes in fimg, the left or input flag, and the to-side flag in simg.
       holder.fimg.setImageResource(from_resource_flag_id);
       holder.simg.setImageResource(to_resource_flag_id);


        final String replace = holder.txt_word.getText().toString();
        final String replace1 = holder.txt_meaning.getText().toString();

        dbManager = new DatabaseHelper(context);
        dbManager.open();
        // Nothing here reads it, so it is closed again and no bind leaves a connection open.
        dbManager.close();

        // Every button reports the same position and a final 0, so the receiver can tell them
        // apart only by these exact tags: "copy", "share", "massanger", "message", "whatsapp" and
        // "speaker".
        holder.btnCopyS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the button is clicked, not when the row is
                // bound, so setting it after binding still takes effect.
                if (clickListener != null) {
                    // position is the value from this bind and is refreshed only when the row is
                    // bound again.
                    clickListener.onclick(v, position, "copy", 0);
                }
            }
        });

        holder.btnShareS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onclick(v, position, "share", 0);
                }
            }
        });

        holder.massanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onclick(v, position, "massanger", 0);
                }
            }
        });

        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onclick(v, position, "message", 0);
                }
            }
        });

       holder.whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onclick(v, position, "whatsapp", 0);
                }
            }
        });

    holder.btnSpeakerSecond.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onclick(v, position, "speaker", 0);
            }
        }
    });
    }

    @Override
    public int getItemCount() {
        // A null list throws here; an empty list shows no rows.
        return list.size();
    }

    /**
     * Can be called before or after binding, because each click reads the field at that moment.
     */
    public void setClickListener(SelectLangInterface itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Only ten views are looked up in the constructor: the six action buttons, the two texts and
     * the two flag images. Every other field in the holder stays null.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private CardView relativeLayout;
        private RelativeLayout relativeUpDown;
        private TextView txt_word;
        private TextView txt_meaning;
        private TextView txt_first_language;
        private TextView second_language;
        private ImageView fimg;
        private ImageView btnSpeakerFirst;
        private ImageView btnSpeakerSecond;
        private ImageView imgExpend;
        private ImageView simg;
        private ImageView btnCopyS;
        private ImageView btnShareS;
        private ImageView btnDeleteSecond;
        private ImageView btnStarFirst;
        private ImageView btnStarSecond;
        private ImageView message;
        private ImageView whatsapp;
        private ImageView massanger;
        private TextView textView;
        private LinearLayout linearbuttons;
        private LinearLayout LinearparentId;
        ImageButton btnDelete;
        ImageButton btnSpeakFirst;
        ImageButton speechBtnSecond;
        ImageButton btn_favrouit;

        /**
         * findViewById returns null for any id missing from translate_layout, and that would fail
         * only later in onBindViewHolder.
         */
        public Holder(@NonNull View view) {
            super(view);

            btnShareS =  view.findViewById(R.id.share);
            btnSpeakerSecond =  view.findViewById(R.id.speaker);
            btnCopyS =  view.findViewById(R.id.copy);
            message =  view.findViewById(R.id.message);
            whatsapp =  view.findViewById(R.id.whatsapp);
            massanger =  view.findViewById(R.id.massanger);
            txt_word = view.findViewById(R.id.input_text1);
            txt_meaning = view.findViewById(R.id.translated_text);
            fimg = view.findViewById(R.id.flage_input);
            simg = view.findViewById(R.id.flage_translated);
        }
    }
}
