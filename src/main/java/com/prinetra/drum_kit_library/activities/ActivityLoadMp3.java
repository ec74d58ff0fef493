/*
 * Lets the user pick an audio track from the system MediaStore, from external storage by default
 * or from internal storage, and returns its path and display name. Each matching row becomes a
 * radio button that carries both values. On API 23 and later, the external list needs
 * READ_EXTERNAL_STORAGE at runtime. Without it, the list is cleared, accept is disabled and a
 * request is made. onRequestPermissionsResult fills the list once access is granted.
 */
package com.prinetra.drum_kit_library.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinetra.drum_kit_library.CommonDrumsScreen;
import com.prinetra.drum_kit_ui.RadioButtonExtended;

import welritor.dev.engine.core.App;

public class ActivityLoadMp3 extends DialogActivity implements View.OnClickListener {

    private Button btn_accept;
    private Button btn_cancel;
    private Button btn_internal;
    private Button btn_external;
    private TextView main_caption;

    /**
     * Read once in onCreate because showContent builds captions from them on every switch between
     * sources.
     */
    private String caption_internal;
    private String caption_external;
    private String caption_not_found;
    private String need_read_external_permission;

    /**
     * Echoed back by the system so onRequestPermissionsResult can match its own request.
     */
    private final static int REQUEST_STORAGE_PERMISSION = 0;

    private RadioGroup rg_files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(App.getInstance().getEngine().getResIdentifier("activity_load_mp3", "layout"));
        initBg();
        btn_accept = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("btn_accept", "id"));
        btn_cancel = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("btn_cancel", "id"));
        btn_internal = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("btn_internal", "id"));
        btn_external = (Button) findViewById(App.getInstance().getEngine().getResIdentifier("btn_external", "id"));

        btn_accept.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_internal.setOnClickListener(this);
        btn_external.setOnClickListener(this);

        main_caption = (TextView) findViewById(App.getInstance().getEngine().getResIdentifier("main_caption", "id"));

        Resources res = getResources();
        caption_internal = res.getString(App.getInstance().getEngine().getResIdentifier("load_mp3_internal_audio_content", "string"));
        caption_external = res.getString(App.getInstance().getEngine().getResIdentifier("load_mp3_external_audio_content", "string"));
        caption_not_found = res.getString(App.getInstance().getEngine().getResIdentifier("load_mp3_audio_storage_empty", "string"));
        need_read_external_permission = res.getString(App.getInstance().getEngine().getResIdentifier("need_read_external_permission", "string"));

        rg_files = (RadioGroup) findViewById(App.getInstance().getEngine().getResIdentifier("rg_files", "id"));
//        Show ExternalContent
        showExternalContent();
    }


    private void showInternalContent() {
        showContent(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, caption_internal);
    }

    private void showExternalContent() {
        // Below API 23, permissions are granted at install, so the external list is queried
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                main_caption.setText(need_read_external_permission);
                // Clearing the list and disabling accept stops a button from the earlier source
                // being accepted while the request is pending.
                btn_accept.setEnabled(false);
                rg_files.removeAllViews();
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            } else {
                showContent(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, caption_external);
            }
        } else {
            showContent(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, caption_external);
        }
    }

    private void showContent(Uri uri, String caption) {
        rg_files.removeAllViews();

        // Column order matters: the loop reads index 0 as the file path (DATA) and index 1 as the
        // display name.
        String[] projection =
                {
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.DISPLAY_NAME
                };

        // Keeps only rows whose IS_MUSIC flag is non-zero.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 ";

        // A null cursor is handled like an empty result: the caption shows not found and accept
        // stays off.
        Cursor cr = getContentResolver().query(uri, projection, selection, null, null);
        if (cr == null) {
            main_caption.setText(caption + " " + caption_not_found);
            btn_accept.setEnabled(false);
        } else {
            while (cr.moveToNext()) {
                String fname = cr.getString(0);
                String display_name = cr.getString(1);
                Mp3RadioButton rb = new Mp3RadioButton(this, fname, display_name);
                rg_files.addView(rb);
            }

            // Closed after every row is read, because the buttons keep copies of the strings and
            // not the cursor.
            cr.close();

            if (rg_files.getChildCount() == 0) {
                main_caption.setText(caption + " " + caption_not_found);
                btn_accept.setEnabled(false);
            } else {
                // Отметить первый
                rg_files.check(rg_files.getChildAt(0).getId());
                // The plain caption is used only when at least one track was found.
                main_caption.setText(caption);
                btn_accept.setEnabled(true);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v == btn_accept) {
            // Looks up the checked button by the id the RadioGroup gave it when it was added.
            // Accept is enabled only after the first button has been checked.
            Mp3RadioButton checked_rb = (Mp3RadioButton) findViewById(rg_files.getCheckedRadioButtonId());
            Intent data = new Intent();
            // The path from the DATA column, not a content Uri.
            data.putExtra(CommonDrumsScreen.EXTRA_LOAD_MP3_FILENAME, checked_rb.fname());
            data.putExtra(CommonDrumsScreen.EXTRA_LOAD_MP3_SHORT_FILENAME, checked_rb.displayName());
            setResult(RESULT_OK, data);
            finish();
        } else if (v == btn_internal) {
            showInternalContent();
        } else if (v == btn_external) {
            // Checks the permission again on every press, so a press after a denial asks again.
            showExternalContent();
        } else if (v == btn_cancel) {
            finish();
        } else {
            throw new RuntimeException("Неизвестное v = " + v.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case (REQUEST_STORAGE_PERMISSION):
                // An interrupted request gives empty arrays, as if it was cancelled.
                if (grantResults.length == 0)
                    break;
                // The request asks for exactly one permission, so index 0 is the only result.
                if (!permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    throw new RuntimeException("permissions[0] = " + permissions[0]);
                }
                switch (grantResults[0]) {
                    case PackageManager.PERMISSION_GRANTED:
                        // Called directly because the grant has just been confirmed, with no
                        // second permission check.
                        showContent(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, caption_external);
                        break;
                    case PackageManager.PERMISSION_DENIED:
                        // The list stays cleared and accept stays disabled, as showExternalContent
                        // left them.
                        App.getInstance().getEngine().toastLong(need_read_external_permission);
                        break;
                    default:
                        throw new RuntimeException("Неизвестный grantResults[0] = " + grantResults[0]);
                }
                break;
            default:
                throw new RuntimeException("Неизвестный requestCode = " + requestCode);
        }

    }

    /**
     * A radio button that carries its track's path and display name, so onClick reads both from
     * the checked view with no parallel list. The button text is the display name.
     */
    private class Mp3RadioButton extends RadioButtonExtended {

        private String fname;
        private String display_name;

        public Mp3RadioButton(Context context, String fname, String display_name) {
            super(context);
            this.fname = fname;
            this.display_name = display_name;
            setText(display_name);
        }

        public String fname() {
            return fname;
        }

        public String displayName() {
            return display_name;
        }

    }
}
