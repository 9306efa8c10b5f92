/*
 * Checks point-to-segment distance when the segment collapses to a single point.
 */
package com.brarotra.framework.geometry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilsTest
{
	@Test
	public void zeroLengthSegmentMeasuresToItsPoint()
	{
		Vector2 closest = new Vector2();
		// From (4,5) to (1,1) the distance is sqrt(3² + 4²) = 5, and the closest point is (1,1).
		assertEquals(5, MathUtils.pointSegmentDistance(1, 1, 1, 1, 4, 5, closest), 1e-5f);
		assertEquals(1, closest.x, 0);
		assertEquals(1, closest.y, 0);
	}
}
