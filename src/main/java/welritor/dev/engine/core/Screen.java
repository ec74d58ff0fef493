/*
 * A screen driven by the engine, with resume and pause, a per-frame update given the elapsed time,
 * activation, and GL resource loading and unloading, plus the GLListener callbacks. NullScreen
 * implements every method as a no-op, and its frame returns false.
 */
package welritor.dev.engine.core;

public interface Screen extends GLListener
{

	public void resume();

	public void pause();

	public boolean frame(float deltaTime);


	public void activate();

	public void unloadGL();

	public void deactivate();

	public static class NullScreen implements Screen {

		@Override
		public void resume() {
		}

		@Override
		public void pause() {
		}

		@Override
		public boolean frame(float deltaTime) {
			return false;
		}

		@Override
		public void attach() {
		}

		@Override
		public void detach() {
		}

		@Override
		public void size(int cx, int cy) {
		}

		@Override
		public void resetGL() {
		}

		@Override
		public void activate() {
		}

		@Override
		public void loadGL() {
		}

		@Override
		public void unloadGL() {
		}

		@Override
		public void deactivate() {
		}
	}

	public void loadGL();
}
