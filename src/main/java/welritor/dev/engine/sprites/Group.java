package welritor.dev.engine.sprites;

import welritor.dev.engine.core.EngineMsg;
import welritor.dev.engine.core.Screen;
import welritor.dev.engine.core.ScreenBounds;
import welritor.dev.engine.hard.Music;
import welritor.dev.lib.gl.Shader;
import welritor.dev.lib.math.Rect2;
import welritor.dev.lib.math.Vec2;
import welritor.dev.lib.sprites.Layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Корневым объектом является Engine. У каждого объекта есть parent, за
 * исключением RScreen, который всегда является корневым объектом, к которому в
 * дальнейшем подключаются другие объекты.<br>
 * RScreen можно заменять в качестве текущего экрана в Engine.<br>
 */
public class Group {
	/** Родитель */
	protected Group parent;
	/** Дочерние объекты */
	protected final List<Group> childes = new ArrayList<Group>();

	/**
	 * Добавление дочернего объекта
	 * @param child дочерний объект
	 */
	public void addChild(Group child) {
		// Does not set child.parent; the caller must do that (RGroup.init sets parent first).
		// There is no duplicate check, so a child added twice gets every event twice.
		childes.add(child);
	}

	/**
	 * Получение родительского объекта
	 * @return родительский объект
	 */
	public Group getParent() {
		return parent;
	}

	/**
	 * Получение ссылки на экран
	 * @return экран
	 */
	public Screen getScreen() {
		// This and the getters below walk up the parent chain. A group whose parent is null and
		// that does not override the getter throws NullPointerException.
		return parent.getScreen();
	}

	/**
	 * Получение границ мира используемых для рендера
	 * @return границы мира
	 */
	public Rect2 getWorldBounds() {
		return parent.getWorldBounds();
	}

	/**
	 * Компоновка спрайтов, используемая на этапе рендера
	 * @return компоновка спрайтов
	 */
	public Layout getLayout() {
		return parent.getLayout();
	}

	/**
	 * Получение используемого шейдера
	 * @return шейдер
	 */
	public Shader getShader() {
		return parent.getShader();
	}

	/**
	 * Получение ссылки на данные о касании. Вектор мутабельный и меняется при вызове методов обработчиков тачей
	 * @return данные о касании
	 */
	public Vec2 getTouch() {
		return parent.getTouch();
	}


	/**
	 * Перевод координат touch в World. По умолчанию метод пустой, чтобы объекты
	 * не использующие WorldBounds не вызывали лишних операций. Наследники
	 * переопределяют данный метод для трансляции касаний в мировые координаты.
	 */
	public void touchToWorld(float screenX, float screenY) {}

	/**
	 * Обновление. Этот метод обновляет элементы, а не измененяет их
	 */
	public void update(float deltaTime) {
		// The count is read once. A child appended during this pass is skipped until the next
		// call.
		int cnt = childes.size();
		for (int i = 0; i < cnt; i++)
			childes.get(i).update(deltaTime);
	}

	/**
	 * Рендеринг. Этот метод рисует, а не изменяет и обновляет
	 */
	public void render(float deltaTime) {
		int cnt = childes.size();
		for (int i = 0; i < cnt; i++)
			childes.get(i).render(deltaTime);
	}

	/**
	 * Рекурсивное включение onActivate. Не переопределяйте этот метод, потому
	 * что он является частью корневого механизма движка. Событие onActivate
	 * возникает при активации RScreen. В этом методе можно инициализировать
	 * события.
	 */
	public void fireOnActivate() {
		// Activation runs top-down: a group handles the event before its children, so children can
		// rely on the parent being set up.
		onActivate();
		int cnt = childes.size();
		for (int i = 0; i < cnt; i++)
			childes.get(i).fireOnActivate();
	}

	/**
	 * Рекурсивное включение DoLoadGL. Не переопределяйте этот метод, потому что
	 * он является частью корневого механизма движка. Событие DoLoadGL возникает
	 * после создания буфера рендера
	 */
	public void fireDoLoadGL() {
		doLoadGL();
		int cnt = childes.size();
		for (int i = 0; i < cnt; i++)
			childes.get(i).fireDoLoadGL();
	}

	/**
	 * Рекурсивное включение onSize. Не переопределяйте этот метод, потому что
	 * он является частью корневого механизма движка.<br>
	 * Событие происходит при изменении размеров экрана.
	 * @param screenBounds размеры фактического экрана
	 */
	public void fireOnSize(ScreenBounds screenBounds) {
		onSize(screenBounds);
		int cnt = childes.size();
		for (int i = 0; i < cnt; i++)
			childes.get(i).fireOnSize(screenBounds);
	}

	/**
	 * Рекурсивное включение onPause. Не переопределяйте этот метод, потому что
	 * он является частью корневого механизма движка. Событие onPause возникает
	 * перед выключением экрана, окончанием приложения или блокировкой экрана
	 */
	public void fireOnPause() {
		// Pause, save, GL unload and detach run bottom-up and in reverse child order, mirroring
		// activation. Children release before the parent they depend on.
		for (int i = childes.size() - 1; i >= 0; i--)
			childes.get(i).fireOnPause();
		onPause();
	}

