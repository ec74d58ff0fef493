package com.prinetra.drum_kit_library;

import welritor.dev.engine.core.App;
import welritor.dev.engine.core.EngineMsg;
import welritor.dev.engine.hard.Sound;
import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.shapes.Shape;
import welritor.dev.engine.sprites.shapes.ShapeCircle;
import welritor.dev.lib.math.Vec2;

/**
 * Sprite drum with one or two sound zones. Each zone has its own hit shape, sound and volume, all
 * read from save params 1 to 7.
 */
public class Drum extends ExtendedSprite {
    protected static String SND_FILE_EXT = ".wav";

    private final float AMP = 2f; // амплитуда и частота качания барабана
    private final float FREQ = 3f;

    private final float DRUM_GROW_SCALE = 0.1f; // Коэффициент расширения барабана при ударе
    private final int DRUM_INC_FRAMES = 3; // Количество кадров, для расширения барабана с коэффициентом DRUM_GROW_SCALE
    private DrumState drum_state = DrumState.IDLE; // текущее состояние барабана
    private DrumRotateState drum_rotate_state = DrumRotateState.IDLE; // текущее состояние качания барабана
    private float rotate_time = 0;

    protected Sound sound_1, sound_2; // звук. sound_2 может равняться null
    private int drum_state_frame; // счетчик, для определения, сколько кадров длится увеличения размеров барабана
    private int zone_count; // количество зон звуков
    protected Shape shape_1, shape_2; // зоны звучания. для каждой шейп своя громкость
    private String shape_1_name, shape_2_name;
    protected float actual_volume_1, actual_volume_2; // текущая громкость для первой и второй зоны
    private float default_volume_1, default_volume_2;
    protected String name; // имя текущей спрайта
    private boolean pressed; // исли нажали на барабан, то значение true
    private int pointerID;
    private boolean angleGrowing; // Если в данный момент времени качание происходит в положительную сторону, то значение true

    private CommonDrumsScreen drumsScreen;
    private float delta_y, delta_x; // это смещение точки нажатия на драм от центра драма

    // поля, нужные при автоматической установки барабанов на экране
    protected boolean auto_rotate_panorame = true, auto_volume_panorame = false;
    protected Vec2 dst_rotate_point = new Vec2(1, -1); // точка, относительно которой становятся барабаны на экране.
    protected final Vec2 dst_panorame_point = new Vec2(1, -2); // точка, относительно которой определяется панорама

    @Override
    public void init(Loader loader, String save) {
        super.init(loader, save);

        drumsScreen  = (CommonDrumsScreen) getScreen();
        name = loader.getName(this);

        try{
            // Param layout: 1 is the zone count, 2 to 4 are the first zone's shape name, default
            // volume and actual volume. Params 5 to 7 hold the same for the second zone and are
            // read only when the count is 2.
            zone_count = Integer.parseInt(getParam(1));

            switch(zone_count) {
                case 1: // для одной зоны звучания
                    break;
                case 2: //  для двух зон звучания
                    shape_2_name = getParam(5);
                    default_volume_2 = Float.parseFloat(getParam(6));
                    actual_volume_2 = Float.parseFloat(getParam(7));
                    // A negative saved actual volume means "use the default volume".
                    if(actual_volume_2 < 0){
                        actual_volume_2 = default_volume_2;
                    }

                    // The base class returns null for the second shape and sound, so a two-zone
                    // save only loads for a subclass that overrides both.
                    shape_2 = secondShape();
                    if(shape_2 == null){
                        throw new RuntimeException("Не назначена shape_2");
                    }
                    String second_fname = secondSoundFName();
                    if(second_fname == null){
                        throw new RuntimeException("Не назначен звук sound_2");
                    }
                    sound_2 = new Sound(drumsScreen.soundPool, second_fname);

                    break;
                default:
                    throw new RuntimeException("zone_count = " + zone_count);
            }

            // Runs after the switch, so a bad zone count fails before any first-zone param is
            // read.
            shape_1_name = getParam(2);
            default_volume_1 = Float.parseFloat(getParam(3));
            actual_volume_1 = Float.parseFloat(getParam(4));
            if(actual_volume_1 < 0){
                actual_volume_1 = default_volume_1;
            }
            // firstShape() uses halfWidth, so it must run after super.init().
            shape_1 = firstShape();
            sound_1 = new Sound(drumsScreen.soundPool, firstSoundFName());
        }catch(Exception e){ throw new IncorrectSpriteSave(loader, this, save, e); }



        autoUpdate = true;
        // Registration happens only after every param parsed, so a drum whose init threw is never
        // added to the screen.
        drumsScreen.addDrum(this); // информируем DrumScreen о создании нового объекта класса Drum
    }

