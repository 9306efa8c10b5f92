/*
 * Helpers for polygons stored as flat x, y float arrays with an explicit vertex count: vertex
 * average, in-place shift, and cutting a polygon by a line into two polygons appended to caller
 * lists.
 */
package com.brarotra.framework.geometry;

import java.util.ArrayList;

public final class PolygonUtils {
	/**
	 * Scratch buffers shared by every splitPolygon call: the current edge, the latest crossing,
	 * and the first and second crossing points.
	 */
	private static float[] tmpIntersect;
	private static float[] tmpEdge;
	private static float[] tmpHitA;
	private static float[] tmpHitB;
	static {
		tmpIntersect = new float[2];
		tmpEdge = new float[4];
		tmpHitA = new float[2];
		tmpHitB = new float[2];
	}

	/**
	 * Averages the vertices rather than weighting by area; a vertexCount of zero yields NaN
	 * coordinates.
	 */
	public static Vector2 centroid(float[] polygon, int vertexCount) {
		float sumX = 0;
		float sumY = 0;

		for (int i = 0; i < vertexCount; i++) {
			sumX += polygon[2 * i];
			sumY += polygon[2 * i + 1];
		}
		return new Vector2(sumX / vertexCount, sumY / vertexCount);
	}

	/**
	 * Tests edge i to i+1, wrapping the last back to vertex 0, and stops at the second crossing;
	 * each side gets one crossing, the vertices between, then the other crossing, as boxed floats.
	 * Fewer than two crossings appends nothing. Example: a unit square cut by (0.5,-1)-(0.5,2)
	 * gives left (0.5,0),(1,0),(1,1),(0.5,1).
	 */
	public static boolean splitPolygon(float[] polygon, int vertexCount, float[] line, ArrayList left, ArrayList right) {
		int numCrossings = 0;
		int crossingA = 0;
		int crossingB = 0;
		int i = 0;
		do {
			if (i >= vertexCount)
				break;

			if (i < vertexCount - 1) {
				System.arraycopy(polygon, 2 * i, tmpEdge, 0, 4);
			} else {
				System.arraycopy(polygon, 2 * i, tmpEdge, 0, 2);
				System.arraycopy(polygon, 0, tmpEdge, 2, 2);
			}
			if (MathUtils.segmentsIntersect(tmpEdge, line, tmpIntersect)) {
				numCrossings++;
				if (numCrossings == 1) {
					System.arraycopy(tmpIntersect, 0, tmpHitA, 0, 2);
					crossingA = i;
				} else if (numCrossings == 2) {
					System.arraycopy(tmpIntersect, 0, tmpHitB, 0, 2);
					crossingB = i;
					break;
				}
			}
			i++;
		} while (true);

		if (numCrossings == 2) {
			left.add(tmpHitA[0]);
			left.add(tmpHitA[1]);
			for (int leftIndex = (crossingA + 1) % vertexCount; leftIndex != crossingB; leftIndex %= vertexCount) {
				left.add(polygon[2 * leftIndex]);
				left.add(polygon[2 * leftIndex + 1]);
				leftIndex++;
			}
			left.add(polygon[2 * crossingB]);
			left.add(polygon[2 * crossingB + 1]);
			left.add(tmpHitB[0]);
			left.add(tmpHitB[1]);
			right.add(tmpHitB[0]);
			right.add(tmpHitB[1]);
			for (int rightIndex = (crossingB + 1) % vertexCount; rightIndex != crossingA; rightIndex %= vertexCount) {
				right.add(polygon[2 * rightIndex]);
				right.add(polygon[2 * rightIndex + 1]);
				rightIndex++;
			}
			right.add(polygon[2 * crossingA]);
			right.add(polygon[2 * crossingA + 1]);
			right.add(tmpHitA[0]);
			right.add(tmpHitA[1]);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Subtracts (x, y) from every vertex in place and returns the same array.
	 */
	public static float[] translate(float[] polygon, int vertexCount, float x, float y) {
		for (int i = 0; i < vertexCount; i++) {
			polygon[2 * i] -= x;
			polygon[2 * i + 1] -= y;
		}
		return polygon;
	}

}
