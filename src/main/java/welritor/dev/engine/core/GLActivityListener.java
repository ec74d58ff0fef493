/*
 * Lifecycle callbacks for the host activity. The pausing, stopped and destroyed callbacks carry a
 * canFinish flag.
 */
package welritor.dev.engine.core;

public interface GLActivityListener
{
  public void onActivityCreating();

  public void onActivityResuming();

  public void onActivityResumed();

  public void onActivityPausing(boolean canFinish);

  public void onActivityStopped(boolean canFinish);
  
  public void onActivityDestroyed(boolean canFinish);
}
