/*
 * Records, stores and replays drum hits for one drums screen. While recording, each hit that
 * reaches touchDownUI is appended with a nanosecond timestamp, and stopRecord rebases those stamps
 * to milliseconds from the first hit. saveToFile and loadFromFile turn the list into "Version@N"
 * lines followed by "time@drumName@zone" lines. play hands a copy of the list to a background
 * thread that calls Drum.play with the recorded gaps and posts ON_FINISH_TRACK to the engine. The
 * record lock covers both the list and the isRecord flag.
 */
package com.prinetra.drum_kit_library;

import welritor.dev.engine.core.App;
import welritor.dev.engine.core.EngineMsg;
import welritor.dev.engine.core.TextFile;
import welritor.dev.engine.loader.DefaultLoader;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrumTrack {
    /**
     * Written into the file header; loadFromFile treats version 3 as the format with no zone
     * field.
     */
    private static final int SAVE_VERSION = 4;
    private final List<DrumEvent> track = new ArrayList<>();
    private boolean isRecord = false;
    private String fileName = "";
    private boolean isEmptyFlg = true;
    private boolean isModifiedFlg = false;
    private PlayThread playThread;
    private volatile boolean repeat; // определяет нужно ли повторять трек в случае при его проигрывании
    private final CommonDrumsScreen screen;

    public DrumTrack(CommonDrumsScreen screen){
        this.screen = screen;
    }

    public void startRecord(){ // если раньше уже был записан трек, то он отбрасывается
        synchronized(this){
            track.clear();
            isEmptyFlg = true;
            isRecord = true; // это свойство должно быть в конце, чтобы от touchDown UI drum-а не могли изменяться drumNumbers и times
        }
    }

    public void stopRecord(){
        synchronized(this) {
            if (isRecord) {
                isRecord = false;
                if (!track.isEmpty()) {
                    isEmptyFlg = false;
                    isModifiedFlg = true;

                    // Subtracting the first hit's stamp makes the track start at 0, so playback
                    // begins right away.
                    long start_time = track.get(0).time;
                    int cnt = track.size();
                    for (int i = 0; i < cnt; i++) {
                        DrumEvent drumEvent = track.get(i);
                        // Turns nanoseconds into milliseconds, the unit Thread.sleep expects. For
                        // example, a hit 2,500,000,000 ns after the first one is stored as 2500.
                        drumEvent.time = (long) ((drumEvent.time - start_time) * 0.000001f);
                    }
                }
            }
        }
    }

    /**
     * Only one player can exist. A thread that finished on its own is still referenced here, so
     * stopPlay must be called before play will work again.
     */
    public void play(){
        if(playThread != null){
            throw new RuntimeException("playThread != null");
        }

        playThread = new PlayThread();
        playThread.start();
    }
    public void stopPlay(){
        if(playThread != null){
            // Interrupting either breaks a sleep or is seen by the isInterrupted check, and the
            // thread then returns without posting ON_FINISH_TRACK.
            playThread.interrupt();
            playThread = null;
        }
    }

    public void setRepeat(boolean repeat){
        this.repeat = repeat;
    }

    public void saveToFile(String fname){
        if(isEmptyFlg || !isModifiedFlg){ // ничего не записано или еще ничего нового не записано. в обоих случаях сохранять нечего
            return;
        }

        List<String> data = new ArrayList<>();

        // The header line is checked by getTrackVersion when the file is loaded.
        data.add("Version@" + SAVE_VERSION);

        int cnt = track.size();
        for(int i = 0; i < cnt; i++){
            DrumEvent event = track.get(i);
            data.add(event.toString());
        }

        TextFile.createTextFile(fname, data);
        // Repeated saves of an unchanged track are skipped by the guard at the top until new hits
        // are recorded or another file is loaded.
        isModifiedFlg = false;
        fileName = fname;
    }

    /**
     * Replaces the current track with the file's contents. fname is the path that is read, and
     * short_fname is only shown in the success toast.
     */
    public void loadFromFile(String fname, String short_fname){
        track.clear();
        isEmptyFlg = true;


        List<String> data;
        try {
            data = TextFile.readTextFile(fname);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }

        int cnt = data.size();
        // A valid file needs the header plus at least one event line.
        if(cnt < 2){
            throw new RuntimeException("fname = '" + fname + "' cnt < 2, cnt = " + cnt);
        }

        int ver = getTrackVersion(fname, data.get(0));

        for(int i = 1; i < cnt; i++){
            String[] arr = data.get(i).split("@");

            long time;
            try {
                time = Long.parseLong(arr[0]);
            }catch(NumberFormatException e){
                throw new RuntimeException("fname = '" + fname + "' arr = '" + Arrays.toString(arr) + "'", e);
            }
            Drum drum;
            try{
                // Drums are looked up by the name that DrumEvent.toString wrote, so the file is
                // tied to the sprite names on this screen.
                drum = screen.getDrum(arr[1]);
            }catch(DefaultLoader.LoaderObjectNotFoundException e){
                // загружаемый трек был записан на более богатом экране барабанов, поэтому на данном экране, такого барабана нет
                App.getInstance().getEngine().toastLong(screen.getRecordIncompatible() + " drum_name = " + arr[1]);
                // An unknown drum leaves the track empty, with no exception; only the toast
                // reports the failure.
                track.clear();
                isEmptyFlg = true;
                return;
            }
            int zone_number;
            if(ver == 3){ // на данном этапе мы имеем дело с одно-зонными драмами
                zone_number = 1;
            }else {
                try {
                    zone_number = Integer.parseInt(arr[2]);
                }catch(NumberFormatException e){
                    throw new RuntimeException("fname = '" + fname + "' arr = '" + Arrays.toString(arr) + "'", e);
                }
            }

            track.add(new DrumEvent(drum, zone_number, time));
        }

        if(track.isEmpty()){
            throw new RuntimeException("fname = '" + fname);
        }

        isEmptyFlg = false;
        isModifiedFlg = false;
        fileName = fname;
        screen.toastLoaded(short_fname);
    }

    /**
     * Expects exactly "Version@<integer>". Any other shape throws, with the file name included in
     * the message.
     */
    private int getTrackVersion(String fname, String s) {
        String[] arr = s.split("@");

        if(arr.length != 2){
            throw new RuntimeException("fname = '" + fname + "' arr.length != 2, arr = '" + Arrays.toString(arr) + "'");
        }
        if(!arr[0].equals("Version")){
            throw new RuntimeException("fname = '" + fname + "' !arr[0].equals('Version'), arr = " + Arrays.toString(arr));
        }
        try {
            return Integer.parseInt(arr[1]);
        }catch(NumberFormatException e){
            throw new RuntimeException("fname = '" + fname + "' arr = " + Arrays.toString(arr), e);
        }
    }

    public boolean isEmpty(){
        return isEmptyFlg;
    }
    public boolean isModified(){
        return isModifiedFlg;
    }
    public String getFileName(){
        return fileName;
    }

    public void touchDownUI(Drum drum, int zone_number){ // здесь мы обрабатываем удар по барабану
        synchronized(this) {
            if (isRecord) {
                // Raw nanosecond stamps are kept here; stopRecord converts them to relative
                // milliseconds.
                track.add(new DrumEvent(drum, zone_number, System.nanoTime()));
            }
        }
    }

    private static class DrumEvent { // каждый элемент этого класса показывает, какой драм и в какое время был нажат
        public Drum drum;
        public int zone_number;
        public long time; // наносекунды во время записи, миллисекунды после её остановки или загрузки из файла

        public DrumEvent(Drum drum, int zone_number, long time) {
            this.drum = drum;
            this.zone_number = zone_number;
            this.time = time;
        }

        @Override
        public String toString() { // для того, чтобы можно было записать DrumEvent в файл.
            // This field order is what loadFromFile expects after splitting on "@".
            return time + "@" + drum.getName() + "@" + zone_number;
        }
    }

    private class PlayThread extends Thread{ // поток, проигрывающий запись
        private List<DrumEvent> playBuffer;

        public PlayThread(){
            synchronized(DrumTrack.this){
                // The copy is taken under the track lock, so a later startRecord clearing the list
                // does not change what this thread plays.
                playBuffer = new ArrayList<>(track);
            }
        }

        @Override
        public void run() {
            int cnt = playBuffer.size();

            do {
                for(int i = 0; i < cnt; i++){
                    if(isInterrupted()){
                        return;
                    }

                    DrumEvent drumEvent = playBuffer.get(i);
                    drumEvent.drum.play(drumEvent.zone_number);

                    // Waits the recorded gap before the next hit. For example, with events at 0
                    // and 350 ms it sleeps 350 ms.
                    if(i != cnt - 1){
                        DrumEvent nextDrum = playBuffer.get(i + 1);
                        try {
                            sleep(nextDrum.time - drumEvent.time);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }else{ // после проигрывания последней ноты, немного спим
                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }while(repeat);

            // This is reached only when playback ends without interruption.
            App.getInstance().getEngine().addMsg(EngineMsg.Type.ON_USER_EVENT, CommonDrumsScreen.ON_FINISH_TRACK, DrumTrack.this, null);
        }

    }
}