    public int zoneCount() { return zone_count; }
    public float getVolume(int zone) {
        // Only zones 1 to zone_count are valid; zero or negative zones pass this check but fail in
        // the switch.
        if(zone > zone_count){
            throw new RuntimeException("zone > zone_count; zone = " + zone + " zone_count = " + zone_count);
        }
        float result;
        switch(zone){
            case 1:
                result = actual_volume_1;
                break;
            case 2:
                result = actual_volume_2;
                break;
            default:
                throw new RuntimeException("Неизвестная zone = " + zone);
        }
        return result;
    }
    public void setVolume(int zone, float volume) {
        // Volume must lie in [0, 1]; the zone is validated afterwards.
        if(volume < 0 || volume > 1){
            throw new RuntimeException("volume < 0f || volume > 1f volume = " + volume);
        }
        if(zone > zone_count){
            throw new RuntimeException("zone > zone_count; zone = " + zone + " zone_count = " + zone_count);
        }

        switch(zone){
            case 1:
                actual_volume_1 = volume;
                break;
            case 2:
                actual_volume_2 = volume;
                break;
            default:
                throw new RuntimeException("Неизвестная zone = " + zone);
        }
    }
    public String getShapeName(int zone){
        if(zone > zone_count){
            throw new RuntimeException("zone > zone_count; zone = " + zone + " zone_count = " + zone_count);
        }
        String result;
        switch(zone){
            case 1:
                result = shape_1_name;
                break;
            case 2:
                result = shape_2_name;
                break;
            default:
                throw new RuntimeException("Неизвестная zone = " + zone);
        }

        return result;
    }
    protected Shape firstShape(){
        return new ShapeCircle(0, 0, halfWidth);
    }
    protected String firstSoundFName(){
        // Drops the first 7 characters of the loader name, e.g. "sprite_Kick" on screen "Rock"
        // gives "Sounds/Rock/Kick.wav". A name shorter than 7 characters throws.
        return "Sounds/" + drumsScreen.name() + "/" + name.substring(7) + SND_FILE_EXT;
    }
    protected Shape secondShape() { return null; }
    protected String secondSoundFName() { return null; }



    @Override
    public String getSave(Loader loader) { // возвращает строку, для сохранения спрайта в файле
        // Drops the swing and hit growth, so the saved pose is the resting angle0 at scale 1.
        angle = angle0;
        scale = 1;
        delta_x = 0;
        switch (zone_count) {
            case 1: // для одной зоны звучания
                break;
            case 2: // для двух зоны звучания
                setParam(5, shape_2_name);
                setParam(6, default_volume_2);
                setParam(7, actual_volume_2);
                break;
            default:
                throw new RuntimeException("zone_count = " + zone_count);
        }
        // Written with the same indices init() reads, so a save round-trips.
        setParam(1, zone_count);
        setParam(2, shape_1_name);
        setParam(3, default_volume_1);
        setParam(4, actual_volume_1);

        return super.getSave(loader);
    }

    public void dispose() {
        sound_1.unload(); // освобождаем память, которую занимал звук
        // Only two-zone drums create sound_2.
        if(sound_2 != null){
            sound_2.unload();
        }
    }

    public String getName(){
        return name;
    }

    @Override
    protected boolean onTouchDown(Vec2 touch, int pointerID) {
        // если включение установки барабана включено и данный драм нажат и раньше его никто не нажимал
        if (drumsScreen.getButtonMove().isChecked() && !pressed && isMe(touch)) {
            pressed = true;
            this.pointerID = pointerID; // запоминаем ID прикосновения
            // Keeping the offset stops the drum centre from jumping under the finger when the drag
            // starts.
            delta_x = pos.x - touch.x; // запоминаем смещения точки нажатия от центра барабана
            delta_y = pos.y - touch.y;
            return true;
        }

        return false;
    }