	/**
	 * Рекурсивное включение onResume. Не переопределяйте этот метод, потому что
	 * он является частью корневого механизма движка. Событие onResume возникает
	 * после разблокировки экрана
	 */
	public void fireOnResume() {
		// Resume runs top-down, in the same order as activation.
		onResume();
		int cnt = childes.size();
		for (int i = 0; i < cnt; i++)
			childes.get(i).fireOnResume();
	}

	/**
	 * Рекурсивное включение doSave. Не переопределяйте этот метод, потому что он
	 * является частью корневого механизма движка. Событие doSave возникает перед
	 * сохранением загрузчиком параметров, сохранение идет в обратном порядке
	 * создания экрана
	 */
	public void fireDoSave() {
		for (int i = childes.size() - 1; i >= 0; i--)
			childes.get(i).fireDoSave();
		doSave();
	}

	/**
	 * Рекурсивное включение DoUnloadGL. Не переопределяйте этот метод, потому что
	 * он является частью корневого механизма движка.
	 */
	public void fireDoUnloadGL() {
		for (int i = childes.size() - 1; i >= 0; i--)
			childes.get(i).fireDoUnloadGL();
		doUnloadGL();
	}

	/**
	 * Рекурсивное включение onDetach. Не переопределяйте этот метод, потому что
	 * он является частью корневого механизма движка. Событие onDetach возникает
	 * перед фактическим удалением экрана. В этом методе можно уничтожить связи
	 * с другими объектами.
	 */
	public void fireOnDetach() {
		for (int i = childes.size() - 1; i >= 0; i--)
			childes.get(i).fireOnDetach();
		onDetach();
	}

	/**
	 * Рекурсивное включение onMusicComplete. Не переопределяйте этот метод,
	 * потому что он является частью корневого механизма движка. Событие
	 * onMusicComplete возникает после завершения проигрывания музыкального фона.
	 */
	public void fireOnMusicComplete(Music music) {
		onMusicComplete(music);
		int cnt = childes.size();
		for (int i = 0; i < cnt; i++)
			childes.get(i).fireOnMusicComplete(music);
	}

	/**
	 * Рекурсивное включение onUserEvent. Не переопределяйте этот метод, потому
	 * что он является частью корневого механизма движка. Событие onUserEvent
	 * предназначено для создания пользовательских событий.
	 */
	public void fireOnUserEvent(EngineMsg msg) {
		onUserEvent(msg);
		int cnt = childes.size();
		for (int i = 0; i < cnt; i++)
			childes.get(i).fireOnUserEvent(msg);
	}

	/**
	 * Испытываем все объекты на пререндерную коллизию, если объект обработал
	 * событие, возврат осуществляется немедленно
	 * @param screenX координата x на экране
	 * @param screenY координата y на экране
	 * @param pointerID идентификатор тача
	 * @return true - идентификатору тача назначается текущий пользовательский
	 *         обработчик, последующие касания обрабатываются перереданным
	 *         абонентом. false - продолжить проверку на коллизию по остлаьным
	 *         объектам
	 */
	public boolean fireOnPreTouchDown(float screenX, float screenY, int pointerID) {
		// Each level re-translates the same screen point, because getTouch returns one shared
		// mutable vector. Order is self first, then children in insertion order; the first true
		// stops the whole search.
		touchToWorld(screenX, screenY);
		if (onPreTouchDown(getTouch(), pointerID))
			return true;
		int cnt = childes.size();
		for (int i = 0; i < cnt; i++)
			if (childes.get(i).fireOnPreTouchDown(screenX, screenY, pointerID))
				return true;
		return false;
	}

	/**
	 * Испытываем все объекты на пререндерную коллизию, если объект обработал
	 * событие, возврат осуществляется немедленно
	 * @param screenX координата x на экране
	 * @param screenY координата y на экране
	 * @param pointerID идентификатор тача
	 * @return true - идентификатору тача назначается текущий пользовательский
	 *         обработчик, последующие касания обрабатываются перереданным
	 *         абонентом. false - продолжить проверку на коллизию по остлаьным
	 *         объектам
	 */
	public boolean fireOnPreTouchMove(float screenX, float screenY, int pointerID) {
		touchToWorld(screenX, screenY);
		if (onPreTouchMove(getTouch(), pointerID))
			return true;
		int cnt = childes.size();
		for (int i = 0; i < cnt; i++)
			if (childes.get(i).fireOnPreTouchMove(screenX, screenY, pointerID))
				return true;
		return false;
	}

