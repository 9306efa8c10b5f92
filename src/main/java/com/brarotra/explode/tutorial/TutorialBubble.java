/*
 * Builds and lays out a tutorial text board. create measures the lines, sizes the board and places
 * it at half its own size. update then reads the direction and target set beforehand, places a
 * pulsing arrow near the target and moves the board beside it. setPosition is overridden so every
 * move of the board shifts the text labels by the same offset and keeps their layout. draw paints
 * the board, then the arrow if one was built, then the labels.
 */
package com.brarotra.explode.tutorial;

import com.blowup.master.R;
import com.brarotra.explode.GLScreenView;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.text.TextLabel;
import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.ui.button.FadeButton;
import com.brarotra.ndk.graphics.ScaleSprite;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

/**
 * A text board made of several text lines, optionally pointing at a screen position with a pulsing
 * arrow; clicking it notifies its listener.
 */
public class TutorialBubble extends FadeButton
{
    /**
     * Set by create after construction and null until then; update and draw both assume it holds
     * at least one label.
     */
    private TextLabel[] lines;
    private Sprite2D arrowSprite;
    private ScaleSprite arrowNode;
    
    /**
     * If setDirection is never called this stays NoArrow, and update then leaves the board where
     * it is and builds no arrow.
     */
    private ArrowDirection direction = ArrowDirection.NoArrow;
    private Vector2 arrowTarget = new Vector2();

    /**
     * The texture is set before the size and listener; lines are still null here, so setPosition
     * moves only the board.
     */
    private TutorialBubble(float x, float y, float scaledWidth, float scaledHeight, Attachable listener)
    {
        super();
        setTexId(R.drawable.board);

        // x,y are the position of the big bubble
        setPosition(x, y);
        
        // the size of the big bubble
        setSize(scaledWidth, scaledHeight);
        setClickListener(listener);
    }
    
    public static TutorialBubble create(String[] lines, int lineHeight, Attachable listener)
    {
        TextLabel[] textLabels = new TextLabel[lines.length];
        
        // Char width is 43% of the line height, truncated. For lineHeight 40 this gives 17, so the
        // left indent x is 23 and the first line's y is 40.
        int lineWidth = (int) (0.43f * lineHeight);
        int x = lineHeight - lineWidth;
        int y = lineHeight;
        int maxLine = 0;
        
        for (int i = 0; i < lines.length; ++i)
        {
            TextLabel line = new TextLabel();
            line.setHeight(lineHeight);
            line.setCharWidth(lineWidth);
            line.setText(lines[i]);
            line.setPosition(x, y);
            textLabels[i] = line;
            y += lineHeight;
            // The longest line is chosen by character count, not by rendered width, and the strict
            // > keeps the first of several equal-length lines. An empty array has no label at
            // index 0, so at least one line is required.
            if (lines[i].length() > lines[maxLine].length())
            {
                maxLine = i;
            }
        }
        
        int width = textLabels[maxLine].getTextWidth() + x;
        // Leaves one spare line of height beyond the text: 3 lines at 40 give 200.
        int height = (textLabels.length + 2) * lineHeight;
        
        // The board center is half its size, integer-divided, so the board starts with its corner
        // at the origin. Labels are attached only afterwards, so the constructor's setPosition
        // does not move them.
        TutorialBubble bubble = new TutorialBubble(width / 2, height / 2, width, height, listener);
        bubble.setLines(textLabels);
        return bubble;
    }
    
    private void setupArrow(float size, float x, float y, float angle)
    {
        // Each call builds a fresh sprite and node, replacing any earlier arrow.
        arrowSprite = new Sprite2D();
        arrowSprite.setTexId(R.drawable.arrow);
        arrowSprite.setSize(size, size);
        arrowSprite.setPosition(x, y, 0.0f);
        arrowSprite.setAngle(angle);
        
        arrowNode = new ScaleSprite();
        arrowNode.setSprite(arrowSprite);
        arrowNode.setScaleInfo(1.5f, 0.8f, 0.05f);
        arrowNode.setChangeTime(0.02f);
        arrowNode.setLoop(true);
        arrowNode.setFold(true);
    }