    @Override
    protected boolean onTouchUp(Vec2 touch, int pointerID) {
        // если пользователь отпустил нажатый ранее барабан, туда возвращаем переменную pressed значение false
        if (pressed && this.pointerID == pointerID) {
            pressed = false;
            return true;
        }
        return false;
    }

    @Override
    protected boolean onTouchMove(Vec2 touch, int pointerID) {

        if (drumsScreen.getButtonMove().isChecked() && pressed && this.pointerID == pointerID) {
            // Locked together with the hit tests, so they never see a half-updated position.
            synchronized(this){
                setPos(touch.x + delta_x, touch.y + delta_y);
            }

            return true;
        }

        return false;
    }

    @Override
    protected void onUserEvent(EngineMsg msg) {
        // Code 1 is posted by play(); comparing obj_1 makes only the struck drum grow.
        if (msg.code == CommonDrumsScreen.ON_DRUM_HIT && this == msg.obj_1) { // по барабану ударили - запускаем анимацию расширения
            drum_state_frame = 0;
            drum_state = DrumState.INC;
        }
    }

    @Override
    public boolean isMe(Vec2 touch) {
        boolean result = true;

        synchronized (this) {
            touchVec.set(touch);
            touchVec.sub(pos);
            // Moves the touch into the drum's unrotated local frame, where the zone shapes are
            // centred at the origin.
            touchVec.rotate(-angle);

            // A hit in either zone counts; shape_2 is consulted only when there are two zones.
            if(!shape_1.isMe(touchVec, scale) && (zone_count != 2 || !shape_2.isMe(touchVec, scale))){
                result = false;
            }

        }
        return result;
    }

    @Override
    public void update(float deltaTime) {
        { // анимация размера барабанов
            switch (drum_state) {
                case IDLE:
                    scale = 1;
                    break;
                case INC:
                    // With DRUM_INC_FRAMES = 3, updates 1 to 3 draw scale 1.1 and the 4th returns
                    // to 1.
                    if (++drum_state_frame > DRUM_INC_FRAMES) {
                        drum_state = DrumState.IDLE;
                        scale = 1;
                    } else {
                        scale = 1 + DRUM_GROW_SCALE;
                    }
                    break;
                default:
                    throw new RuntimeException("drum_state = " + drum_state);
            }
        }

        { // поворот барабана к точке dst_rotate_point (если auto_rotate_panorame = true) и качание в режиме перемещения
            if (auto_rotate_panorame) {
                // Recomputed every update, so a dragged drum keeps facing dst_rotate_point.
                // Radians to degrees (180 / pi).
                angle0 = (float) (Vec2.angleOY(dst_rotate_point, pos) * 57.29577951308232);
            }

            float da;
            // Swing cycle: IDLE to ROTATE when move mode turns on, ROTATE to PRE_IDLE when it
            // turns off, and PRE_IDLE to IDLE at the next sign change of da.
            switch (drum_rotate_state) {
                case IDLE:
                    if (drumsScreen.getButtonMove().isChecked() ) {
                        drum_rotate_state = DrumRotateState.ROTATE;
                        rotate_time = 0;
                    }
                    angle = angle0;
                    break;
                case ROTATE:
                    rotate_time += deltaTime;
                    // Swing of plus or minus 2 degrees around angle0, with period 2*pi/3, about
                    // 2.1 s.
                    da = (float) Math.sin(rotate_time * FREQ) * AMP;
                    if (!drumsScreen.getButtonMove().isChecked() ) { // переключатель изменений установки барабанов выключили, но мы не дождались, когда наступит равновесное состояние
                        // The current direction is kept so PRE_IDLE can detect the crossing
                        // through zero.
                        angleGrowing = da >= 0;
                        drum_rotate_state = DrumRotateState.PRE_IDLE;
                    }
                    angle = da + angle0;
                    break;
                case PRE_IDLE:
                    rotate_time += deltaTime;
                    da = (float) Math.sin(rotate_time * FREQ) * AMP;

                    // если da сменил знак, барабан прошёл положение равновесия - качание завершается
                    if (angleGrowing && da <= 0 || !angleGrowing && da >= 0) {
                        drum_rotate_state = DrumRotateState.IDLE;
                        angle = angle0;
                        break;
                    }
                    angle = da + angle0;
                    break;
                default:
                    throw new RuntimeException("drum_rotate_state = " + drum_rotate_state);

            }
        }

        super.update(deltaTime);
    }

