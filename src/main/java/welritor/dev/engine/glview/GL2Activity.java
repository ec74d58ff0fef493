/*
 * Android activity that hosts a GL2View and reports its lifecycle to the application-wide GLHub,
 * which it gets from App. It registers itself with the hub as a GLActivity, so hub code can call
 * back for toasts, window flags, render requests and work queued onto the GL thread. Hub
 * notifications surround the view's own calls: resuming comes before the view resumes and resumed
 * after it, and pausing comes before the view pauses. Pause, stop and destroy also tell the hub
 * whether the activity is finishing.
 */
package welritor.dev.engine.glview;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import welritor.dev.engine.core.App;
import welritor.dev.engine.core.GLActivity;
import welritor.dev.engine.core.GLHub;

public class GL2Activity extends Activity implements GLActivity {

    private GL2View gl2View;
    private GLHub glHub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        glHub = App.getInstance().getGLHub();
        glHub.registerGLActivity(this);
        // Fired before the view is created, so hub listeners run before any GL setup starts.
        glHub.fireActivityCreating();
        gl2View = new GL2View(this, glHub);
        setContentView(gl2View);
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onResume() {
        super.onResume();
        glHub.fireActivityResuming();
        gl2View.onResume();
        glHub.fireActivityResumed();
    }

    @Override
    protected void onPause() {
        // The hub is notified before the view pauses its GL thread, so listeners still run while
        // rendering is live.
        glHub.fireActivityPausing(isFinishing());
        gl2View.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        glHub.fireActivityStopped(isFinishing());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        glHub.fireActivityDestroyed(isFinishing());
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setFullScreen() {
        // Adding the same flag as both value and mask sets that flag and leaves the other window
        // flags untouched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void setKeepScreenOn() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void toastLong(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void toastShort(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestRender() {
        gl2View.requestRender();
    }

    @Override
    public void queueEvent(Runnable r) {
        // GLSurfaceView runs the runnable on its rendering thread, the place where GL calls must
        // be made.
        gl2View.queueEvent(r);
    }
}
