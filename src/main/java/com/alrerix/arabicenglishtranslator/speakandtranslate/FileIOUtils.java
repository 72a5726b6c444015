/*
 * Decrypts text bundled in the app's assets for the rest of the program. getData and getOData each
 * name an asset and build a key from a Constant prefix plus a string resource, then pass both to
 * readSttContent. readSttContent reads the whole asset and hands its bytes to decrypt. Every
 * failure ends as an empty string rather than an exception, so callers only ever receive a String.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileIOUtils {
    /**
     * Reads assets/provider.txt; the key is Constant.subjectD followed by the R.string.image text,
     * and together they must come to exactly 16 ASCII bytes.
     */
    public static String getData(Context context) {
        return readSttContent(context, "provider",
                Constant.subjectD + context.getResources().getString(R.string.image));
    }

    /**
     * Same as the three-argument overload below, except the key is built here from
     * Constant.subjectD plus the R.string.app_name text.
     */
    private static String readSttContent(Context context, String assetName) {
        String key = Constant.subjectD + context.getResources().getString(R.string.app_name);
        try {
            InputStream stream = context.getAssets().open(assetName + ".txt");
            byte[] data = new byte[stream.available()];
            stream.read(data);
            stream.close();
            return decrypt(key, data);
        } catch (IOException e) {
            Log.e("File", "File read failed: " + e.toString());
            return "";
        } catch (Exception e) {
            Log.e("File", e.toString());
            return "";
        }
    }

    /**
     * The asset is read into an array sized by available() and decrypted. An IOException, a wrong
     * key or bad padding is logged under tag "File" and returns "", so a caller can't tell a
     * failure from empty plaintext.
     */
    private static String readSttContent(Context context, String assetName, String key) {
        try {
            InputStream stream = context.getAssets().open(assetName + ".txt");
            byte[] data = new byte[stream.available()];
            stream.read(data);
            stream.close();
            return decrypt(key, data);
        } catch (IOException e) {
            Log.e("File", "File read failed: " + e.toString());
            return "";
        } catch (Exception e) {
            Log.e("File", e.toString());
            return "";
        }
    }

    // AES/CBC decryption with a zero IV; the key must be exactly 16 ASCII bytes
    private static String decrypt(String key, byte[] data) throws GeneralSecurityException {
        byte[] bytes = key.getBytes(Charset.forName("US-ASCII"));
        // A key of the wrong length returns "" without throwing, so readSttContent logs nothing in
        // this case.
        if (bytes.length != 16) {
            return "";
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(new byte[16]));
        // The plaintext is decoded as US-ASCII, so any byte outside that range becomes a
        // replacement character.
        return new String(cipher.doFinal(data), Charset.forName("US-ASCII"));
    }

    /**
     * Reads assets/oprovider.txt through the same path, with the key built from Constant.subjectO
     * plus the R.string.about1 text.
     */
    public static String getOData(Context context) {
        return readSttContent(context, "oprovider",
                Constant.subjectO + context.getResources().getString(R.string.about1));
    }

    /**
     * Registers the file at path as a JPEG in external MediaStore images, with the current time as
     * the date taken, using the raw column names datetaken, mime_type and _data.
     */
    private static void addImageToGallery(String path, Context context) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("datetaken", System.currentTimeMillis());
        contentValues.put("mime_type", "image/jpeg");
        contentValues.put("_data", path);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }
}