    private int getShapeNumber(Vec2 touch){ // возвращает номер зоны, в которую попал touch, или 0 , если touch не попал ни в одну зону
        // Zone 1 is tested first, so a touch inside both shapes counts as zone 1.
        int result = 2;

        synchronized(this){
            touchVec.set(touch);
            touchVec.sub(pos);
            touchVec.rotate(-angle);

            if(shape_1.isMe(touchVec, scale)){
                result = 1;
            }else if(zone_count != 2 || !shape_2.isMe(touchVec, scale)){
                result = 0;
            }
        }

        return result;

    }

    public boolean UItouchDown(Vec2 touch) { // обработка удара по барабану
        int zone_number = getShapeNumber(touch); // проверяем, в какую зону был произведен удар

        if(zone_number == 0){ // если touch не попал ни в одну зону
            return false;
        }

        play(zone_number); // воспроизводим соответствующюю зоне мелодию
        drumsScreen.touchDownUIDrum(this, zone_number); // информируем DrumScreen об ударе

        return true;
    }

    public void play(int zone_number){
        if(zone_number > zone_count){
            throw new RuntimeException("zone_number > zone_count; zone_number = " + zone_number + " zone_count = " + zone_count);
        }

        Sound snd;
        float actual_volume;
        switch(zone_number){
            case 1:
                snd = sound_1;
                actual_volume = actual_volume_1;
                break;
            case 2:
                snd = sound_2;
                actual_volume = actual_volume_2;
                break;
            default:
                throw new RuntimeException("zone_number = " + zone_number);
        }

        snd.stop(); // останавливаем предыдущий звучание текущего барабана

        // Channel gain follows the angle of pos about dst_panorame_point. For angles up to 180
        // degrees the second argument is scaled, e.g. 45 gives 0.5 of the volume and 0 gives full
        // volume.
        if (auto_volume_panorame) {
            float panorame_angle = (float) (Vec2.angleOY(dst_panorame_point, pos) * 57.29577951308232);
            if (panorame_angle <= 180) {
                float second_volume = actual_volume * ((90 - Math.abs(panorame_angle)) / 90);
                snd.play(actual_volume, second_volume);
            } else {
                // Above 180 degrees the mirrored angle is used and the first argument is scaled,
                // e.g. 315 mirrors to 45 and gives 0.5 of the volume.
                float second_volume = actual_volume * ((90 - Math.abs(360 - panorame_angle)) / 90);
                snd.play(second_volume, actual_volume);
            }
        } else {
            snd.play(actual_volume); // воспроизводим звук
        }

        // Queued through the engine; onUserEvent picks up code 1 and starts the hit growth.
        App.getInstance().getEngine().addMsg(EngineMsg.Type.ON_USER_EVENT, CommonDrumsScreen.ON_DRUM_HIT, this, null);
    }

    public void stopSound(int number){
        if(number > zone_count){
            throw new RuntimeException("number > zone_count number = " + number + " zone_count = " + zone_count);
        }
        switch(number){
            case 1:
                sound_1.stop();
                break;
            case 2:
                sound_2.stop();
                break;
            default:
                throw new RuntimeException("number = " + number);
        }
    }

    private enum DrumState {
        IDLE, //  барабан не анимируется
        INC // барабан увеличен, затем возвращается к исходному размеру.
    }

    private enum DrumRotateState {
        IDLE, // барабан не качается
        ROTATE, // барабан качается (включён режим перемещения)
        PRE_IDLE // качание завершится при следующем прохождении барабаном положения равновесия

    }
}
