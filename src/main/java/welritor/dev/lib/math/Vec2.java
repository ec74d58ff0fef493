package welritor.dev.lib.math;

/**
 * A 2D vector. The methods change this vector and return it, so calls chain. Angles are in degrees
 * counterclockwise, as in Matrix2, except angleOY, which gives radians.
 */
public class Vec2 {
  public float x, y;

  public Vec2() {
  }

  public Vec2(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public Vec2 set(Vec2 v) {
    x = v.x;
    y = v.y;
    return this;
  }

  public Vec2 set(float x, float y) {
    this.x = x;
    this.y = y;
    return this;
  }

  public Vec2 add(float dx, float dy) {
    x += dx;
    y += dy;
    return this;
  }

  public Vec2 add(Vec2 v) {
    return add(v.x, v.y);
  }

  /** Adds v scaled by k. */
  public Vec2 add(Vec2 v, float k) {
    return add(v.x * k, v.y * k);
  }

  public Vec2 sub(Vec2 v) {
    return add(-v.x, -v.y);
  }

  public Vec2 sub(Vec2 v, float k) {
    return add(v, -k);
  }

  public Vec2 mul(float k) {
    x *= k;
    y *= k;
    return this;
  }

  public Vec2 div(float k) {
    x /= k;
    y /= k;
    return this;
  }

  /** Rotates counterclockwise by angle degrees about the origin. */
  public Vec2 rotate(float angle) {
    double rad = angle * 0.017453292519943295, cos = Math.cos(rad), sin = Math.sin(rad);
    float nx = (float) (x * cos - y * sin);
    y = (float) (x * sin + y * cos);
    x = nx;
    return this;
  }

  /** Scales this vector to length 1 and returns the length it had; a zero vector stays zero. */
  public float norm() {
    float len = (float) Math.sqrt(x * x + y * y);
    if (len != 0)
      div(len);
    return len;
  }

  public float distSquared(Vec2 v) {
    float dx = x - v.x, dy = y - v.y;
    return dx * dx + dy * dy;
  }

  /** Applies the affine transform m to this point. */
  public Vec2 transform(Matrix2 m) {
    final float[] a = m.mat4;
    float nx = a[Matrix2.XX] * x + a[Matrix2.XY] * y + a[Matrix2.DX];
    y = a[Matrix2.YX] * x + a[Matrix2.YY] * y + a[Matrix2.DY];
    x = nx;
    return this;
  }

  /**
   * The angle of the direction from "from" to "to", in radians in [0, 2pi), counted
   * counterclockwise from the +Y axis: straight up is 0, left pi/2, down pi, right 3pi/2.
   */
  public static double angleOY(Vec2 from, Vec2 to) {
    double a = Math.atan2(-(to.x - from.x), to.y - from.y);
    return a < 0 ? a + 2 * Math.PI : a;
  }
}
