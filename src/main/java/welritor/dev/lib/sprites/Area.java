/*
 * Stores texture-coordinate quads for one or more sprite frames in a flat float array, eight
 * floats per frame. init splits a texture rectangle (s0, t0)-(s1, t1) into an nx by ny grid of
 * frames. add appends single frames, and getTextureCoordinates copies one frame into a caller's
 * buffer. The protected rotate and mirror methods reorder a frame's four corners in place, letting
 * subclasses change how the same texture region maps onto a quad.
 */
package welritor.dev.lib.sprites;

public class Area {
  /**
   * X and Y are offsets within a corner pair; N is the number of floats per corner.
   */
  private final static int X = 0, Y = 1, N = 2;

  /**
   * RIGHT_DOWN numbers frames along s first and then along t; DOWN_RIGHT numbers them along t
   * first and then along s.
   */
  public enum SplitDirection {RIGHT_DOWN, DOWN_RIGHT}

  /**
   * Frame f occupies indices f*8 to f*8+7, with corners in the order (s0,t1), (s1,t1), (s1,t0),
   * (s0,t0) as init writes them.
   */
  protected float[] textureCoordinates;

  public Area() {
    init(0, 0, 1, 1, SplitDirection.RIGHT_DOWN, 1, 1);
  }

  public Area(float s0, float t0, float s1, float t1) {
    init(s0, t0, s1, t1, SplitDirection.RIGHT_DOWN, 1, 1);
  }

  public Area(SplitDirection splitDirection, int nx, int ny) {
    init(0, 0, 1, 1, splitDirection, nx, ny);
  }

  public Area(float s0, float t0, float s1, float t1, SplitDirection splitDirection, int nx, int ny) {
    init(s0, t0, s1, t1, splitDirection, nx, ny);
  }

  protected void init(float s0, float t0, float s1, float t1, SplitDirection splitDirection, int nx, int ny) {
    // Size is nx*ny frames times 4 corners times N floats. This replaces any previous array, which
    // add relies on.
    textureCoordinates =  new float[nx * N * 4 * ny];
    int frame = 0;

    // With nx 2 and ny 2, frame 1 is cell i 1, j 0 in this branch but cell i 0, j 1 in the other.
    if (splitDirection == SplitDirection.RIGHT_DOWN)
      for (int j = 0; j < ny; j++)
        for (int i = 0; i < nx; i++) {
          // Cell bounds are interpolated from the grid index; with s0 0, s1 1, nx 4 and i 1, fs0
          // is 0.25 and fs1 is 0.5.
          float
              fs0 = s0 + (s1 - s0) * i / nx,
              ft0 = t0 + (t1 - t0) * j / ny,
              fs1 = s0 + (s1 - s0) * (i + 1) / nx,
              ft1 = t0 + (t1 - t0) * (j + 1) / ny;

          textureCoordinates[frame * 8 + 0] = fs0;
          textureCoordinates[frame * 8 + 1] = ft1;

          textureCoordinates[frame * 8 + 2 + X] = fs1;
          textureCoordinates[frame * 8 + 2 + Y] = ft1;

          textureCoordinates[frame * 8 + 4 + X] = fs1;
          textureCoordinates[frame * 8 + 4 + Y] = ft0;

          textureCoordinates[frame * 8 + 6 + X] = fs0;
          textureCoordinates[frame * 8 + 6 + Y] = ft0;

          frame++;
        }
    else
      for (int i = 0; i < nx; i++)
        for (int j = 0; j < ny; j++) {
          float
              fs0 = s0 + (s1 - s0) * i / nx,
              ft0 = t0 + (t1 - t0) * j / ny,
              fs1 = s0 + (s1 - s0) * (i + 1) / nx,
              ft1 = t0 + (t1 - t0) * (j + 1) / ny;

          textureCoordinates[frame * 8 + 0] = fs0;
          textureCoordinates[frame * 8 + 1] = ft1;

          textureCoordinates[frame * 8 + 2 + X] = fs1;
          textureCoordinates[frame * 8 + 2 + Y] = ft1;

          textureCoordinates[frame * 8 + 4 + X] = fs1;
          textureCoordinates[frame * 8 + 4 + Y] = ft0;

          textureCoordinates[frame * 8 + 6 + X] = fs0;
          textureCoordinates[frame * 8 + 6 + Y] = ft0;

          frame++;
        }
  }

  public Area add(Area area) {
    // Indices 0, 5, 4 and 1 hold s0, t0, s1 and t1 of the other area's first quad, so only its
    // frame 0 is appended.
    add(area.textureCoordinates[0], area.textureCoordinates[5], area.textureCoordinates[4], area.textureCoordinates[1]);
    return this;
  }

  public Area add(float s0, float t0, float s1, float t1) {
    // Existing frames are copied out first because init below replaces textureCoordinates with a
    // one-frame array. That array's eight floats are then placed at the tail, and the grown array
    // becomes the field.
    float[] newTextureCoordinates = new float[textureCoordinates.length + 8];
    System.arraycopy(textureCoordinates, 0, newTextureCoordinates, 0, textureCoordinates.length);
    init(s0, t0, s1, t1, Area.SplitDirection.RIGHT_DOWN, 1, 1);
    System.arraycopy(textureCoordinates, 0, newTextureCoordinates, newTextureCoordinates.length - 8, 8);
    textureCoordinates = newTextureCoordinates;

    return this;
  }

