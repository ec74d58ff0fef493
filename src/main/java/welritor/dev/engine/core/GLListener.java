/*
 * Callbacks for GL context events: attach, detach, state reset and surface size.
 */
package welritor.dev.engine.core;

public interface GLListener {
	public void attach();

	public void detach();

	public void resetGL();

	public void size(int cx, int cy);
}
