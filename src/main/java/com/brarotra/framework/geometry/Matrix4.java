/*
 * A 4x4 float matrix whose public fields are named by row then column; points are row vectors
 * multiplied on the left, so translation sits in row 3 (m30, m31, m32), where
 * Vector2.transformPoints reads it. The static setters overwrite every element of dest and return
 * it.
 */
package com.brarotra.framework.geometry;

public class Matrix4 {
	public float m00;
	public float m10;
	public float m20;
	public float m30;
	public float m01;
	public float m11;
	public float m21;
	public float m31;
	public float m02;
	public float m12;
	public float m22;
	public float m32;
	public float m03;
	public float m13;
	public float m23;
	public float m33;

	/**
	 * Leaves all sixteen elements at zero, not the identity.
	 */
	public Matrix4() {
	}

	/**
	 * Arguments are given row by row: the first four fill row 0.
	 */
	public Matrix4(float m00, float m01, float m02, float m03, float m10, float m11, float m12, float m13, float m20, float m21, float m22, float m23, float m30,
			float m31, float m32, float m33) {
		this.m00 = m00;
		this.m01 = m01;
		this.m02 = m02;
		this.m03 = m03;
		this.m10 = m10;
		this.m11 = m11;
		this.m12 = m12;
		this.m13 = m13;
		this.m20 = m20;
		this.m21 = m21;
		this.m22 = m22;
		this.m23 = m23;
		this.m30 = m30;
		this.m31 = m31;
		this.m32 = m32;
		this.m33 = m33;
	}

	public static Matrix4 identity() {
		return new Matrix4(1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1);
	}

	/**
	 * Computes m1 times m2 into dest. Every element is summed into a local before any field of
	 * dest is written, so dest may be m1 or m2 itself. With row vectors the product applies m1
	 * first and then m2, so scaling and then translating is multiply(scale, translation, dest).
	 */
	public static Matrix4 multiply(Matrix4 m1, Matrix4 m2, Matrix4 dest) {
		float A = m1.m00 * m2.m00 + m1.m01 * m2.m10 + m1.m02 * m2.m20 + m1.m03 * m2.m30;
		float B = m1.m00 * m2.m01 + m1.m01 * m2.m11 + m1.m02 * m2.m21 + m1.m03 * m2.m31;
		float C = m1.m00 * m2.m02 + m1.m01 * m2.m12 + m1.m02 * m2.m22 + m1.m03 * m2.m32;
		float D = m1.m00 * m2.m03 + m1.m01 * m2.m13 + m1.m02 * m2.m23 + m1.m03 * m2.m33;
		float E = m1.m10 * m2.m00 + m1.m11 * m2.m10 + m1.m12 * m2.m20 + m1.m13 * m2.m30;
		float F = m1.m10 * m2.m01 + m1.m11 * m2.m11 + m1.m12 * m2.m21 + m1.m13 * m2.m31;
		float G = m1.m10 * m2.m02 + m1.m11 * m2.m12 + m1.m12 * m2.m22 + m1.m13 * m2.m32;
		float H = m1.m10 * m2.m03 + m1.m11 * m2.m13 + m1.m12 * m2.m23 + m1.m13 * m2.m33;
		float I = m1.m20 * m2.m00 + m1.m21 * m2.m10 + m1.m22 * m2.m20 + m1.m23 * m2.m30;
		float J = m1.m20 * m2.m01 + m1.m21 * m2.m11 + m1.m22 * m2.m21 + m1.m23 * m2.m31;
		float K = m1.m20 * m2.m02 + m1.m21 * m2.m12 + m1.m22 * m2.m22 + m1.m23 * m2.m32;
		float L = m1.m20 * m2.m03 + m1.m21 * m2.m13 + m1.m22 * m2.m23 + m1.m23 * m2.m33;
		float M = m1.m30 * m2.m00 + m1.m31 * m2.m10 + m1.m32 * m2.m20 + m1.m33 * m2.m30;
		float N = m1.m30 * m2.m01 + m1.m31 * m2.m11 + m1.m32 * m2.m21 + m1.m33 * m2.m31;
		float O = m1.m30 * m2.m02 + m1.m31 * m2.m12 + m1.m32 * m2.m22 + m1.m33 * m2.m32;
		float P = m1.m30 * m2.m03 + m1.m31 * m2.m13 + m1.m32 * m2.m23 + m1.m33 * m2.m33;

		dest.m00 = A;
		dest.m01 = B;
		dest.m02 = C;
		dest.m03 = D;
		dest.m10 = E;
		dest.m11 = F;
		dest.m12 = G;
		dest.m13 = H;
		dest.m20 = I;
		dest.m21 = J;
		dest.m22 = K;
		dest.m23 = L;
		dest.m30 = M;
		dest.m31 = N;
		dest.m32 = O;
		dest.m33 = P;
		return dest;
	}

	/**
	 * Example: translation (5, 7, 0) applied through Vector2.transformPoints moves point (1, 2) to
	 * (6, 9).
	 */
	public static Matrix4 setTranslation(float x, float y, float z, Matrix4 dest) {
		dest.m00 = 1.0f;
		dest.m01 = 0.0f;
		dest.m02 = 0.0f;
		dest.m03 = 0.0f;
		dest.m10 = 0.0f;
		dest.m11 = 1.0f;
		dest.m12 = 0.0f;
		dest.m13 = 0.0f;
		dest.m20 = 0.0f;
		dest.m21 = 0.0f;
		dest.m22 = 1.0f;
		dest.m23 = 0.0f;
		dest.m30 = x;
		dest.m31 = y;
		dest.m32 = z;
		dest.m33 = 1.0f;
		return dest;
	}

	public static Matrix4 setScale(float sx, float sy, float sz, Matrix4 dest) {
		dest.m00 = sx;
		dest.m01 = 0.0f;
		dest.m02 = 0.0f;
		dest.m03 = 0.0f;
		dest.m10 = 0.0f;
		dest.m11 = sy;
		dest.m12 = 0.0f;
		dest.m13 = 0.0f;
		dest.m20 = 0.0f;
		dest.m21 = 0.0f;
		dest.m22 = sz;
		dest.m23 = 0.0f;
		dest.m30 = 0.0f;
		dest.m31 = 0.0f;
		dest.m32 = 0.0f;
		dest.m33 = 1.0f;
		return dest;
	}

	/**
	 * Rotation about the z axis by angle radians; through transformPoints, point (1, 0) with angle
	 * π/2 goes to (0, 1), the same direction as MathUtils.rotate and Vector2.rotate.
	 */
	public static Matrix4 setRotation(float angle, Matrix4 dest) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);

		dest.m00 = cos;
		dest.m01 = sin;
		dest.m02 = 0.0f;
		dest.m03 = 0.0f;
		dest.m10 = -sin;
		dest.m11 = cos;
		dest.m12 = 0.0f;
		dest.m13 = 0.0f;
		dest.m20 = 0.0f;
		dest.m21 = 0.0f;
		dest.m22 = 1.0f;
		dest.m23 = 0.0f;
		dest.m30 = 0.0f;
		dest.m31 = 0.0f;
		dest.m32 = 0.0f;
		dest.m33 = 1.0f;

		return dest;
	}
}