    public void update()
    {
        // kx, ky: side of the arrow on which the big bubble is placed
        float kx = 0, ky = 0;
        float angle = 0;
        switch (direction)
        {
        case NoArrow:
            // With no arrow nothing is built and the position is not changed, so the caller must
            // place the board itself.
            return;
        case Left:
            kx = 1;
            ky = 0;
            angle = (float) Math.PI;
            break;
        case Right:
            kx = -1;
            ky = 0;
            angle = 0;
            break;
        case Top:
            kx = 0;
            ky = 1;
            angle = -(float) (Math.PI / 2);
            break;
        case Bottom:
            kx = 0;
            ky = -1;
            angle = (float) (Math.PI / 2);
            break;
        case LeftTop:
            kx = 1;
            ky = 1;
            angle = -(float) (Math.PI * 3 / 4);
            break;
        case LeftBottom:
            kx = 1;
            ky = -1;
            angle = (float) (Math.PI * 3 / 4);
            break;
        case RightTop:
            kx = -1;
            ky = 1;
            angle = -(float) (Math.PI / 4);
            break;
        case RightBottom:
            kx = -1;
            ky = -1;
            angle = (float) (Math.PI / 4);
            break;
        }
        
        // The arrow size is 1.5 times the first label's height.
        float scaledLineHeight = lines[0].getHeight() * 1.5f;

        // position of the arrow, pulled back from the target along its angle
        float x = arrowTarget.x - (float) Math.cos(angle) * 0.5f * scaledLineHeight;
        // Example: Bottom with target (400, 500) and label height 40 gives size 60 and angle pi/2,
        // so the arrow sits at (400, 470).
        float y = arrowTarget.y - (float) Math.sin(angle) * 0.5f * scaledLineHeight;
        
        // position for the large bubble 
        float x2 = kx * ((getWidth() + scaledLineHeight) * 0.5f) + x; 
        // kx and ky push the board center away from the arrow by half the board plus half the
        // arrow. With board height 200, the Bottom example gives x2 = 400 and y2 = 470 - 130 =
        // 340.
        float y2 = ky * ((getHeight() + scaledLineHeight) * 0.5f) + y;
        
        // The arrow is rebuilt on every update, so calling update again after changing the
        // direction or target moves the arrow.
        setupArrow(scaledLineHeight, x, y, angle);
        setPosition(x2, y2);
    }
    
    @Override
    public void setPosition(float x, float y)
    {
        // The offset is measured from the position before the move.
        float dx = x - getWorldX();
        float dy = y - getWorldY();
        
        super.setPosition(x, y);
        if (lines == null)
        {
            return;
        }
        
        for (TextLabel line : lines)
        {
            // Each shifted coordinate is cast to int, so fractional offsets are dropped and
            // repeated moves can drift the labels relative to the board.
            line.setPosition((int) (line.getPosX() + dx), (int) (line.getPosY() + dy));
        }
    }
    
    public void setDirection(ArrowDirection direction)
    {
        this.direction = direction;
    }
    
    public void setArrowTarget(Vector2 target)
    {
        // Only stored; the arrow does not change until update runs.
        arrowTarget.set(target);
    }
    
    @Override
    public void draw(GL10 gl, float elapsedTime)
    {
        super.draw(gl, elapsedTime);
        // super.draw runs even when the bubble is hidden; the arrow and labels are skipped then.
        if (!isVisible())
        {
            return;
        }
        
        if (arrowNode != null)
        {
            arrowNode.render(elapsedTime);
        }
        
        for (TextLabel line : lines)
        {
            line.draw(gl, GLScreenView.textRenderer);
        }
    }
    
    public void setLines(TextLabel[] lines)
    {
        this.lines = lines;
    }
}
