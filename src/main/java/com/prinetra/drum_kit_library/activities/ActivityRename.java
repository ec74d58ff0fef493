/*
 * An edit dialog for a new save name. It is prefilled with the clean name from
 * EXTRA_RENAME_FILENAME_CLEAN. The edited text goes back under the same extra key with RESULT_OK,
 * and ActivityLoad adds the prefix and extension and renames the file. A TextWatcher keeps rename
 * and clear enabled only while the field is not empty.
 */
package com.prinetra.drum_kit_library.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.engine.core.App;

public class ActivityRename extends DialogActivity implements View.OnClickListener {

    private Button btn_rename;
    private Button btn_close;
    private Button btn_clear;
    private EditText fname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(App.getInstance().getEngine().getResIdentifier("activity_rename", "layout"));
        initBg();
        btn_rename = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("rename_btn_rename", "id"));
        btn_close = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("rename_btn_close", "id"));
        btn_clear = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("rename_btn_clear", "id"));
        fname = (EditText) findViewById(App.getInstance().getEngine().getResIdentifier("rename_fname", "id"));
        btn_rename.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        btn_clear.setOnClickListener(this);

        // Required. A missing extra stops the activity at creation.
        String clean_fname = getIntent().getStringExtra(CommonDrumsScreen.EXTRA_RENAME_FILENAME_CLEAN);
        if (clean_fname == null) {
            throw new NullPointerException("Вот незадача то");
        }
        fname.setText(clean_fname);
        // Puts the cursor at the end of the name so typing adds to it.
        fname.setSelection(fname.getText().length());
        // Added after setText, so the prefill does not fire it. The buttons start in the state the
        // layout gives them.
        fname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables both buttons. For example, clear sets "" and this
                // callback turns rename and clear off.
                boolean enabled = !(fname.getText().toString().equals(""));
                btn_rename.setEnabled(enabled);
                btn_clear.setEnabled(enabled);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btn_rename) {
            Intent data = new Intent();
            // The text goes back as typed, with no trimming or character checks here.
            data.putExtra(CommonDrumsScreen.EXTRA_RENAME_FILENAME_CLEAN, fname.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        } else if (v == btn_clear) {
            // Goes through the TextWatcher, which then disables rename and clear.
            fname.setText("");
        } else if (v == btn_close) {
            // Closes without a result, so ActivityLoad renames nothing.
            finish();
        } else {
            throw new RuntimeException("Неизвестное v = " + v.toString());
        }
    }
}
