/*
 * Relays GLSurfaceView renderer callbacks on the GL thread to the GLHub. Because the view renders
 * only on request, onDrawFrame asks for the next frame whenever the hub's render call returns
 * true, keeping frames coming for as long as the hub wants them.
 */
package welritor.dev.engine.glview;

import android.opengl.GLSurfaceView;

import welritor.dev.engine.core.GLHub;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL2Renderer implements GLSurfaceView.Renderer  {

    private final GL2View gl2View;
    private final GLHub glHub;

    public GL2Renderer(GL2View gl2View, GLHub glHub)
    {
        this.gl2View = gl2View;
        this.glHub = glHub;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        glHub.fireRendererSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        glHub.fireRendererSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        boolean render = this.glHub.fireRender();
        if (render)
        {
            gl2View.requestRender();
        }
    }

}
