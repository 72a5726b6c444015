package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

/**
 * The home: the translation and dictionary tabs in a pager, and the buttons that open the other
 * screens. It starts the shared speech engine with the application context, which the phrasebook,
 * conversation and details screens use without starting it.
 */
public class MainActivity extends AppCompatActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextToSpeechHelper.getInstance().initialize(getApplicationContext());
        TextToSpeechHelper.getInstance().initializeTts(new TextToSpeechHelper.iTtsListener() {
            @Override
            public void onInitialized() {
            }

            @Override
            public void onInitializationError() {
            }
        });

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabAdapter(this, getSupportFragmentManager(), 2));
        findViewById(R.id.tab_translate).setOnClickListener(v -> viewPager.setCurrentItem(0));
        findViewById(R.id.tab_dictionary).setOnClickListener(v -> viewPager.setCurrentItem(1));

        findViewById(R.id.btn_translator).setOnClickListener(v -> startActivity(new Intent(this, TranslatorActivity.class)));
        findViewById(R.id.btn_dictionary).setOnClickListener(v -> startActivity(new Intent(this, ChatActivity.class)));
        findViewById(R.id.btn_phrasebook).setOnClickListener(v -> startActivity(new Intent(this, CategoriesActivity.class)));
        findViewById(R.id.btn_conversation).setOnClickListener(v -> startActivity(new Intent(this, SpeakingAtivity.class)));
        findViewById(R.id.btn_favorite).setOnClickListener(v -> startActivity(new Intent(this, FavoriteActivity.class)));
    }
}
