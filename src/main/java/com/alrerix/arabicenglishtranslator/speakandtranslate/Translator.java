package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Translates one text over HTTP. getTranslation keeps the request and execute runs it: the address
 * template (assets/provider.txt, read once into Constant.dataProvider) is filled with the source
 * code, the target code and the URL-encoded text, in that order, through String.format, e.g.
 * "http://127.0.0.1:8765/translate?sl=%s&tl=%s&q=%s". The reply is a JSON array whose first
 * element lists the translated segments, [[["translated","original",...],...],...]; the segments
 * are joined. Any failure gives an empty string, which the screens show as "No Internet".
 */
public class Translator extends AsyncTask<String, Void, String> {

    private Context context;
    private TranslateListener listener;
    private String text, from, to;

    public Translator(Context context, TranslateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only stores the request; execute("") sends it.
     */
    public void getTranslation(String text, String from, String to) {
        this.text = text;
        this.from = from;
        this.to = to;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            if (Constant.dataProvider.equals(""))
                Constant.dataProvider = FileIOUtils.getData(context);
            String input = URLEncoder.encode(text, "UTF-8");
            String url_provider = String.format(Constant.dataProvider, from, to, input);

            HttpURLConnection connection = (HttpURLConnection) new URL(url_provider).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            StringBuilder reply = new StringBuilder();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    reply.append(line);
                }
                reader.close();
            } finally {
                connection.disconnect();
            }

            // Joins the first field of every segment of the first array.
            JSONArray segments = new JSONArray(reply.toString()).getJSONArray(0);
            StringBuilder translation = new StringBuilder();
            for (int i = 0; i < segments.length(); i++) {
                translation.append(segments.getJSONArray(i).getString(0));
            }
            return translation.toString();
        } catch (Exception e) {
            Log.e("Translator", e.toString());
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onGetTranslation(result);
    }

    public interface TranslateListener {
        void onGetTranslation(String translation);
    }
}
