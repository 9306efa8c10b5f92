/*
 * Builds textured quads for a bar of given length and width, with an optional joint piece at each
 * end. buildShape turns two integer codes into JointType values, mirroring the far end and, at 135
 * degrees, both ends. It then converts the angle to radians less a quarter turn. buildShapeParts
 * shortens the body to make room for each joint and places up to three quads along the bar with
 * copyVertices. It picks atlas coordinates with uvRect and packs both into a SpriteRects.
 */
package com.brarotra.explode.bomb;

import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.geometry.MathUtils;
import com.brarotra.framework.geometry.Matrix4;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.ndk.graphics.FloatArray;
import com.brarotra.ndk.graphics.SpriteRects;

public class ShapeBuilder
{
    /**
     * Codes 0 to 3 map to Normal, Right, Left and Sharp; any other value gives None.
     */
    public static JointType toJoint(int value, float angle)
    {
        JointType jointType = JointType.None;
        
        switch (value)
        {
            case 0:
                jointType = JointType.Normal;
                break;
            case 1:
                jointType = JointType.Right;
                break;
            case 2:
                jointType = JointType.Left;
                break;
            case 3:
                jointType = JointType.Sharp;
                break;
            default:
                break;
        }
        
        return jointType;
    }
    
    /**
     * Swaps Right and Left; Normal, Sharp and None come back unchanged.
     */
    public static JointType mirror(JointType jointType)
    {
        switch (jointType)
        {
            case Right:
                jointType = JointType.Left;
                break;
            case Left:
                jointType = JointType.Right;
                break;
            default:
                break;
        }
        
        return jointType;
    }
    
    /**
     * Returns half the length along x at 0 degrees and along y at 90; any other angle splits it
     * evenly over both axes, so length 10 at 45 gives about 3.54 on each.
     */
    public static Vector2 makeOffset(float length, float angle)
    {
        Vector2 offset = new Vector2();
        
        if (angle == 0)
            offset.set(0.5f * length, 0);
        else if (angle == 90)
            offset.set(0, 0.5f * length);
        else
        {
            float offsetD = 0.5f * length / (float)Math.sqrt(2);
            offset.set(offsetD, offsetD);
        }
        
        return offset;
    }
    
    public static SpriteRects buildShape(float length, float width, float angle, int shape1, int shape2, boolean isLight)
    {
        JointType joint1 = toJoint(shape1, angle);
        // The second joint sits at the far end and its quad is drawn turned round, so its left and
        // right are swapped.
        JointType joint2 = mirror(toJoint(shape2, angle));
        if (angle == 135)
        {
            joint1 = mirror(joint1);
            joint2 = mirror(joint2);
        }
        // Degrees become radians less a quarter turn, so 90 gives 0 and 180 gives π/2.
        angle = MathUtils.toRadians(angle - 90);
        return buildShapeParts(length, width, joint1, joint2, angle, isLight);
    }
    
    private static SpriteRects buildShapeParts(float length, float width, JointType joint1, JointType joint2, float angle, boolean isLight)
    {
        float offset = 0;
        
        boolean no1 = joint1.equals(JointType.None);
        boolean no2 = joint2.equals(JointType.None);
        
        // Each joint that is present takes half a width from the body's length, and with one joint
        // the body shifts a quarter width away from it. For length 100 and width 20 with both
        // joints, the body is 80 long, from -40 to 40, and the joint squares are centred at -50
        // and 50.
        if (no1 && !no2)
        {
            offset = -width * 0.25f;
            length -= 0.5f * width;
        }
        else if (!no1 && no2)
        {
            offset = width * 0.25f;
            length -= 0.5f * width;
        }
        else if (!no1 && !no2)
        {
            length -= width;
        }
        
        // One quad for the body plus one per joint, so count is 1 to 3; each quad takes 8 floats,
        // which are four x,y corners.
        int count = 3;
        if (no1) count--;
        if (no2) count--;
        float[] uvs = new float[count * 8];
        float[] vertices = new float[uvs.length];
        
        // The body quad is made one unit longer than the computed length, reaching half a unit
        // past each of its ends.
        copyVertices(width, length + 1, 0, offset, 0, angle, vertices, 0);
        float[] uv = uvRect(JointType.None, isLight);
        // The body texture repeats once per four widths of length. Length 160 and width 20 give 2,
        // so the second and fourth v values become 2 instead of 257/256; at 1 or less the
        // single-tile rect is kept.
        int uvCount = Math.round(length / width / 4);
        if (uvCount > 1)
        {
            uv[3] = uvCount;
            uv[7] = uvCount;
        }
        
        System.arraycopy(uv, 0, uvs, 0, 8);
        
        // Slot 0 is the body and joints take the next free slots in order, so a missing joint1
        // leaves no gap.
        int index = 1;
        if (!no1)
        {
            copyVertices(width, width, 0, -(length + width) * 0.5f + offset, 0, angle, vertices, index * 8);
            System.arraycopy(uvRect(joint1, isLight), 0, uvs, index * 8, 8);
            ++index;
        }
        
        if (!no2)
        {
            // A negative width combined with a π turn mirrors the joint quad along the bar, so the
            // far joint faces the opposite way from joint1.
            copyVertices(-width, width, 0, offset + (length + width) * 0.5f, (float)Math.PI, angle, vertices, index * 8);
            System.arraycopy(uvRect(joint2, isLight), 0, uvs, index * 8, 8);
            ++index;
        }
        
        // The plain arrays are copied value by value into FloatArray, and SpriteRects is given the
        // quad count.
        FloatArray vertexArray = new FloatArray(vertices.length);
        for (int i = 0; i < vertices.length; ++i)
            vertexArray.setValue(vertices[i], i);
        
        FloatArray uvArray = new FloatArray(uvs.length);
        for (int i = 0; i < uvs.length; ++i)
            uvArray.setValue(uvs[i], i);
        
        return new SpriteRects(vertexArray, uvArray, count);
    }
    
