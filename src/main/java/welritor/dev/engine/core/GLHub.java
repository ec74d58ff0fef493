/*
 * Entry points that the host activity and its renderer call to feed events into the engine: render
 * and surface callbacks, touch pointers, menu and back keys, and lifecycle stages. GameApp returns
 * its EngineImpl both as this hub and as the Engine. fireRender, fireMenuDown and fireBackDown
 * return a boolean to their caller.
 */
package welritor.dev.engine.core;

public interface GLHub
{
  public void registerGLActivity(GLActivity glActivity);

  public boolean fireRender();

  public void fireRendererSurfaceCreated();

  public void fireRendererSurfaceChanged(int w, int h);

  public void fireTouchDown(int ptrId, float x, float y);

  public void fireTouchMove(int ptrId, float x, float y);

  public void fireTouchUp(int ptrId, float x, float y);

  public boolean fireMenuDown();

  public boolean fireBackDown();

  public void fireActivityCreating();

  public void fireActivityResuming();

  public void fireActivityResumed();

  public void fireActivityPausing(boolean canFinish);

  public void fireActivityStopped(boolean canFinish);

  public void fireActivityDestroyed(boolean canFinish);
}
