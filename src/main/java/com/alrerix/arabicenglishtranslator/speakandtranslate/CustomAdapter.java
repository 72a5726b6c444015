package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Shows the language names of the from/to spinners, one row per slot of the array. The screens
 * fill a fixed-size array, so unused slots are null and shown empty.
 */
public class CustomAdapter extends BaseAdapter {
    Context context;
    String[] languages;
    LayoutInflater inflater;

    public CustomAdapter(Context context, String[] languages) {
        this.context = context;
        this.languages = languages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return languages.length;
    }

    @Override
    public Object getItem(int i) {
        return languages[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Also used for the drop-down rows (BaseAdapter's getDropDownView calls it).
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.spinner_item, viewGroup, false);
        }
        TextView names = view.findViewById(R.id.tv_language);
        names.setText(languages[i] == null ? "" : languages[i]);
        return view;
    }
}
