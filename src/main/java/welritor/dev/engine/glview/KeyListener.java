package welritor.dev.engine.glview;

import android.view.KeyEvent;
import android.view.View;

import welritor.dev.engine.core.GLHub;

public class KeyListener implements View.OnKeyListener {
    private final GLHub glHub;

    public KeyListener(GLHub glHub) {
        this.glHub = glHub;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the first key-down of BACK and MENU goes to the hub; every other key is left to the
        // activity.
        if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0)
            return false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return glHub.fireBackDown();
            case KeyEvent.KEYCODE_MENU:
                return glHub.fireMenuDown();
        }
        return false;
    }
}
