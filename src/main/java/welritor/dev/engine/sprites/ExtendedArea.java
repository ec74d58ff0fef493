/*
 * Holds a sprite area's texture coordinates as the flat float array it inherits from Area. The
 * array is built either from corner values plus a rotation and mirror mode, or copied verbatim
 * from a saved list. Version 1 strings and the string constructor pass corners, orientation and
 * nx/ny through the private init, which stores nx/ny, lets Area lay out the array and then rotates
 * and mirrors it. Version 2 strings carry the raw array, and getSave always writes that form, so a
 * loaded version 1 area is saved back as version 2.
 */
package welritor.dev.engine.sprites;

import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.loader.LoaderObject;
import welritor.dev.engine.loader.SaveVersion;
import welritor.dev.lib.sprites.Area;

public class ExtendedArea extends Area implements LoaderObject {
    public enum AngleMode {
        ANGLE_0,
        ANGLE_90,
        ANGLE_180,
        ANGLE_270
    }

    public enum MirrorMode {
        NON_MIRROR,
        HORIZONTAL_MIRROR,
        VERTICAL_MIRROR,
        BOTH_MIRROR,
    }

    /**
     * Split counts handed to Area's init; a version 2 load does not read them, so they keep their
     * current values (1 on a new object).
     */
    private int nx = 1;
    private int ny = 1;

    public ExtendedArea() {
    }

    /**
     * Needs exactly 10 '@'-separated fields, of which fields 0 and 1 are never read: 2-5 are s0,
     * t0, s1, t1, 6 and 7 are enum constant names, and 8 and 9 are nx and ny; a bad enum name
     * makes valueOf throw IllegalArgumentException.
     */
    public ExtendedArea(String save) {
        String[] arr = save.split("@");
        if (arr.length != 10) {
            throw new RuntimeException("Save string incorrect");
        }
        float s0 = Float.parseFloat(arr[2]);
        float t0 = Float.parseFloat(arr[3]);
        float s1 = Float.parseFloat(arr[4]);
        float t1 = Float.parseFloat(arr[5]);
        ExtendedArea.AngleMode am = ExtendedArea.AngleMode.valueOf(arr[6]);
        ExtendedArea.MirrorMode mm = ExtendedArea.MirrorMode.valueOf(arr[7]);
        int nx = Integer.parseInt(arr[8]);
        int ny = Integer.parseInt(arr[9]);
        init(s0, t0, s1, t1, am, mm, SplitDirection.RIGHT_DOWN, nx, ny);
    }

    @Override
    public void init(Loader loader, String save) {
        String[] arr = save.split("@");
        int cnt = arr.length;
        SaveVersion ver = SaveVersion.valueOf(arr[0]);
        switch (ver) {
            case SAVE_VERSION_1 -> {
                if (cnt != 9) {
                    throw new RuntimeException("Save string incorrect");
                }
                float s0 = Float.parseFloat(arr[1]);
                float t0 = Float.parseFloat(arr[2]);
                float s1 = Float.parseFloat(arr[3]);
                float t1 = Float.parseFloat(arr[4]);
                ExtendedArea.AngleMode am = ExtendedArea.AngleMode.valueOf(arr[5]);
                ExtendedArea.MirrorMode mm = ExtendedArea.MirrorMode.valueOf(arr[6]);
                int nx = Integer.parseInt(arr[7]);
                int ny = Integer.parseInt(arr[8]);
                init(s0, t0, s1, t1, am, mm, SplitDirection.RIGHT_DOWN, nx, ny);
            }
            case SAVE_VERSION_2 -> {
                // The float count after the version must be a multiple of 8: 17 fields give 16
                // floats and pass, while 10 fields give 9 and throw; a bare version string passes
                // and leaves an empty array.
                if ((cnt - 1) % 8 != 0) {
                    throw new RuntimeException("Save string incorrect");
                }
                textureCoordinates = new float[cnt - 1];
                for (int i = 1; i < cnt; i++) {
                    textureCoordinates[i - 1] = Float.parseFloat(arr[i]);
                }
            }
            default -> throw new RuntimeException("Incorrect save version");
        }
    }

    @Override
    public String getSave(Loader loader) {
        // Every float goes back out in append's text form, which Float.parseFloat in the version 2
        // branch reads back; nx and ny are not written.
        StringBuilder sb = new StringBuilder(SaveVersion.SAVE_VERSION_2.toString());
        int cnt = textureCoordinates.length;
        for (int i = 0; i < cnt; i++) {
            sb.append("@").append(textureCoordinates[i]);
        }
        return sb.toString();
    }

    private void init(float s0, float t0, float s1, float t1,
                      ExtendedArea.AngleMode angleMode, ExtendedArea.MirrorMode mirrorMode,
                      SplitDirection splitDirection, int nx, int ny) {
        this.nx = nx;
        this.ny = ny;
        // Area lays the array out first, and setMode then transforms that fresh layout.
        init(s0, t0, s1, t1, splitDirection, nx, ny);
        setMode(angleMode, mirrorMode);
    }

    private void setMode(ExtendedArea.AngleMode angleMode, ExtendedArea.MirrorMode mirrorMode) {
        // Rotation runs before mirroring, and BOTH_MIRROR mirrors vertically first, then
        // horizontally.
        switch (angleMode) {
            case ANGLE_0 -> {
            }
            case ANGLE_90 -> rotate90(0);
            case ANGLE_180 -> rotate180(0);
            case ANGLE_270 -> rotate270(0);
            default -> throw new RuntimeException("Incorrect angleMode = " + angleMode);
        }
        switch (mirrorMode) {
            case NON_MIRROR -> {
            }
            case HORIZONTAL_MIRROR -> mirrorHorizontal(0);
            case VERTICAL_MIRROR -> mirrorVertical(0);
            case BOTH_MIRROR -> {
                mirrorVertical(0);
                mirrorHorizontal(0);
            }
            default -> throw new RuntimeException("Incorrect mirrorMode = " + mirrorMode);
        }
    }

    /**
     * All four corner accessors ignore frame and read the leading entries: s0 from 0, t1 from 1,
     * s1 from 2 and t0 from 5.
     */
    public float s0(int frame) {
        return textureCoordinates[0];
    }

    public float t1(int frame) {
        return textureCoordinates[1];
    }

    public float s1(int frame) {
        return textureCoordinates[2];
    }

    public float t0(int frame) {
        return textureCoordinates[5];
    }

    public int nx() {
        return nx;
    }

    public int ny() {
        return ny;
    }

    /**
     * Offsets every (s, t) pair, assuming an even-length array. Example: a first t of 0.1 plus t =
     * -0.3 gives -0.2, so every t gains 1 and the first becomes 0.8. Only one wrap happens, so a
     * shift below -1 can leave t negative, and s is never wrapped.
     */
    public void add(float s, float t) {
        int cnt = textureCoordinates.length;
        int i;
        for (i = 0; i < cnt; i += 2) {
            textureCoordinates[i] += s;
            textureCoordinates[i + 1] += t;
        }
        // wrap the t coordinates once the first vertex drops below zero
        if (textureCoordinates[1] < 0) {
            for (i = 0; i < cnt; i += 2) {
                textureCoordinates[i + 1] += 1;
            }
        }
    }
}