	/**
	 * Испытываем все объекты на пререндерную коллизию, если объект обработал
	 * событие, возврат осуществляется немедленно
	 * @param screenX координата x на экране
	 * @param screenY координата y на экране
	 * @param pointerID идентификатор тача
	 * @return true - идентификатору тача назначается текущий пользовательский
	 *         обработчик, последующие касания обрабатываются перереданным
	 *         абонентом. false - продолжить проверку на коллизию по остлаьным
	 *         объектам
	 */
	public boolean fireOnPreTouchUp(float screenX, float screenY, int pointerID) {
		touchToWorld(screenX, screenY);
		if (onPreTouchUp(getTouch(), pointerID))
			return true;
		int cnt = childes.size();
		for (int i = 0; i < cnt; i++)
			if (childes.get(i).fireOnPreTouchUp(screenX, screenY, pointerID))
				return true;
		return false;
	}

	/**
	 * Метод передает обработку тачей дочерним объектам, пользовательский обработчик
	 * необходимо вызывать последним. Метод-обработчик возвращает true, если хочет
	 * удалить себя из списка обработчиков на текущий тач
	 * @param pointerID идентификатор тача
	 * @return true - событие обработано, отпустить тач. false - тач продолжает существовать
	 */
	public boolean fireOnTouchDown(int pointerID) {
		// Children are tried last-added first, since render draws them last and so on top. The
		// group's own handler runs only if no child claimed the touch. The vector is not
		// re-translated here and holds whatever the last translation left.
		for (int i = childes.size() - 1; i >= 0; i--)
			if (childes.get(i).fireOnTouchDown(pointerID))
				return true;
		return onTouchDown(getTouch(), pointerID);
	}

	/**
	 * Метод передает обработку тачей дочерним объектам, пользовательский обработчик
	 * необходимо вызывать последним. Метод-обработчик возвращает true, если хочет
	 * удалить себя из списка обработчиков на текущий тач
	 * @param pointerID идентификатор тача
	 * @return true - событие обработано, отпустить тач. false - тач продолжает существовать
	 */
	public boolean fireOnTouchMove(int pointerID) {
		for (int i = childes.size() - 1; i >= 0; i--)
			if (childes.get(i).fireOnTouchMove(pointerID))
				return true;
		return onTouchMove(getTouch(), pointerID);
	}

	/**
	 * Метод передает обработку тачей дочерним объектам, пользовательский обработчик
	 * необходимо вызывать последним. Метод-обработчик возвращает true, если хочет
	 * удалить себя из списка обработчиков на текущий тач
	 * @param pointerID идентификатор тача
	 * @return true - событие обработано, отпустить тач. false - тач продолжает существовать
	 */
	public boolean fireOnTouchUp(int pointerID) {
		for (int i = childes.size() - 1; i >= 0; i--)
			if (childes.get(i).fireOnTouchUp(pointerID))
				return true;
		return onTouchUp(getTouch(), pointerID);
	}

	/**
	 * @see #fireOnActivate
	 */
	protected void onActivate() {}

	/**
	 * @see #fireDoLoadGL
	 */
	protected void doLoadGL() {}

	/**
	 * @see #fireOnSize
	 */
	protected void onSize(ScreenBounds screenBounds) {}

	/**
	 * @see #fireOnPause
	 */
	protected void onPause() {}

	/**
	 * @see #fireOnResume
	 */
	protected void onResume() {}

	/**
	 * @see #fireDoSave
	 */
	protected void doSave() {}

	/**
	 * @see #fireDoUnloadGL
	 */
	protected void doUnloadGL() {}

	/**
	 * @see #fireOnDetach
	 */
	protected void onDetach() {}

	/**
	 * @see #fireOnMusicComplete
	 */
	protected void onMusicComplete(Music music) {}

	/**
	 * @see #fireOnUserEvent
	 */
	protected void onUserEvent(EngineMsg msg) {}

	/**
	 * Вызывается для всех объектов во время пререндерной коллизии
	 * @param touch касание экрана
	 * @param pointerID идентификатор тача
	 * @return true - идентификатору тача назначается текущий пользовательский
	 *         обработчик, последующие касания обрабатываются перереданным
	 *         абонентом. false - продолжить проверку на коллизию по остлаьным
	 *         объектам.
	 */
	protected boolean onPreTouchDown(Vec2 touch, int pointerID) {
		// Returning false lets the pre-touch search go on to the next object.
		return false;
	}

	/**
	 * @see #onPreTouchDown
	 */
	protected boolean onPreTouchMove(Vec2 touch, int pointerID) {
		return false;
	}

	/**
	 * @see #onPreTouchDown
	 */
	protected boolean onPreTouchUp(Vec2 touch, int pointerID) {
		return false;
	}

	/**
	 * @param touch касание экрана, с учетом внутренней трансформации. Вектор
	 *        мутабельный и меняется внутри методов обработчиков.
	 * @param pointerID идентификатор тача
	 * @return true - событие обработано и абонент должен быть отключен от
	 *         текущего тача. false - абонент продолжает получать обновления о
	 *         touch
	 */
	protected boolean onTouchDown(Vec2 touch, int pointerID) {
		return false;
	}

	/**
	 * @see #onTouchDown
	 */
	protected boolean onTouchMove(Vec2 touch, int pointerID) {
		return false;
	}

	/**
	 * @see #onTouchDown
	 */
	protected boolean onTouchUp(Vec2 touch, int pointerID) {
		return false;
	}
}
