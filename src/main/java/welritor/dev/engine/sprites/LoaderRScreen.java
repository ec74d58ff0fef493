package welritor.dev.engine.sprites;

import welritor.dev.engine.core.App;
import welritor.dev.engine.core.EngineMsg;
import welritor.dev.engine.core.GLManager;
import welritor.dev.engine.core.Screen;
import welritor.dev.lib.gl.Texture;

/**
 * Частный случай SavedRScreen. Экран загрузки текстур.<br>
 * Процесс отображения загрузки текстур происходит в два этапа. Первый
 * этап это анимация. На втором этапе, после вызова метода finish, текстуры
 * загружаются по одной, после загрузки всех текстур устанавливается
 * следующий экран.
 */
public class LoaderRScreen extends SavedRScreen {

	/**
	 * Состояние экрана загрузки
	 */
	private enum LoadingScreenState {
		ANIMATION, FINISH
	}

	/** Экран, который будет установлен по окончании загрузки */
	private Screen nextScreen;
	/**
	 * Текущее состояние экрана загрузки текстур. По умолчанию - ANIMATION.
	 */
	private LoadingScreenState loadingScreenState = LoadingScreenState.ANIMATION;
	/**
	 * Текстура, которая подлежит загрузке. Если queryTexture == null, значит
	 * текстуры, ожидающей загрузки, нет
	 */
	private Texture queryTexture = null;

	/**
	 * @param nextScreen Экран, установка которого произойдет по окончании загрузки
	 */
	public void setNextScreen(Screen nextScreen) {
		this.nextScreen = nextScreen;
	}
	
	/**
	 * Выгрузка не выполняется
	 */
	@Override
	protected void doUnloadGL() {}

	/** Запоминает текстуру для последующей загрузки */
	@Override
	protected boolean queryLoadTexture(Texture texture) {
		// Only one texture may wait at a time. A second request before loadTexture dispatches the
		// first throws.
		if (queryTexture != null)
			throw new RuntimeException("Предыдущая текстура не была загружена.");
		queryTexture = texture;
		return true;
	}

	@Override
	public void update(float deltaTime) {
		switch (loadingScreenState) {
		case ANIMATION:
			break;
		case FINISH:
			// In FINISH each frame either switches to nextScreen once all textures are loaded, or
			// dispatches at most one pending texture. Loading is spread over frames this way.
			if (GLManager.getInstance().isAllTexturesLoaded()) {
				// setNextScreen must be called before finish, or the first frame with all textures
				// loaded throws.
				if (nextScreen == null)
					throw new NullPointerException("nextScreen == null: " + getClass().getName());
				App.getInstance().getEngine().setScreen(nextScreen);
			} else {
				loadTexture();
			}
			break;

		default:
			throw new RuntimeException("Incorrect loadingScreenState = " + loadingScreenState);
		}
		// Children keep updating in both states, so the animation continues while textures load.
		super.update(deltaTime);
	}

	/**
	 * Загрузка текстур. Этот метод можно переопределить для пользовательской
	 * загрузки текстур
	 */
	public void loadTexture() {
		if (queryTexture != null) {
			// Loading is queued through the engine message queue. Clearing the field lets the next
			// request be accepted.
			App.getInstance().getEngine().addMsg(EngineMsg.Type.DO_LOAD_TEXTURE, 0, queryTexture, null);
			queryTexture = null;
		}
	}

	/**
	 * Завершение загрузки
	 */
	public void finish() {
		loadingScreenState = LoadingScreenState.FINISH;
	}
}
