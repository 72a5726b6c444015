package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryUtils {


    public static ArrayList<String> LANGUAGE_CODES = new ArrayList<>();
    public static ArrayList<String> locale_list = new ArrayList<>();
    public static final String LOG_TAG = QueryUtils.class.getName();



    private QueryUtils() {
    }

    public static String oProvider = "";

    /**
     * Builds one LanguagesModel per entry of the bundled languages.json "data" array. The static
     * LANGUAGE_CODES and locale_list are appended to on every call and never cleared, so they stay
     * index-aligned with the result of the first call only.
     */
    public static ArrayList<LanguagesModel> getJsonLanguagesFile(Context mcontext) {

        // Create an empty ArrayList that we can start adding languages to
        ArrayList<LanguagesModel> languagesModels = new ArrayList<>();

        // Parse the bundled languages JSON; a JSONException is shown to the user as a toast.
        try {
            String data = readJSONFromAsset(mcontext);
            // Create a JSONObject from the JSON string
            JSONObject baseJsonObject = new JSONObject(data);

            // Extract the JSONArray associated with the key called "data",
            // which represents the list of languages.
            JSONArray languagesArray = baseJsonObject.getJSONArray("data");


            // A missing or mistyped key stops the loop at that entry, so the list keeps the
            // entries parsed before it.
            for (int i = 0; i < languagesArray.length(); i++) {

                LanguagesModel language = new LanguagesModel();

                // Get a single language at position i within the list of languages
                JSONObject languageObject = languagesArray.getJSONObject(i);



                language.setId(languageObject.getInt("id"));
                language.setCountry_code(languageObject.getString("country_code"));
                language.setLanguage(languageObject.getString("language"));
                language.setLanguage_code(languageObject.getString("language_code"));
                language.setFlag(languageObject.getString("flag"));



               languagesModels.add(language);
                LANGUAGE_CODES.add(languageObject.getString("language_code"));
                // Each locale is built as language_code + "-" + country_code, for example "ar" and
                // "SA" give "ar-SA".
                locale_list.add(languagesModels.get(i).getLanguage_code()+"-"+languagesModels.get(i).getCountry_code());
            }


        } catch (JSONException ex) {
            // The toast needs a Context that can show UI, and the method still returns the partial
            // list.
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_SHORT).show();
        }


        // Return the list of languages
        return languagesModels;
    }


    /**
     * Returns the whole asset decoded as UTF-8, or null if it cannot be opened or read.
     */
    public static String readJSONFromAsset(Context mcontext) {
        String json = null;
        try {
            InputStream is = mcontext.getAssets().open("languages.json");
            // The buffer is sized from available(), and a single read() fills it.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }



    public static String subjectO = "gO3dOi*qYr$";
    public static String subjectD = "$DiC$ti@rY&";






}
