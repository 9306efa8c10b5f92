/*
 * Static 2D float helpers: line and segment intersection on four-element arrays laid out as x1,
 * y1, x2, y2, point-to-segment distance, lengths, random numbers and angle wrapping. PolygonUtils
 * uses segmentsIntersect to find where a cutting line crosses polygon edges.
 */
package com.brarotra.framework.geometry;

public final class MathUtils {

	/**
	 * Intersects the two infinite lines by Cramer's rule; a det under 0.0001 in size counts as
	 * parallel and leaves intersection untouched. Example: ptL1 (0,0,2,2) and ptL2 (0,2,2,0) give
	 * det -8, t 0.5 along the first line and point (1,1).
	 */
	public static boolean computeIntersection(float[] ptL1, float[] ptL2, float[] intersection) {
		float dx1 = ptL1[2] - ptL1[0];
		float dy1 = ptL1[3] - ptL1[1];
		float dx2 = ptL2[2] - ptL2[0];
		float dy2 = ptL2[3] - ptL2[1];
		double det = dx1 * dy2 - dx2 * dy1;

		if (Math.abs(det) < 0.0001f) {
			return false;
		} else {
			double t = (dy2 * (ptL2[0] - ptL1[0]) - (ptL2[2] - ptL2[0]) * (ptL2[1] - ptL1[1])) / det;

			intersection[0] = (float) (ptL1[0] + t * dx1);
			intersection[1] = (float) (ptL1[1] + t * dy1);
			return true;
		}
	}

	/**
	 * The point must fall within the first segment's x and y ranges, with isInOrder's tolerance;
	 * segment2 acts as an infinite line. intersection is written whenever the lines are not
	 * parallel, even when false is returned.
	 */
	public static boolean segmentsIntersect(float[] segment1, float[] segment2, float[] intersection) {
		if (computeIntersection(segment1, segment2, intersection)) {
			return isInOrder(segment1[0], segment1[2], intersection[0]) && isInOrder(segment1[1], segment1[3], intersection[1]);
		} else {
			return false;
		}
	}

	// True when value lies between v1 and v2, with a small tolerance
	public static boolean isInOrder(float v1, float v2, float value) {
		// The product is positive inside the range whichever bound is larger; with v1 0 and v2 10,
		// value 10.005 gives -0.05 and passes, while 10.01 gives about -0.1001 and fails.
		return (value - v1) * (v2 - value) >= -0.1f;
	}

	public static boolean isBetween(Vector2 v1, Vector2 v2, Vector2 value) {
		return isInOrder(v1.x, v2.x, value.x) && isInOrder(v1.y, v2.y, value.y);
	}

	/**
	 * t is first the unscaled projection of AP on AB; comparing it to |AB|² clamps to the end
	 * points without dividing. A zero-length segment gives t of zero and returns distance to the
	 * start.
	 */
	public static float pointSegmentDistance(float x1, float y1, float x2, float y2, float x, float y, Vector2 closest) {
		float ab_x = x2 - x1;
		float ab_y = y2 - y1;
		float ap_x = x - x1;
		float ap_y = y - y1;
		float t = dot(ab_x, ab_y, ap_x, ap_y);
		if (t <= 0.0f) {
			if (closest != null) {
				closest.set(x1, y1);
			}
			return length(x - x1, y - y1);
		}
		float ab_len2 = lengthSquared(ab_x, ab_y);
		if (t > ab_len2) {
			if (closest != null) {
				closest.set(x2, y2);
			}
			return length(x - x2, y - y2);
		}
		// Example: segment (0,0)-(4,0) and point (2,3) give t 8 and |AB|² 16, so t becomes 0.5,
		// the closest point (2,0) and the distance 3.
		t /= ab_len2;
		float ix = x1 + ab_x * t;
		float iy = y1 + ab_y * t;
		if (closest != null) {
			closest.set(ix, iy);
		}
		return length(x - ix, y - iy);
	}

	public static float length(float x, float y) {
		return (float) Math.sqrt(x * x + y * y);
	}

	public static float lengthSquared(float x, float y) {
		return x * x + y * y;
	}

	public static int randomInt(int upperBound) {
		return randomIntInRange(0, upperBound);
	}

	/**
	 * Gives lowerBound up to upperBound minus one, because Math.random stays below 1 and the cast
	 * truncates; equal bounds always give lowerBound.
	 */
	public static int randomIntInRange(int lowerBound, int upperBound) {
		return (int) (Math.random() * (upperBound - lowerBound)) + lowerBound;
	}

	public static float randomFloat(float a, float b) {
		return (float) Math.random() * (b - a) + a;
	}

	public static float dot(float x1, float y1, float x2, float y2) {
		return x1 * x2 + y1 * y2;
	}

	public static float toRadians(float angle) {
		return (float) Math.PI / 180 * angle;
	}

	public static void rotate(float[] point, float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float newx = cos * point[0] + -sin * point[1];
		float newy = sin * point[0] + point[1] * cos;
		point[0] = newx;
		point[1] = newy;
	}

	public static float normalizeAngle(float angle) {
		while (angle < -(float) Math.PI)
			angle += 2 * (float) Math.PI;
		while (angle >= (float) Math.PI)
			angle -= 2 * (float) Math.PI;
		return angle;
	}

	public static float distance(Vector2 v1, Vector2 v2) {
		float dx = v1.x - v2.x;
		float dy = v1.y - v2.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public static float squaredDistance(Vector2 v1, Vector2 v2) {
		float dx = v1.x - v2.x;
		float dy = v1.y - v2.y;
		return dx * dx + dy * dy;
	}
}
