package welritor.dev.lib.math;

/**
 * Holds a 2D affine transform inside a column-major 4x4 array, so element (row, column) sits at
 * row + column * 4. Only the six affine entries change after construction.
 */
public class Matrix2 {
  /** Indices of matrix values. */
  /**  e0   e4 e8   e12 */
  /**  e1   e5 e9   e13 */
  /**  e2   e6 e10  e14 */
  /**  e3   e7 e11  e15 */
  public static final int MATRIX_DIMENSION = 4;
  public static final int MAT4_ARRAY_SIZE = MATRIX_DIMENSION * MATRIX_DIMENSION;

  /**
   * XY is row 0, column 1, which is index 4. DX is in column 3, the translation column, at index
   * 12.
   */
  public static final int XX = 0, XY = MATRIX_DIMENSION, DX = MATRIX_DIMENSION * 3 + 0;
  public static final int YX = 1, YY = MATRIX_DIMENSION + 1, DY = MATRIX_DIMENSION * 3 + 1;
  /**
   * Stepping by 5 from 0 visits 0, 5, 10 and 15, which is the diagonal.
   */
  public static final int DIAGONAL_INTERVAL = MATRIX_DIMENSION + 1;

  /** Values of matrix. */
  public final float[] mat4 = new float[MAT4_ARRAY_SIZE];

  /** Constructs the identity matrix. */
  public Matrix2() {
    identity(mat4);
  }

  /** Constructs a matrix with the given component values: */
  /**  (xx xy dx) */
  /**  (yx yy dy) */
  /**  (0.0 0.0 1.0) */
  public Matrix2(float xx, float xy, float yx, float yy, float dx, float dy) {
    identity(mat4);
    mat4[XX] = xx; mat4[XY] = xy;
    mat4[YX] = yx; mat4[YY] = yy;
    mat4[DX] = dx; mat4[DY] = dy;
  }

  /** Constructs a matrix and initializes it from the specified matrix. */
  public Matrix2(Matrix2 src) {
    // mat4 is allocated by its field initializer before this body runs, so copy has an array to
    // fill.
    copy(src);
  }

  /** Sets the matrix to the identity matrix. */
  public static void identity(final float[] mat4) {
    for (int i = 0; i < MAT4_ARRAY_SIZE; i++) mat4[i] = 0;
    for (int i = 0; i < MAT4_ARRAY_SIZE; i += DIAGONAL_INTERVAL) mat4[i] = 1;
  }

  /** Sets the matrix to the identity matrix. */
  public Matrix2 identity() {
    identity(mat4);
    return this;
  }

  /** Copies a matrix. */
  public Matrix2 copy(Matrix2 src) {
    System.arraycopy(src.mat4, 0, mat4, 0, MAT4_ARRAY_SIZE);
    return this;
  }

  /**
   * Writes tgt = L * R for the six affine entries and leaves the other ten untouched. Every input
   * is passed by value before any write, so tgt may be the same array as either operand.
   */
  public static void mul(float[] tgt, float lxx, float lxy, float lyx, float lyy, float ldx, float ldy,
                                      float rxx, float rxy, float ryx, float ryy, float rdx, float rdy) {
    tgt[0] = lxx * rxx + lxy * ryx;
    tgt[1] = lyx * rxx + lyy * ryx;
    tgt[4] = lxx * rxy + lxy * ryy;
    tgt[5] = lyx * rxy + lyy * ryy;
    tgt[12] = lxx * rdx + lxy * rdy + ldx;
    tgt[13] = lyx * rdx + lyy * rdy + ldy;
  }

  public static void mul(float[] tgt, float[] l, float[] r) {
    mul(tgt, l[0], l[4], l[1], l[5],   l[12], l[13],   r[0], r[4], r[1], r[5],  r[12], r[13]);
  }

  public Matrix2 mul(float rxx, float rxy, float ryx, float ryy, float rdx, float rdy) {
    mul(mat4, mat4[0], mat4[4], mat4[1], mat4[5],  mat4[12], mat4[13],  rxx, rxy, ryx, ryy,  rdx, rdy);
    return this;
  }

  /**
   * Multiplies on the right, so the transform given here acts on points before the ones already in
   * this matrix. Move, scale and rotate all build on this.
   */
  public Matrix2 mul(final Matrix2 right) {
    mul(mat4, mat4, right.mat4);
    return this;
  }

  /** Moves this matrix including some displacement. */
  public Matrix2 move(final float dx, final float dy) {
    return mul(1, 0, 0, 1, dx, dy);
  }

  /** Moves this matrix including some displacement. */
  public Matrix2 move(final Vec2 d) {
    return mul(1, 0, 0, 1, d.x, d.y);
  }

  /** Moves this matrix including some displacement up to a scale factor. */
  public Matrix2 move(final Vec2 d, final float s) {
    return mul(1, 0, 0, 1, d.x * s, d.y * s);
  }

  /** Scales this matrix including some scale factors. */
  public Matrix2 scale(final float scaleX, final float scaleY) {
    return mul(scaleX, 0, 0, scaleY, 0, 0);
  }

  /** Scales this matrix including some scale factor. */
  public Matrix2 scale(final float scale) {
    return mul(scale, 0, 0, scale, 0, 0);
  }


  /** Rotates this matrix including the given angle (in degrees) in counterclockwise. */
  public Matrix2 rotate(final float angle) {
    if (angle != 0) {
      // degrees to radians
      double
        rad = angle * 0.017453292519943295,
        cos = Math.cos( rad),
        sin = Math.sin( rad);

      // Counterclockwise in a y-up frame: 90 degrees turns (1, 0) into (0, 1).
      return mul((float) cos, (float) -sin, (float) sin, (float) cos, 0, 0);
    }

    return this;
  }

  /** Rotates this matrix including the given angle in counterclockwise and center. */
  public Matrix2 rotate(final float angle, final Vec2 center) {
    // Shifts to center, rotates, then shifts back, so the center point stays fixed.
    return angle != 0? move(center).rotate(angle).move(center, -1f) : this;
  }

  /**
   * Maps from onto to: from.center lands on to.center and sizes scale, e.g. width 2 into width 4
   * gives xScale 2. Both sizes of from must be nonzero, or the scale is infinite or NaN.
   */
  public Matrix2 transform(Rect2 from, Rect2 to) {
    final float
      xScale = to.width() / from.width(),
      yScale = to.height() / from.height();

    return move(to.center()).scale(xScale, yScale).move(from.center(), -1f);
  }
}
