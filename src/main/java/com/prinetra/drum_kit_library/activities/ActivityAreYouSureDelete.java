/*
 * Asks the user to confirm a delete and reports the answer to the activity that started it.
 * onCreate shows the name passed in EXTRA_DELETE_FILENAME_CLEAN. The yes button returns RESULT_OK.
 * The no button finishes without setting a result, so the caller gets the default canceled result.
 */
package com.prinetra.drum_kit_library.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.engine.core.App;

public class ActivityAreYouSureDelete extends DialogActivity implements View.OnClickListener {

    private Button btn_yes;
    private Button btn_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(App.getInstance().getEngine().getResIdentifier("are_you_sure_delete", "layout"));
        initBg();
        btn_yes = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("are_you_sure_btn_yes", "id"));
        btn_no = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("are_you_sure_btn_no", "id"));
        btn_yes.setOnClickListener(this);
        btn_no.setOnClickListener(this);

        // The name is only shown here. The caller keeps its own copy of the full file name and
        // does the deletion itself.
        String clean_delete_filename = getIntent().getStringExtra(CommonDrumsScreen.EXTRA_DELETE_FILENAME_CLEAN);
        // A missing extra stops the activity at creation instead of showing a blank name.
        if (clean_delete_filename == null) {
            throw new NullPointerException("Не найден DELETE_FILENAME_CLEAN");
        }
        ((TextView) findViewById(App.getInstance().getEngine().getResIdentifier("are_you_sure_fname", "id"))).setText(clean_delete_filename);
    }


    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the references stored in onCreate, so only these
        // two views may use this listener.
        if (v == btn_yes) {
            setResult(RESULT_OK);
            finish();
        } else if (v == btn_no) {
            // No setResult here, so ActivityLoad sees a canceled result and leaves the file alone.
            finish();
        } else {
            throw new RuntimeException("v = " + v.toString());
        }
    }

}