  public void getTextureCoordinates( float[] target, int startIndex, int frame) {
    // frame must be below the frame count and target must have room for eight floats from
    // startIndex, otherwise arraycopy throws.
    System.arraycopy(textureCoordinates, frame * 8, target, startIndex, 8);
  }

  protected void rotate90( int frame) {
    // The frame is copied to a temporary so corners can be reassigned without reading values that
    // were already overwritten.
    float[] tempArray =  new float[8];
    System.arraycopy(textureCoordinates, frame * 8, tempArray, 0, 8);
    // Each corner takes the coordinates of the corner before it: new corner 0 is old corner 3, new
    // 1 is old 0, and so on.
    textureCoordinates[frame * 8 + 0] = tempArray[6];
    textureCoordinates[frame * 8 + 1] = tempArray[7];

    textureCoordinates[frame * 8 + 2 + X] = tempArray[0];
    textureCoordinates[frame * 8 + 2 + Y] = tempArray[1];

    textureCoordinates[frame * 8 + 4 + X] = tempArray[2];
    textureCoordinates[frame * 8 + 4 + Y] = tempArray[3];

    textureCoordinates[frame * 8 + 6 + X] = tempArray[4];
    textureCoordinates[frame * 8 + 6 + Y] = tempArray[5];
  }

  protected void rotate180( int frame) {
    float[] tempArray =  new float[8];
    System.arraycopy(textureCoordinates, frame * 8, tempArray, 0, 8);
    // Shifts corners by two positions, swapping opposite corners 0 with 2 and 1 with 3; applying
    // it twice restores the frame.
    textureCoordinates[frame * 8 + 0] = tempArray[4];
    textureCoordinates[frame * 8 + 1] = tempArray[5];

    textureCoordinates[frame * 8 + 2 + X] = tempArray[6];
    textureCoordinates[frame * 8 + 2 + Y] = tempArray[7];

    textureCoordinates[frame * 8 + 4 + X] = tempArray[0];
    textureCoordinates[frame * 8 + 4 + Y] = tempArray[1];

    textureCoordinates[frame * 8 + 6 + X] = tempArray[2];
    textureCoordinates[frame * 8 + 6 + Y] = tempArray[3];
  }

  protected void rotate270( int frame) {
    float[] tempArray =  new float[8];
    System.arraycopy(textureCoordinates, frame * 8, tempArray, 0, 8);
    // Shifts corners the opposite way from rotate90, so new corner 0 is old corner 1; rotate90
    // followed by rotate270 restores the frame.
    textureCoordinates[frame * 8 + 0] = tempArray[2];
    textureCoordinates[frame * 8 + 1] = tempArray[3];

    textureCoordinates[frame * 8 + 2 + X] = tempArray[4];
    textureCoordinates[frame * 8 + 2 + Y] = tempArray[5];

    textureCoordinates[frame * 8 + 4 + X] = tempArray[6];
    textureCoordinates[frame * 8 + 4 + Y] = tempArray[7];

    textureCoordinates[frame * 8 + 6 + X] = tempArray[0];
    textureCoordinates[frame * 8 + 6 + Y] = tempArray[1];
  }

  protected void mirrorHorizontal( int frame) {
    float[] tempArray =  new float[8];
    System.arraycopy(textureCoordinates, frame * 8, tempArray, 0, 8);
    // Swaps corner 0 with 1 and corner 2 with 3; in the layout init produces, these pairs share t,
    // so only the s values trade places.
    textureCoordinates[frame * 8 + 0] = tempArray[2];
    textureCoordinates[frame * 8 + 1] = tempArray[3];

    textureCoordinates[frame * 8 + 2 + X] = tempArray[0];
    textureCoordinates[frame * 8 + 2 + Y] = tempArray[1];

    textureCoordinates[frame * 8 + 4 + X] = tempArray[6];
    textureCoordinates[frame * 8 + 4 + Y] = tempArray[7];

    textureCoordinates[frame * 8 + 6 + X] = tempArray[4];
    textureCoordinates[frame * 8 + 6 + Y] = tempArray[5];
  }

  protected void mirrorVertical( int frame) {
    float[] tempArray =  new float[8];
    System.arraycopy(textureCoordinates, frame * 8, tempArray, 0, 8);
    // Swaps corner 0 with 3 and corner 1 with 2; in the layout init produces, these pairs share s,
    // so only the t values trade places.
    textureCoordinates[frame * 8 + 0] = tempArray[6];
    textureCoordinates[frame * 8 + 1] = tempArray[7];

    textureCoordinates[frame * 8 + 2 + X] = tempArray[4];
    textureCoordinates[frame * 8 + 2 + Y] = tempArray[5];

    textureCoordinates[frame * 8 + 4 + X] = tempArray[2];
    textureCoordinates[frame * 8 + 4 + Y] = tempArray[3];

    textureCoordinates[frame * 8 + 6 + X] = tempArray[0];
    textureCoordinates[frame * 8 + 6 + Y] = tempArray[1];
  }
}
