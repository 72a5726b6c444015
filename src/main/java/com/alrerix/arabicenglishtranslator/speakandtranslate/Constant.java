/*
 * Holds app-wide static state read and written by the screens, namely ad on/off flags, cached
 * provider URL templates and shared lists, alongside small helpers for network checks, centered
 * toasts, clipboard copy and paste, and text sharing. The clipboard and share helpers return early
 * on a null context.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

public class Constant {
    public static int CHECK_TAB;
    public static int CHECK_MIC;
    public static String subjectD = "$DiC$ti@rY&", subjectO = "gO3dOi*qYr$";
    public static String subjectSES = "Aiq@E!JOnw&", subjectSEQ = "@iwso@#y0Y3";
    /**
     * All ad flags start false; CategoryDetailsActivity loads its banner only when mbanner is
     * true.
     */
    public static boolean mbanner = false, mnative = false, msplash = false, mappopen = false;
    public static String dataProvider = "";
    /**
     * URL template used by CategoryDetailsActivity.getAudio, which fills it on first use while it
     * is still empty.
     */
    public static String oProvider = "";
    public static ArrayList<NameModel> arrayListDictionary1 = new ArrayList<>();
    public static ArrayList<NameModel> arrayListDictionary3 = new ArrayList<>();
    public static ArrayList<LanguagesModel> countrylst = new ArrayList<>();
    /**
     * Returns false when the connectivity service is unavailable or there is no active network;
     * otherwise reports whether that network is connected.
     */
    public static boolean isNetworkConnected(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = null;
        if (cm != null) {
            netInfo = cm.getActiveNetworkInfo();
        }
        return netInfo != null && netInfo.isConnected();
    }


    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Centered on screen rather than at the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }



    /**
     * A null context is ignored. label is the clip label and text is the copied content.
     */
    public static void copyText(Context cnt, String label,String text) {
        if (cnt == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) cnt.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(cnt, "Copied!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(cnt, "Error. Please try again!", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Returns the first clip item's text, or "" when the context is null, the clipboard is empty
     * or the clip has no text; the last two cases surface as exceptions that are caught below and
     * shown as a toast.
     */
    public static String getClipboardText(Context cnt) {
        if (cnt == null) {
            return "";
        }
        String clipboardText = "";
        ClipboardManager clipboardManager = (ClipboardManager) cnt.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            if (clipboardManager != null) {
                clipboardText = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
            } else {
                Toast.makeText(cnt, "Copy text first", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(cnt, "Please Copy text first", Toast.LENGTH_SHORT).show();
        }
        return clipboardText;
    }




    /**
     * Opens the system chooser for a plain-text ACTION_SEND intent carrying subject and text; does
     * nothing on a null context.
     */
    public static void share(Context cnt, String subject, String text) {
        if (cnt == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        cnt.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }







}
