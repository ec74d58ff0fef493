/*
 * The base screen: a Group that the engine drives through the Screen lifecycle, passing most
 * stages on through the fire... methods inherited from Group. Each frame it hands out filtered
 * touch messages, then Back/Menu key messages, then updates and renders. It owns a WorldLayout
 * whose transform holds view, screen and world rectangles. onSize fills these rectangles and
 * refreshes the matrices that touchToWorld reads. Engine and key messages reach handleMsg,
 * onMenuDown and onBackDown only between activate, which registers the screen, and deactivate,
 * which removes it.
 */
package welritor.dev.engine.sprites;

import welritor.dev.engine.core.App;
import welritor.dev.engine.core.Engine;
import welritor.dev.engine.core.EngineMsg;
import welritor.dev.engine.core.EngineMsgHandler;
import welritor.dev.engine.core.GLManager;
import welritor.dev.engine.core.KeyListener;
import welritor.dev.engine.core.KeyMsg;
import welritor.dev.engine.core.Screen;
import welritor.dev.engine.core.ScreenBounds;
import welritor.dev.engine.core.TouchMsg;
import welritor.dev.engine.hard.Music;
import welritor.dev.lib.gl.GL2;
import welritor.dev.lib.gl.Shader;
import welritor.dev.lib.gl.Texture;
import welritor.dev.lib.math.Rect2;
import welritor.dev.lib.math.Vec2;
import welritor.dev.lib.sprites.Layout;
import welritor.dev.lib.sprites.WorldLayout;
import welritor.dev.lib.sprites.WorldTransform;
import welritor.dev.lib.utils.SimpleList;

/**
 * Базовый класс любого экрана. Все экраны должны его расширять.
 *
 */
public class RScreen extends Group implements Screen, EngineMsgHandler, KeyListener {
    // костыль для более короткого кода
    // у каждого экрана есть доступ к GLManager и Engine
    protected final Engine engine = App.getInstance().getEngine();
    protected final GLManager glManager = GLManager.getInstance();

    /**
     * worldTransform is obtained from this layout, so edits to its view, screen and world
     * rectangles become part of the layout's matrices once refreshMatrices runs.
     */
    private final WorldLayout worldLayout = new WorldLayout();
    private final WorldTransform worldTransform = worldLayout.getTransform();
    /**
     * A single reused vector: each touchToWorld call overwrites it, and getTouch hands out this
     * same object, so readers see the latest converted point.
     */
    private final Vec2 touch = new Vec2();
    /**
     * Stays null until loadGL reaches doLoadGL and useShader, so getShader returns null before the
     * first GL load.
     */
    private Shader shader = null;

    @Override
    public Screen getScreen() { return this; }

    @Override
    public Rect2 getWorldBounds() { return worldTransform.world; }

    @Override
    public Layout getLayout() { return worldLayout; }

    @Override
    public Shader getShader() { return shader; }

    @Override
    public Vec2 getTouch() { return touch; }

    @Override
    public void touchToWorld(float x, float y) {
        // The screen-to-world matrix is only meaningful after onSize has called refreshMatrices.
        touch.set(x, y)
            .transform(worldLayout.getMatScreenToWorld());
    }

    @Override
    public void render(float deltaTime) {
        // Clears with the colour set in initGL (white) before children draw, so the previous frame
        // does not show through.
        GL2.clear();
        super.render(deltaTime);
    }

    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
    // * * * * * * * * * * *   начало цикла жизни экрана   * * * * * * * * * * * * * * * * * * * * * *
    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
    @Override
    public void attach() {
        // интерфейс для экрана ничего не делает
    }

    @Override
    public void activate() {
        engine.registerEngineMsgHandler(this);
        engine.registerKeyListener(this);

        fireOnActivate();
    }

    @Override
    public void loadGL() {
        fireDoLoadGL();
    }

    @Override
    public void size(int width, int height) {
        // The width and height arguments are ignored; the bounds come from the engine, which
        // onSize then uses to lay out the viewport and world.
        fireOnSize(App.getInstance().getEngine().getScreenBounds());
    }

    @Override
    public boolean frame(float deltaTime) {
        // получаем события от touch screen (если таковой имеется) и рассылаем их нашим группам
        SimpleList<TouchMsg> touches = engine.getTouches().getFiltered();

        // Each touch first goes through the pre-touch call with raw coordinates. The main touch
        // call, which takes only the pointer id, runs only when the pre-touch call returns false.
        // An unrecognised type throws.
        int cnt = touches.length();
        TouchMsg msg;
        for (int i = 0; i < cnt; i++) {
            msg = touches.get(i);
            switch (msg.type) {
                case DOWN:
                    if (!fireOnPreTouchDown(msg.pos.x, msg.pos.y, msg.pointerId)) {
                        fireOnTouchDown(msg.pointerId);
                    }
                    break;
                case MOVE:
                    if (!fireOnPreTouchMove(msg.pos.x, msg.pos.y, msg.pointerId)) {
                        fireOnTouchMove(msg.pointerId);
                    }
                    break;
                case UP:
                    if (!fireOnPreTouchUp(msg.pos.x, msg.pos.y, msg.pointerId)) {
                        fireOnTouchUp(msg.pointerId);
                    }
                    break;
                default:
                    throw new RuntimeException("Unknown TouchMsg.Type = " + msg.type);
            }
        }

        // получаем события от кнопок Back и Menu
        SimpleList<KeyMsg> keyMessages = engine.getKeyMessages().getAll();

        // Key messages are taken unfiltered with getAll, unlike touches. Only BACK and MENU are
        // accepted; any other key throws.
        cnt = keyMessages.length();
        KeyMsg keyMsg;
        for (int i = 0; i < cnt; i++) {
            keyMsg = keyMessages.get(i);
            switch (keyMsg.key) {
                case BACK:
                    onBackPressed();
                    break;
                case MENU:
                    onMenuPressed();
                    break;
                default:
                    throw new RuntimeException("Unknown KeyMsg.Key = " + keyMsg.key);
            }
        }

        // Input is handled first, so update sees this frame's events and render draws the updated
        // state. The method always returns true.
        update(deltaTime);
        render(deltaTime);
        return true;
    }

