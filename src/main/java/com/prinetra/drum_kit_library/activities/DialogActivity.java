/*
 * The base for the library's dialog activities. onCreate makes the window full screen, with no
 * title, and keeps the screen on. initBg sets the bg_image view to the dialog background drawable
 * named by the engine's current screen. Subclasses call super.onCreate, then setContentView, then
 * initBg, because initBg looks the view up in the inflated layout.
 */
package com.prinetra.drum_kit_library.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.engine.core.App;

public class DialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before the subclass calls setContentView, which the title-removal request
        // below must come before.
        super.onCreate(savedInstanceState);
// Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
// Remove notification bar
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The screen stays on while any of these dialogs is shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void initBg() {
        // The cast assumes the engine's current screen is a CommonDrumsScreen.
        CommonDrumsScreen screen = (CommonDrumsScreen) App.getInstance().getEngine().getScreen();
        ImageView bg = (ImageView) findViewById(App.getInstance().getEngine().getResIdentifier("bg_image", "id"));
        // The screen gives a drawable name, which getResIdentifier turns into the id that
        // setImageResource needs.
        int bg_src_id = App.getInstance().getEngine().getResIdentifier(screen.getBgDialogResName(), "drawable");
        bg.setImageResource(bg_src_id);
    }
}
