/*
 * GLSurfaceView set up for an OpenGL ES 2 context that renders on demand, with a GL2Renderer and
 * key and touch listeners that all report to the same GLHub. When the surface size changes, the
 * new height is passed to the touch listener so it can flip y coordinates.
 */
package welritor.dev.engine.glview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.SurfaceHolder;

import welritor.dev.engine.core.GLHub;

@SuppressLint("ViewConstructor")
public class GL2View extends GLSurfaceView {
    private final GL2Renderer renderer;
    private final KeyListener keyListener;
    private final TouchListener touchListener;

    public GL2View(Context context, GLHub glHub) {
        super(context);

        //Выставляем фокус на окно, чтобы приходили события
        setFocusableInTouchMode(true);
        requestFocus();

        //Выставляем параметры
        setEGLContextClientVersion(2);
        // setPreserveEGLContextOnPause exists only from API 11 on, hence the check against version
        // 10.
        if (Build.VERSION.SDK_INT > 10) {
            setPreserveEGLContextOnPause(true);
        }
        // GLSurfaceView's built-in chooser is used here, asking for a config with a depth buffer.
        setEGLConfigChooser(true);

        renderer = new GL2Renderer(this, glHub);
        setRenderer(renderer);
        // Frames are drawn only after requestRender, including the renderer's own request after
        // each frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);

        // Навешиваем слушатели событий
        keyListener = new KeyListener(glHub);
        touchListener = new TouchListener(glHub);
        setOnKeyListener(keyListener);
        setOnTouchListener(touchListener);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        // Runs after super so the listener's flip height always matches the latest surface height.
        touchListener.setViewHeight(height);
    }
}