    @Override
    public void pause() {
        // State is saved before children get onPause.
        fireDoSave();
        fireOnPause();
    }

    @Override
    public void resume() {
        fireOnResume();
    }

    @Override
    public void resetGL() {
        // интерфейс для экрана ничего не делает
    }

    @Override
    public void unloadGL() {
        fireDoUnloadGL();
    }

    @Override
    public void deactivate() {
        engine.removeEngineMsgHandler(this);
        engine.removeKeyListener(this);

        // Deactivation saves but fires no separate deactivate event to children.
        fireDoSave();
    }

    @Override
    public void detach() {
        fireOnDetach();
    }
    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
    // * * * * * * * * * * * *   конец цикла жизни экрана   * * * * * * * * * * * * * * * * * * * * * *
    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *

    @Override
    public boolean onMenuDown() {
        // Both key callbacks return true and do nothing else. Back and Menu are acted on in frame
        // through onBackPressed and onMenuPressed.
        return true;
    }
    @Override
    public boolean onBackDown() {
        return true;
    }

    @Override
    public boolean handleMsg(EngineMsg msg) {
        boolean ret;

        // Only QUERY_LOAD_TEXTURE can return true, and only when queryLoadTexture says so; its
        // default returns false. obj_1 is cast to Music or Texture depending on the type.
        switch (msg.type) {
            case ON_MUSIC_COMPLETE:
                fireOnMusicComplete((Music)msg.obj_1);
                ret = false;
                break;
            case ON_USER_EVENT:
                fireOnUserEvent(msg);
                ret = false;
                break;
            case ON_TEXTURE_LOADED:
                onTextureLoaded();
                ret = false;
                break;
            case QUERY_LOAD_TEXTURE:
                ret = queryLoadTexture((Texture) msg.obj_1);
                break;
            default:
                ret = false;
        }
        return ret;
    }

    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
    // * * * * * * * * * * *   свои методы класса   * * * * * * * * * * * * * * * * * * * * * * * * *
    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *

    @Override
    protected void doLoadGL() {
        // GL state is set before the shader is bound; subclasses can override initGL or
        // chooseShader separately.
        initGL();
        useShader();
    }

    protected void initGL() {
        GL2.setClearColor(1f, 1f, 1f, 1f);
        GL2.disable(GL2.Cap.DEPTH_TEST);
        GL2.enable(GL2.Cap.BLEND);
        // Blend factor ONE leaves the source colour unscaled, which matches premultiplied-alpha
        // textures.
        GL2.setBlendFunc(GL2.Factor.ONE, GL2.Factor.ONE_MINUS_SRC_ALPHA);   // для наложения текстуры с установленной прозрачностью (у нас она всегда есть)
    }

    private void useShader() {
        // The chosen shader is kept so getShader returns it until the next GL load.
        shader = chooseShader();
        shader.use();
    }

    protected Shader chooseShader() { return glManager.getBaseShader(); }

    @Override
    protected void doUnloadGL() {
        GL2.disable(GL2.Cap.BLEND);
        glManager.unloadNonPersistent();
    }

    @Override
    protected void onSize(ScreenBounds screenBounds) {
        // The order matters: viewport first, then the view and screen rectangles are copied and
        // the world bounds set. The matrices are refreshed last, because they are built from all
        // three rectangles.
        screenBounds.viewport();
        worldTransform.view.setBounds(screenBounds.view);
        worldTransform.screen.setBounds(screenBounds.screen);
        setWorldBounds(screenBounds);
        worldLayout.refreshMatrices();
    }

    protected void setWorldBounds(ScreenBounds screenBounds) {
        // Default world: width 2, with the height following the screen aspect. Saved screens
        // override this with their world_width.
        getWorldBounds().setWithAspect(0, 0, 2, screenBounds.screen.aspect());
    }

    /**
     * The four methods below are empty hooks for subclasses; queryLoadTexture declines every
     * texture by default.
     */
    protected void onBackPressed() { }
    protected void onMenuPressed() { }
    protected void onTextureLoaded() { }
    protected boolean queryLoadTexture(Texture texture) { return false; }
}