    /**
     * Copies the unit quad into vertices at offset and transforms its four corners in place. The
     * matrix scales to width by height, turns by angle0, moves to (x, y) and turns by angle.
     * Pieces are laid out along y with x at 0, so angle sets the bar's direction.
     */
    private static void copyVertices(float width, float height, float x, float y, float angle0, float angle, float[] vertices, int offset)
    {
        System.arraycopy(Graphics.QUAD_VERTICES, 0, vertices, offset, 8);
        Matrix4 scale = Matrix4.identity();
        Matrix4 matrix = new Matrix4();
        Matrix4.setScale(width, height, 1, scale);
        Matrix4.multiply(scale, Matrix4.setRotation(angle0, matrix), scale);
        Matrix4.multiply(scale, Matrix4.setTranslation(x, y, 0, matrix), scale);
        Matrix4.multiply(scale, Matrix4.setRotation(angle, matrix), scale);
        Vector2.transformPoints(vertices, scale, offset, 4);
    }
    
    private static float[] uvRect(JointType jointType, boolean isLight)
    {
        // Each case returns four u,v pairs in 1/256 steps covering one 64-texel cell, and isLight
        // picks the cell 64 texels to the right. Only None, used for the body, spans the full
        // height from 1/256 to 257/256.
        float d = 1 / 256f;
        
        switch (jointType)
        {
            case Normal:
                if (isLight)
                {
                    return new float[]
                    {
                        193 * d, 129 * d, 193 * d, 193 * d,
                        257 * d, 129 * d, 257 * d, 193 * d
                    };
                }
                else
                {
                    return new float[]
                    {
                        129 * d, 129 * d, 129 * d, 193 * d,
                        193 * d, 129 * d, 193 * d, 193 * d
                    };
                }
            case Right:
                if (isLight)
                {
                    return new float[]
                    {
                        193 * d, 65 * d, 193 * d, 129 * d,
                        257 * d, 65 * d, 257 * d, 129 * d
                    };
                }
                else
                {
                    return new float[]
                    {
                        129 * d, 65 * d, 129 * d, 129 * d,
                        193 * d, 65 * d, 193 * d, 129 * d
                    };
                }
            case Left:
                if (isLight)
                {
                    return new float[]
                    {
                        193 * d, 1 * d, 193 * d, 65 * d,
                        257 * d, 1 * d, 257 * d, 65 * d
                    };
                }
                else
                {
                    return new float[]
                    {
                        129 * d, 1 * d, 129 * d, 65 * d,
                        193 * d, 1 * d, 193 * d, 65 * d
                    };
                }
            case Sharp:
                if (isLight)
                {
                    return new float[]
                    {
                        193 * d, 193 * d, 193 * d, 257 * d,
                        257 * d, 193 * d, 257 * d, 257 * d
                    };
                }
                else
                {
                    return new float[]
                    {
                        129 * d, 193 * d, 129 * d, 257 * d,
                        193 * d, 193 * d, 193 * d, 257 * d
                    };
                }
            default:
                if (isLight)
                {
                    return new float[]
                    {
                        65 * d, 1 * d, 65 * d, 257 * d,
                        129 * d, 1 * d, 129 * d, 257 * d
                    };
                }
                else
                {
                    return new float[]
                    {
                        1 * d, 1 * d, 1 * d, 257 * d,
                        65 * d, 1 * d, 65 * d, 257 * d
                    };
                }
        }
    }
    
}
