/*
 * A mutable 2D float vector: instance methods change this vector in place, while the static
 * helpers allocate a new vector, except midpoint and transformPoints, which write into their
 * arguments.
 */
package com.brarotra.framework.geometry;

public final class Vector2 {

	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 other) {
		x = other.x;
		y = other.y;
	}

	public static Vector2 scaled(Vector2 v1, float scale) {
		Vector2 result = new Vector2();
		result.set(v1);
		result.scale(scale);
		return result;
	}

	public static Vector2 subtract(Vector2 v1, Vector2 v2) {
		return new Vector2(v1.x - v2.x, v1.y - v2.y);
	}

	public static void midpoint(Vector2 v1, Vector2 v2, Vector2 result) {
		result.set(0.5f * (v1.x + v2.x), 0.5f * (v1.y + v2.y));
	}

	/**
	 * Applies only the 2D part of the matrix (rotation, scale, translation) in place, starting
	 * vectorsXY at element offset.
	 */
	public static float[] transformPoints(float[] vectorsXY, Matrix4 matrix, int offset, int pointCount) {
		// Reads m00, m10, m30 for x and m01, m11, m31 for y, the row-vector layout that
		// Matrix4.setTranslation and setRotation fill; with offset 2 and pointCount 1, only
		// elements 2 and 3 change.
		for (int i = 0; i < pointCount; i++) {
			float x = vectorsXY[2 * i + offset];
			float y = vectorsXY[2 * i + offset + 1];
			vectorsXY[2 * i + offset] = (float) (matrix.m00 * x + matrix.m10 * y + matrix.m30);
			vectorsXY[2 * i + offset + 1] = (float) (matrix.m01 * x + matrix.m11 * y + matrix.m31);

		}
		return vectorsXY;
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y);
	}

	public Vector2 scale(float scale) {
		x *= scale;
		y *= scale;
		return this;
	}

	public void setZero() {
		y = 0.0f;
		x = 0.0f;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(Vector2 other) {
		x = other.x;
		y = other.y;
	}

	public void rotate(float angle) {
		rotate((float) Math.cos(angle), (float) Math.sin(angle));
	}

	public void add(float x, float y) {
		this.x += x;
		this.y += y;
	}

	public void add(Vector2 v) {
		x += v.x;
		y += v.y;
	}

	/**
	 * Returns the length before scaling; a length of 0.0001 or less leaves the vector as it was,
	 * so a zero vector stays zero rather than becoming NaN.
	 */
	public float normalize() {
		float len = length();
		if (len > 0.0001f) {
			float invLen = 1.0f / len;
			x *= invLen;
			y *= invLen;
		}
		return len;
	}

	public void subtract(float x, float y) {
		this.x -= x;
		this.y -= y;
	}

	public void subtract(Vector2 p) {
		x -= p.x;
		y -= p.y;
	}

	/**
	 * Takes cosine and sine directly, so one computed pair can rotate many vectors; a positive
	 * angle turns (1, 0) toward (0, 1).
	 */
	public void rotate(float cos, float sin) {
		float nx = cos * x + -sin * y;
		float ny = sin * x + cos * y;
		x = nx;
		y = ny;
	}

	public String toString() {
		return x + "," + y;
	}

}
