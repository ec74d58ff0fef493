/*
 * Lists the saves in the app's files directory, newest first, as radio buttons, and lets the user
 * pick, rename or delete one. A file is listed only if its name starts with SAVE_FNAME_PREFIX and
 * ends with SAVE_FNAME_EXT; the button shows only the part between them. A radio listener keeps
 * two selection fields in step, and the button handler and onActivityResult both read them. Rename
 * and delete open child dialogs; when one returns OK, onActivityResult changes the file on disk
 * and rebuilds the list. Accept returns both names to the caller.
 */
package com.prinetra.drum_kit_library.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinetra.drum_kit_library.CommonDrumsScreen;
import com.prinetra.drum_kit_ui.RadioButtonExtended;

import welritor.dev.engine.core.App;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class ActivityLoad extends DialogActivity implements View.OnClickListener {

    private Button btn_accept;
    private Button btn_rename;
    private Button btn_delete;
    private Button btn_close;
    private TextView caption;
    private RadioGroup rg;
    private View.OnClickListener rb_onclick_listener;
    /**
     * The name as shown on the button. It is the only selection value saved across recreation.
     */
    private String selected_clean_filename;
    /**
     * Always rebuilt from the clean name by the radio listener, so the two fields never come from
     * different files.
     */
    private String selected_full_filename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(App.getInstance().getEngine().getResIdentifier("activity_load", "layout"));
        initBg();
        caption = (TextView) findViewById(App.getInstance().getEngine().getResIdentifier("load_caption", "id"));
        btn_accept = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("load_btn_accept", "id"));
        btn_rename = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("load_btn_rename", "id"));
        btn_delete = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("load_btn_delete", "id"));
        btn_close = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("load_btn_close", "id"));
        btn_accept.setOnClickListener(this);
        btn_rename.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_close.setOnClickListener(this);

        rg = (RadioGroup) findViewById(App.getInstance().getEngine().getResIdentifier("load_rg_files", "id"));
        rb_onclick_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_clean_filename = ((RadioButton) v).getText().toString();
                // Puts back the prefix and extension that refreshFilesList removed, giving the
                // real file name inside getFilesDir().
                selected_full_filename = CommonDrumsScreen.SAVE_FNAME_PREFIX + selected_clean_filename + CommonDrumsScreen.SAVE_FNAME_EXT;
            }
        };

        // Recreated while the delete or rename dialog is open: that dialog answers for this track.
        if (savedInstanceState != null)
            selected_clean_filename = savedInstanceState.getString("SELECTED_FILENAME_CLEAN");
        // Runs after the saved name is restored, so the scan can check that entry again instead of
        // the newest one.
        refreshFilesList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the clean name is stored. When refreshFilesList selects it again, the listener
        // rebuilds the full name.
        outState.putString("SELECTED_FILENAME_CLEAN", selected_clean_filename);
    }


    private void refreshFilesList() {
        // Clears the old buttons so repeated refreshes after a rename or delete do not stack
        // copies.
        rg.removeAllViews();
        File dir = getFilesDir();
        File[] files = dir.listFiles();

        // Newest files first
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs,
                               File rhs) {
                // Sorts newest first. For example, lhs modified at 100 and rhs at 200 gives a
                // positive result, so rhs comes first.
                return Long.compare(rhs.lastModified(), lhs.lastModified());
            }
        });
        int cnt = files.length;
        boolean selectFirst = true;
        // Copied before the loop because selecting the first file runs the listener, which
        // overwrites selected_clean_filename.
        String chosen = selected_clean_filename;
        for (int i = 0; i < cnt; i++) {
            String full_fname = files[i].getName();
            // The scan treats the prefix and extension as four characters each. Nine is the
            // shortest name that leaves at least one character between them.
            if (full_fname.length() >= 9) {
                if (full_fname.substring(0, 4).equals(CommonDrumsScreen.SAVE_FNAME_PREFIX)) {
                    // For an 11-character name, start_ext is 7. The extension is characters 7 to
                    // 10, and the shown name is characters 4 to 6.
                    int start_ext = full_fname.length() - 4;
                    if (full_fname.substring(start_ext, full_fname.length()).equals(CommonDrumsScreen.SAVE_FNAME_EXT)) {
                        String short_fname = full_fname.substring(4, full_fname.length() - 4);
                        RadioButtonExtended rb = new RadioButtonExtended(this);
                        rb.setText(short_fname);
                        rb.setOnClickListener(rb_onclick_listener);
                        rg.addView(rb);

                        // The newest matching file is selected by calling the listener directly,
                        // then the one chosen before, if it is still there. This keeps the
                        // selected_* fields in step with the checked button even if the user
                        // clicks nothing.
                        if (selectFirst || short_fname.equals(chosen)) {
                            rb_onclick_listener.onClick(rb);
                            rb.setChecked(true);
                            selectFirst = false;
                        }
                    }
                }
            }
        }
        // The caption changes only for an empty list. Otherwise it keeps the text from the layout.
        boolean have_files = (rg.getChildCount() != 0);
        if (!have_files) {
            caption.setText(App.getInstance().getEngine().getResIdentifier("load_empty_files", "string"));
        }

        // With no files the selection fields may still be null, so the actions that use them are
        // disabled. With any file, the first one has already set both fields.
        btn_accept.setEnabled(have_files);
        btn_rename.setEnabled(have_files);
        btn_delete.setEnabled(have_files);
    }


    @Override
    public void onClick(View v) {
        if (v == btn_accept) {
            Intent data = new Intent();
            // The caller gets the full name to open and the short name to display.
            data.putExtra(CommonDrumsScreen.EXTRA_LOAD_FILENAME, selected_full_filename);
            data.putExtra(CommonDrumsScreen.EXTRA_LOAD_SHORT_FILENAME, selected_clean_filename);
            setResult(RESULT_OK, data);
            finish();
        } else if (v == btn_rename) {
            Intent data = new Intent(this, ActivityRename.class);
            data.putExtra(CommonDrumsScreen.EXTRA_RENAME_FILENAME_CLEAN, selected_clean_filename);
            // The request code picks the branch in onActivityResult, which renames the file this
            // selection names.
            startActivityForResult(data, CommonDrumsScreen.ACTIVITY_RENAME_CODE);
        } else if (v == btn_delete) {
            Intent data = new Intent(this, ActivityAreYouSureDelete.class);
            data.putExtra(CommonDrumsScreen.EXTRA_DELETE_FILENAME_CLEAN, selected_clean_filename);
            startActivityForResult(data, CommonDrumsScreen.ACTIVITY_ARE_YOU_SURE_DELETE_CODE);
        } else if (v == btn_close) {
            finish();
        } else {
            throw new RuntimeException("Неизвестное v = " + v.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results, such as the no or close buttons, change nothing and skip the refresh.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommonDrumsScreen.ACTIVITY_ARE_YOU_SURE_DELETE_CODE:
// are_you_sure_delete
                    if (!deleteFile(selected_full_filename)) {
                        throw new RuntimeException("Не удалось удалить файл " + selected_full_filename);
                    }
                    break;
                case CommonDrumsScreen.ACTIVITY_RENAME_CODE:
// rename
                    String new_name = data.getStringExtra(CommonDrumsScreen.EXTRA_RENAME_FILENAME_CLEAN);
                    if (new_name == null) {
                        throw new NullPointerException();
                    }
                    // The new name gets the same prefix and extension, so the renamed file still
                    // passes the filter in refreshFilesList.
                    new_name = CommonDrumsScreen.SAVE_FNAME_PREFIX + new_name + CommonDrumsScreen.SAVE_FNAME_EXT;

                    // getFileStreamPath resolves both names inside the app's files directory.
                    File testFile = getFileStreamPath(selected_full_filename);
                    File newFile = getFileStreamPath(new_name);

                    if (!testFile.renameTo(newFile)) {
                        throw new RuntimeException("!testFile.renameTo(newFile)");
                    }
                    break;
                default:
                    throw new RuntimeException("Неизвестный requestCode = " + requestCode);
            }

            // The selection fields still hold the old or deleted name, which no longer matches any
            // button, so the refresh selects the newest file.
            refreshFilesList();
        }
    }
}
