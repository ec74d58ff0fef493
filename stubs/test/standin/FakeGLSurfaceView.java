// Stand-in for the device's GL thread (a Robolectric shadow of GLSurfaceView, compiled with the
// tests). Robolectric's own shadow never calls the renderer; this one plays GLSurfaceView's GL
// thread on a real Java thread: the surface is created once the view is resumed and laid out
// (through the view's own SurfaceHolder callbacks), then onSurfaceCreated, onSurfaceChanged and
// one onDrawFrame per requestRender (paced at 16 ms), queueEvent runnables, and a pause that
// blocks until the thread has stopped drawing. Waits give up after 10 s instead of hanging.
package standin;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(GLSurfaceView.class)
public class FakeGLSurfaceView extends ShadowSurfaceView {
    private static final long TIMEOUT_MS = 10000, FRAME_MS = 16;
    private static final List<FakeGLSurfaceView> live = new CopyOnWriteArrayList<>();

    @RealObject
    private GLSurfaceView view;

    private final Object lock = new Object();
    private final ArrayDeque<Runnable> events = new ArrayDeque<>();
    private GLSurfaceView.Renderer renderer;
    private Thread thread;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean paused, pausedAck, exit, hasSurface, needCreate = true, sizeChanged, renderRequested;
    private int width, height, layoutWidth, layoutHeight;
    private long frames, lastFrameNanos;
    private volatile Throwable failure;

    public static FakeGLSurfaceView of(GLSurfaceView view) {
        return (FakeGLSurfaceView) Shadow.extract(view);
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        // This stub has no check for a second call: each call starts another GL thread, while
        // GLSurfaceView throws IllegalStateException when setRenderer is called twice.
        this.renderer = renderer;
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            layoutWidth = r - l;
            layoutHeight = b - t;
            updateSurface();
        });
        thread = new Thread(this::loop, "GLThread-fake");
        live.add(this);
        thread.start();
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        synchronized (lock) {
            this.renderMode = renderMode;
            lock.notifyAll();
        }
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void requestRender() {
        synchronized (lock) {
            renderRequested = true;
            lock.notifyAll();
        }
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        synchronized (lock) {
            events.add(r);
            lock.notifyAll();
        }
    }

    @Implementation
    protected void onPause() {
        synchronized (lock) {
            paused = true;
            lock.notifyAll();
            waitFor(() -> pausedAck);
        }
    }

    @Implementation
    protected void onResume() {
        synchronized (lock) {
            paused = false;
            renderRequested = true;
            if (hasSurface) {
                // The surface comes back after a pause: a new size pass, and a new context unless
                // it is kept.
                sizeChanged = true;
                needCreate |= !view.getPreserveEGLContextOnPause();
            }
            lock.notifyAll();
        }
        updateSurface();
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
        synchronized (lock) {
            hasSurface = true;
            lock.notifyAll();
        }
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (lock) {
            hasSurface = false;
            lock.notifyAll();
        }
    }

    /** Like GLSurfaceView, blocks until a frame at the new size is drawn. */
    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        synchronized (lock) {
            width = w;
            height = h;
            sizeChanged = true;
            renderRequested = true;
            lock.notifyAll();
            long target = frames + 1;
            waitFor(() -> frames >= target || paused);
        }
    }

    private void updateSurface() {
        boolean create, change;
        synchronized (lock) {
            create = !paused && !hasSurface && layoutWidth > 0 && layoutHeight > 0;
            change = hasSurface && (layoutWidth != width || layoutHeight != height);
        }
        if (create)
            view.surfaceCreated(view.getHolder());
        if (create || change)
            view.surfaceChanged(view.getHolder(), PixelFormat.RGB_565, layoutWidth, layoutHeight);
    }

    private interface Condition {
        boolean done();
    }

    /** Called with the lock held. */
    private void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        try {
            while (!condition.done() && thread.isAlive() && System.currentTimeMillis() < end)
                lock.wait(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void loop() {
        try {
            while (true) {
                Runnable event = null;
                boolean create, change;
                int w, h;
                synchronized (lock) {
                    while (true) {
                        if (exit)
                            return;
                        if (pausedAck != paused) {
                            pausedAck = paused;
                            lock.notifyAll();
                        }
                        event = events.poll();
                        if (event != null)
                            break;
                        boolean wanted = needCreate || sizeChanged || renderRequested
                                || renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY;
                        if (!paused && hasSurface && width > 0 && height > 0 && wanted) {
                            long wait = (lastFrameNanos + FRAME_MS * 1000000 - System.nanoTime()) / 1000000;
                            if (wait <= 0 || sizeChanged)
                                break;
                            lock.wait(wait);
                        } else {
                            lock.wait();
                        }
                    }
                    create = event == null && needCreate;
                    change = create || sizeChanged;
                    needCreate = sizeChanged = renderRequested = false;
                    w = width;
                    h = height;
                }
                if (event != null) {
                    event.run();
                    continue;
                }
                if (create)
                    renderer.onSurfaceCreated(null, null);
                if (change)
                    renderer.onSurfaceChanged(null, w, h);
                // onDrawFrame also gets null in place of the GL10 that GLSurfaceView passes.
                renderer.onDrawFrame(null);
                synchronized (lock) {
                    frames++;
                    lastFrameNanos = System.nanoTime();
                    lock.notifyAll();
                }
            }
        } catch (Throwable t) {
            failure = t;
            t.printStackTrace();
        } finally {
            synchronized (lock) {
                exit = true;
                lock.notifyAll();
            }
        }
    }

    public long getFramesDrawn() {
        synchronized (lock) {
            return frames;
        }
    }

    /** Waits until n more frames have been drawn; false if the thread stopped or time ran out. */
    public boolean awaitFrames(int n) {
        synchronized (lock) {
            long target = frames + n;
            if (!paused)
                renderRequested = true;
            lock.notifyAll();
            waitFor(() -> frames >= target);
            return frames >= target;
        }
    }

    /** What the renderer threw, ending the GL thread; null while it runs. */
    public Throwable getGLThreadFailure() {
        return failure;
    }

    /** Ends every GL thread: called between tests by StandInReset. */
    public static void reset() {
        for (FakeGLSurfaceView shadow : live) {
            synchronized (shadow.lock) {
                shadow.exit = true;
                shadow.lock.notifyAll();
            }
            try {
                shadow.thread.join(TIMEOUT_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        live.clear();
    }
}
