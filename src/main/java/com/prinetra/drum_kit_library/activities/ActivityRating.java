/*
 * A rating prompt with three choices, and each one closes it. Rate stores -1 under
 * KEY_RATING_COUNT in PREF_SETTINGS, then opens this app's store page. "No more" stores the same
 * -1 without opening anything, and "not now" leaves the setting unchanged.
 */
package com.prinetra.drum_kit_library.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.engine.core.App;

public class ActivityRating extends DialogActivity implements View.OnClickListener {

    Button btn_rating;
    Button btn_no_more;
    Button btn_no_now;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(App.getInstance().getEngine().getResIdentifier("activity_rating", "layout"));
        initBg();

        btn_rating = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("rating_btn_rating", "id"));
        btn_no_more = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("rating_btn_no_more", "id"));
        btn_no_now = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("rating_btn_no_now", "id"));
        btn_rating.setOnClickListener(this);
        btn_no_now.setOnClickListener(this);
        btn_no_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_rating) {
            // Переход на страницу приложения в маркете
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The package name comes from the engine's context, so the link points to whichever
            // app hosts this library.
            String market_app_link = "market://details?id=" + App.getInstance().getEngine().getContext().getPackageName();
            intent.setData(Uri.parse(market_app_link));

            // Установка rating
            SharedPreferences sp = getSharedPreferences(CommonDrumsScreen.PREF_SETTINGS, MODE_PRIVATE);
            // commit writes at once and returns false on failure, which is thrown. The value is
            // saved before the store is opened, so it holds even when no store app handles the
            // link.
            if (!sp.edit().putInt(CommonDrumsScreen.KEY_RATING_COUNT, -1).commit()) {
                throw new RuntimeException("Не закоммитилось");
            }
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No store app on the device: there is no page to open.
            }
        } else if (v == btn_no_more) {
            SharedPreferences sp = getSharedPreferences(CommonDrumsScreen.PREF_SETTINGS, MODE_PRIVATE);
            // Same stored value as rating, without opening the store.
            if (!sp.edit().putInt(CommonDrumsScreen.KEY_RATING_COUNT, -1).commit()) {
                throw new RuntimeException("Не закоммитилось");
            }
        } else if (v == btn_no_now) {

        } else {
            throw new RuntimeException("Неизвестный v = " + v.toString());
        }

        // Reached after any known button, so every choice closes the prompt.
        finish();
    }
}
