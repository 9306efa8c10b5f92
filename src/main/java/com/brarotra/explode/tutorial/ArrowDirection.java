/*
 * Choices for where a tutorial bubble's arrow points, or no arrow.
 */
package com.brarotra.explode.tutorial;

public enum ArrowDirection
{
    NoArrow,
    Left,
    Right,
    Top,
    Bottom,
    LeftTop,
    LeftBottom,
    RightTop,
    RightBottom
}
