/*
 * An App subclass that creates an EngineImpl in init and returns it as both GLHub and Engine, then
 * calls the initGame hook.
 */
package welritor.dev.engine.core;

public class GameApp extends App {
	private EngineImpl engine;

	@Override
	protected void init() {
		engine = new EngineImpl(this);
		initGame();
	}
	
	/**
	 * A subclass hook that runs once the engine exists.
	 */
	protected void initGame() {
	}

	@Override
	public GLHub getGLHub() {
		return engine;
	}

	@Override
	public Engine getEngine() {
		return engine;
	}
}
