/*
 * Holds back size propagation, updates, rendering and message handling until the device reports
 * the orientation this screen asks for. While the orientation does not match, it asks the engine
 * for it.
 */
package welritor.dev.engine.sprites;

import android.content.pm.ActivityInfo;

import welritor.dev.engine.core.App;
import welritor.dev.engine.core.EngineMsg;
import welritor.dev.engine.core.ScreenBounds;

/** Экран принуждает экран устройства стать в состояние соответствующее его ориентации */
public class OrientationScreen extends RScreen {

	protected enum Orientation {
		LANDSCAPE, PORTRAIT
	};

	/**
	 * Becomes true only after a size event in the wanted orientation has been passed down. It
	 * gates update, render and handleMsg.
	 */
	private boolean ready;
	private Orientation orientation;

	public OrientationScreen(Orientation orientation) {
		this.orientation = orientation;
	}

	@Override
	public void fireOnSize(ScreenBounds screenBounds) {
		switch (orientation) {
		case LANDSCAPE:
			if (!screenBounds.screen.isLandscape()) {
				App.getInstance().getEngine().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				// Returning here skips the child size events and leaves ready unchanged, so the
				// screen waits for a later size event after the rotation.
				return;
			}
			break;
		case PORTRAIT:
			if (!screenBounds.screen.isPortrait()) {
				App.getInstance().getEngine().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return;
			}
			break;
		default:
			throw new RuntimeException("Unknown orientation = " + orientation);
		}
		super.fireOnSize(screenBounds);
		ready = true;
	}

	@Override
	public void update(float deltaTime) {
		if (ready)
			screenUpdate(deltaTime);
	}
	/**
	 * Subclasses override this hook rather than update, so the ready check stays in force.
	 */
	protected void screenUpdate(float deltaTime) {
		super.update(deltaTime);
	}

	@Override
	public void render(float deltaTime) {
		if (ready)
			screenRender(deltaTime);
	}
	protected void screenRender(float deltaTime) {
		super.render(deltaTime);
	}

	@Override
	public boolean handleMsg(EngineMsg msg) {
		return ready ? super.handleMsg(msg) : false;
	}
}
