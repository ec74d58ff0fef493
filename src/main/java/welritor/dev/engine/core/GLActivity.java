/*
 * What the engine needs from its host GL activity: orientation, screen flags, finishing, render
 * requests, queued events, toasts and its Context.
 */
package welritor.dev.engine.core;

import android.content.Context;

public interface GLActivity
{
  public void setRequestedOrientation(int requestedOrientation);

  public int getRequestedOrientation();

  public void setKeepScreenOn();

  public void setFullScreen();

  public void finish();

  public void requestRender();

  public void queueEvent(Runnable r);

  public void toastShort(String s);

  public void toastLong(String s);

  public Context getContext();
}
