/*
 * Keeps one shared game object that holds the level's active bombs, one pool of unused bombs per
 * type, and the hooks and slopes, and turns touch input into grabbing, dragging and snapping bombs
 * onto hooks. Each update runs a zoom state machine (Normal, ZoomIn, Zoomed, ZoomOut) that moves
 * and clamps the shared orthographic camera. It then runs a game-state machine that, after
 * explode(), waits for activeBodies to empty and then posts a finish or fail event. onDown must
 * run before onMove, because it sets touchDownPoint, touchDownWorld, grabOffset and grabbedBody,
 * which onMove reads. Bombs move between the pools and activeBodies as they are grabbed, attached
 * or released, and every change pushes the pool sizes to GameOverlay.
 */
package com.brarotra.explode.state;

import com.blowup.master.R;
import com.brarotra.explode.GLScreenView;
import com.brarotra.explode.bomb.Attachable;
import com.brarotra.explode.bomb.Bomb;
import com.brarotra.explode.bomb.BombInfo;
import com.brarotra.explode.bomb.BombType;
import com.brarotra.explode.bomb.Slope;
import com.brarotra.explode.catcher.ragdoll.Ragdoll;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.explode.ui.GameOverlay;
import com.brarotra.framework.GameObject;
import com.brarotra.framework.events.Event;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.TouchEvent;
import com.brarotra.framework.geometry.MathUtils;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.physics.PhysicsWorld;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.render.OrthoViewport;
import com.brarotra.framework.render.Priority;
import com.brarotra.ndk.graphics.OESSprite;
import com.brarotra.ndk.graphics.Sprite2D;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the level's bombs, hooks and slopes. Routes touch input to bombs, drives the camera zoom
 * and judges the level's outcome once the bombs have exploded.
 */
public class PlayScreen extends GameObject {
    /**
     * Created eagerly when the class loads; the constructor and final fields read the Graphics
     * screen size and viewport at that moment, and they are never recomputed.
     */
    private static PlayScreen instance = new PlayScreen();
    public static PlayScreen getInstance() {
        return instance;
    }

    // Dimensions
    private final float edgeScrollSpeed = Graphics.getScreenHeight() * 0.8f;
    /**
     * On each side, a band a quarter of the screen wide (or high, for verticalMargin) in which
     * dragging a bomb scrolls the zoomed camera.
     */
    private final float horizontalMargin = Graphics.getScreenWidth() * 0.25f;
    private final float verticalMargin = Graphics.getScreenHeight() * 0.25f;
    /**
     * bestAttachOffset keeps the offset of the closest hook found so far; attachOffset is scratch
     * space that computeAttachDistance overwrites on every call.
     */
    private Vector2 bestAttachOffset = new Vector2();
    private Vector2 attachOffset = new Vector2();

    /**
     * Screen position of the last touch event; onMove resets it on every call, so each move works
     * with the change since the previous event.
     */
    private Vector2 touchDownPoint = new Vector2();
    private Vector2 touchDownWorld = new Vector2();
    /**
     * The grabbed bomb's position at grab time; onMove adds the finger's world displacement to it.
     */
    private Vector2 grabOffset = new Vector2();
    /**
     * Point the ZoomIn and ZoomOut animations aim at, set from the grabbed bomb, a double-tap
     * point, or the camera's zoom pivot.
     */
    private Vector2 cameraTarget = new Vector2();
    private Vector2 viewport = new Vector2();
    /**
     * addBody and removeBody clear a bomb from all four lists before re-adding it, so a bomb
     * managed through them sits in only one list at a time.
     */
    private LinkedList activeBodies = new LinkedList();
    private LinkedList smallPool = new LinkedList();
    private LinkedList bigPool = new LinkedList();
    private LinkedList magnetPool = new LinkedList();
    private ArrayList activeHooks = new ArrayList();
    private ArrayList activeSlopes = new ArrayList();
    /**
     * BombInfo entries collected from hooks in explode(); applyScheduledBombs replays them and
     * does not clear the list.
     */
    private ArrayList scheduledBombs = new ArrayList();

    // Zoom states
    private final float zoomOutTime = 2f;
    /**
     * Target zoom for zooming in; clampCamera treats zoom as the fraction of the screen that stays
     * visible, so 0.6 shows 60% of the width and 1 shows the full view.
     */
    private final float zoomInThreshold = 0.6f;
    private final float zoomOutRate = 1.0f;
    /**
     * Edge-scroll speeds in pixels per second, set by onMove while zoomed and zeroed by onDown,
     * onUp and onReset.
     */
    private float dragX, dragY;
    /**
     * Seconds spent idle in the Zoomed state; zoom-out starts when it reaches zoomOutTime.
     */
    private float zoomTimer;
    private ZoomState zoomState = ZoomState.Normal;

    // Game states
    private boolean touchHeld;
    /**
     * Both limits are seconds of physics time; the PendingJuge case compares against them.
     */
    private final float explodeTimeout = 8f;
    private final float pendingJudgeLimit = 4f;
    private float pendingJudgeTime;
    private float elapsedTime;
    private GameState gameState = GameState.Operating;

    /**
     * Sizes the magnifier frame to the panel and pins it to the top-right corner of the screen,
     * then subscribes to single and double taps.
     */
    private PlayScreen() {
        camera = (OrthoViewport) Graphics.getInstance().getViewport();
        frameSprite.setSize(GLScreenView.panelWidth, GLScreenView.panelHeight);
        frameSprite.setTexId(R.array.altas1_frame);
        frameSprite.setLeftTop(Graphics.getScreenWidth() - frameSprite.getWidth(), 0);
        setLayer(Priority.MIDDLE);
        addListener(EventType.SingleTap);
        addListener(EventType.DoubleTap);
        registerListeners();
    }

    /**
     * Gives a signed speed that grows linearly with depth into the margin. With width 1000 and
     * height 600 (margin 250, speed 480), x=50 gives (250-50)/250*480=384 and x=1000 gives
     * (750-1000)/250*480=-480. update subtracts it from the camera centre.
     */
    private float horizontalEdgeScroll(int screenX) {
        if (screenX < horizontalMargin) {
            return (horizontalMargin - screenX) / horizontalMargin * edgeScrollSpeed;
        }
        if (screenX > Graphics.getScreenWidth() - horizontalMargin) {
            return (Graphics.getScreenWidth() - horizontalMargin - screenX) / horizontalMargin * edgeScrollSpeed;
        }

        return 0f;
    }

    /**
     * Applies the same linear rule as horizontalEdgeScroll, using the screen height and
     * verticalMargin.
     */
    private float verticalEdgeScroll(int screenY) {
        if (screenY < verticalMargin) {
            return (verticalMargin - screenY) / verticalMargin * edgeScrollSpeed;
        }
        if (screenY > Graphics.getScreenHeight() - verticalMargin) {
            return (Graphics.getScreenHeight() - verticalMargin - screenY) / verticalMargin * edgeScrollSpeed;
        }

        return 0f;
    }

    /**
     * Returns null when the matching pool is empty; the info is then skipped and nothing is
     * changed.
     */
    private Bomb spawnFromInfo(BombInfo info) {
        Bomb bomb = pollPool(info.type);
        if (bomb != null) {
            bomb.setPosition(info.position);
            bomb.resetDragPosition();
            bomb.setDelay(info.delay);
            bomb.setRendering(true);
        }
        return bomb;
    }

    /**
     * Only the copy in viewport goes to applyZoomOffset, so cameraTarget keeps the same value
     * through every frame of the zoom animation.
     */
    private void applyViewport(Vector2 target) {
        viewport.set(target);
        camera.applyZoomOffset(viewport);
        clampCamera(viewport.x, viewport.y);
    }

    /**
     * Keeps the visible window inside the screen-sized world. With width 1000 and zoom 0.6, the
     * centre x is clamped to [300,700]. With height 600 and bottomBarHeight 100, the centre y is
     * clamped to [180,220]. At zoom 1 both ranges shrink to a single point, so the camera centre
     * is fixed.
     */
    private void clampCamera(float x, float y) {
        float zoom = camera.getZoom();
        float left = Graphics.getScreenWidth() * zoom * 0.5f;
        float right = Graphics.getScreenWidth() - left;
        float bottom = Graphics.getScreenHeight() * zoom  * 0.5f;
        float top = (1f - zoom) * GameOverlay.bottomBarHeight + bottom;
        float centerX = Math.max(left, Math.min(right, x));
        float centerY = Math.max(bottom, Math.min(top, y));
        camera.setCenter(centerX, centerY);
    }

    /**
     * Measures against touchDownPoint, which onMove updates on every event, so it tests the
     * movement since the previous move rather than since the touch went down.
     */
    private boolean isWithinTapRadius(int screenX, int screenY) {
        return (MathUtils.length(screenX - touchDownPoint.x, screenY - touchDownPoint.y) < tapRadius);
    }

    private void updatePoolCounts() {
        GameOverlay.getInstance().setSmallBombCount(smallPool.size());
        GameOverlay.getInstance().setBigBombCount(bigPool.size());
        GameOverlay.getInstance().setMagnetBombCount(magnetPool.size());
    }

    private boolean hasGrabbed() {
        return grabbedBody != null;
    }

    /**
     * update uses this to hold back judging while any slope is still moving.
     */
    private boolean hasMovingSlope() {
        boolean result = false;
        for (int i = 0; i < activeSlopes.size(); i++) {
            Slope slope = (Slope) activeSlopes.get(i);
            if (slope.isMoving()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Removes and returns the head of the pool for that type; returns null if the pool is empty or
     * the type has no pool.
     */
    public Bomb pollPool(BombType type) {
        Bomb bomb = null;
        switch (type) {
            case Small:
                bomb = (Bomb) smallPool.poll();
                break;

            case Big:
                bomb = (Bomb) bigPool.poll();
                break;

            case Magnent:
                bomb = (Bomb) magnetPool.poll();
                break;

            default:
                break;
        }
        return bomb;
    }

    /**
     * Runs the zoom machine first, then the game-state machine, then updates the overlay.
     */
    @Override
    protected void update(float delta) {
        switch (zoomState) {
            case Normal:
                // Grabbing a bomb in the Normal state starts a zoom-in centred on that bomb.
                if (hasGrabbed()) {
                    zoomState = ZoomState.ZoomIn;
                    cameraTarget.set(grabbedBody.getX(), grabbedBody.getY());
                }
                break;

            case ZoomIn:
                // The state only advances once zoomTowards returns true; until then the camera
                // keeps being re-aimed at cameraTarget.
                if (camera.zoomTowards(-1.0f * delta, zoomInThreshold)) {
                    zoomState = ZoomState.Zoomed;
                    zoomTimer = 0f;
                }
                applyViewport(cameraTarget);
                break;

            case ZoomOut:
                if (camera.zoomTowards(zoomOutRate * delta, 1f)) {
                    zoomState = ZoomState.Normal;
                }
                applyViewport(cameraTarget);
                break;

            case Zoomed:
                // While a bomb is dragged inside a margin, the view scrolls by the edge speed
                // times delta.
                if (hasGrabbed() && (dragX != 0 || dragY != 0)) {
                    clampCamera(camera.getCenterX() - dragX * delta, camera.getCenterY() - dragY * delta);
                }
                // The zoom-out countdown only advances when nothing is held and the overlay's delay
                // widget is closed; any other frame restarts it, so the view stays zoomed for zoomOutTime
                // seconds of idle.
                if (!hasGrabbed() && !GameOverlay.getInstance().isDelayWidgetOpen()) {
                    zoomTimer += delta;
                    if (zoomTimer >= zoomOutTime) {
                        zoomState = ZoomState.ZoomOut;
                        // The zoom-out is centred on the pivot that the camera reports.
                        camera.getZoomPivot(cameraTarget);
                    }
                } else {
                    zoomTimer = 0f;
                }
                break;

            default:
                break;
        }

        switch (gameState) {
            case Exploded:
                // Judging starts only after every active bomb has left activeBodies.
                if (activeBodies.isEmpty()) {
                    gameState = GameState.PendingJuge;
                }
                break;

            case PendingJuge:
                // Both judging clocks advance by the physics world's time step rather than by
                // delta.
                elapsedTime += PhysicsWorld.instance.getTimeStep();
                // When isStarWarAhead is true, the level finishes once pendingJudgeTime is at
                // least 4 and no slope moves, or at once past 8. Otherwise pendingJudgeTime
                // restarts from zero, and the level fails once elapsedTime passes 8 with slopes
                // still, or unconditionally past 16.
                if (GameOverlay.getInstance().isStarWarAhead()) {
                    pendingJudgeTime += PhysicsWorld.instance.getTimeStep();
                    if (pendingJudgeTime > explodeTimeout) {
                        finishLevel();
                    }
                    else if (pendingJudgeTime >= pendingJudgeLimit) {
                        if (!hasMovingSlope()) {
                            finishLevel();
                        }
                    }
                } else {
                    pendingJudgeTime = 0f;
                    if (elapsedTime > explodeTimeout * 2) {
                        failLevel();
                    }
                    else if (elapsedTime > explodeTimeout) {
                        if (!hasMovingSlope()) {
                            failLevel();
                        }
                    }
                }
                break;
        }

        // The overlay is updated on every frame, whatever the zoom or game state.
        GameOverlay.getInstance().updateIfEnabled(delta);
    }

    @Override
    protected void onDown(int screenX, int screenY) {
        // A touch the overlay consumes leaves touchHeld false, so onMove ignores it. Any other
        // touch sets touchHeld, even with no bomb under it, so dragging can pan a zoomed view.
        if (isInteractive()) {
            dragX = 0;
            dragY = 0;
            touchDownPoint.set(screenX, screenY);
            touchDownWorld.set(screenX, screenY);
            // touchDownWorld keeps the down point in world units; onMove subtracts it so the
            // grabbed bomb moves by the finger's offset instead of jumping its origin to the
            // finger.
            camera.mapToWorld(touchDownWorld);
            if (GameOverlay.getInstance().isTouchConsumed(screenX, screenY)) {
                touchHeld = false;
            }
            else {
                Bomb bomb = findBodyAt(screenX, screenY);
                if (bomb != null) {
                    grabBody(bomb);
                }
                touchHeld = true;
            }
        }
    }

    /**
     * Among bombs whose contains is true, returns the one with the smallest distanceTo, or null if
     * none match. On a tie the earlier bomb in the list wins, because the comparison is strict.
     */
    private Bomb findBodyAt(float screenX, float screenY) {
        float worldX = camera.toWorldX(screenX);
        float worldY = camera.toWorldY(screenY);
        float minDistance = Float.MAX_VALUE;
        Bomb result = null;
        for (Object obj : activeBodies) {
            Bomb bomb = (Bomb) obj;
            if (bomb.contains(worldX, worldY)) {
                float distance = bomb.distanceTo(worldX, worldY);
                if (distance < minDistance) {
                    minDistance = distance;
                    result = bomb;
                }
            }
        }
        return result;
    }

    /**
     * Clears the bomb from every list first, so it ends up only in activeBodies.
     */
    private void addBody(Bomb bomb) {
        removeBody(bomb);
        activeBodies.add(bomb);
        updatePoolCounts();
    }

    /**
     * Refuses null and any bomb still in activeBodies, so callers must remove a bomb from the
     * field before pooling it.
     */
    public void addBodyToPool(Bomb bomb) {
        if (bomb != null && !activeBodies.contains(bomb)) {
            switch (bomb.getType()) {
                case Small:
                    smallPool.add(bomb);
                    break;

                case Big:
                    bigPool.add(bomb);
                    break;

                case Magnent:
                    magnetPool.add(bomb);
                    break;

                default:
                    break;
            }

            updatePoolCounts();
        }
    }

    /**
     * A hook already in the list is not added a second time.
     */
    public void addHook(Attachable hook) {
        if (hook != null && !activeHooks.contains(hook)) {
            activeHooks.add(hook);
        }
    }

    /**
     * Slopes are stored both as slopes and as hooks, so removeSlope must drop both.
     */
    public void addSlope(Slope slope) {
        // addHook is called even when the slope is already listed; addHook's own check keeps it
        // from appearing twice.
        if (slope != null && !activeSlopes.contains(slope)) {
            activeSlopes.add(slope);
        }
        addHook(slope);
    }

    /**
     * Posts LevelFinished only once; after that, both this method and failLevel do nothing,
     * because the state is already Finished.
     */
    private void finishLevel() {
        if (!gameState.equals(GameState.Finished)) {
            EventDispatcher.getInstance().post(EventType.LevelFinished);
            gameState = GameState.Finished;
        }
    }

    /**
     * Ignores all events while disabled. A single tap on an attached bomb opens the delay widget
     * at the tap point and releases the grab, and the bomb stays on the field. A double tap not
     * taken by the overlay toggles the zoom: from Normal it zooms in around the tap, from Zoomed
     * it zooms out around the pivot, and during an animation it does nothing.
     */
    @Override
    public void handleEvent(Event e) {
        if (isDisabled()) {
            return;
        }

        switch (e.getType()) {
            case SingleTap:
                if (isInteractive()) {
                    TouchEvent touchEvent = (TouchEvent) e;
                    Bomb bomb = findBodyAt(touchEvent.getTouchX(), touchEvent.getTouchY());
                    if (bomb != null && bomb.isAttached()) {
                        GameOverlay.getInstance().showDelayWidget(touchEvent.getTouchX(), touchEvent.getTouchY(), bomb);
                        releaseGrabbed();
                    }
                }
                break;

            case DoubleTap:
                if (!isFinished()) {
                    TouchEvent touchEvent = (TouchEvent) e;
                    if (!GameOverlay.getInstance().isTouchConsumed(touchEvent.getTouchX(), touchEvent.getTouchY())) {
                        if (zoomState.equals(ZoomState.Normal)) {
                            zoomState = ZoomState.ZoomIn;
                            cameraTarget.set(touchEvent.getTouchX(), touchEvent.getTouchY());
                        }
                        else if (zoomState.equals(ZoomState.Zoomed)) {
                            zoomState = ZoomState.ZoomOut;
                            camera.getZoomPivot(cameraTarget);
                        }
                    }
                }
            default:
                break;
        }
    }

    /**
     * Draws only the slopes.
     */
    @Override
    public void draw(GL10 gl, float deltaTime) {
        for (int i = 0; i < activeSlopes.size(); i++) {
            ((Slope) activeSlopes.get(i)).draw(gl, deltaTime);
        }
    }

    /**
     * A dragged bomb follows the finger's offset. For example, a bomb at (200,300) grabbed with
     * the finger at world (210,310) has its drag position at (240,300) once the finger reaches
     * (250,310). If findNearestHook finds no hook within grabRadius, the bomb takes the drag
     * position and detaches; otherwise findNearestHook has already attached it to that hook.
     */
    @Override
    protected void onMove(int screenX, int screenY) {
        if (!isInteractive() || !touchHeld) {
            return;
        }

        if (hasGrabbed()) {
            float worldX = camera.toWorldX(screenX);
            float worldY = camera.toWorldY(screenY);
            grabbedBody.setDragPosition(worldX + grabOffset.x - touchDownWorld.x, worldY + grabOffset.y - touchDownWorld.y);
            Attachable hook = findNearestHook(grabbedBody);
            if (hook == null) {
                grabbedBody.setPosition(grabbedBody.getDragPosition());
                grabbedBody.detach();
            }
            if (!isWithinTapRadius(screenX, screenY)) {
                // moved beyond the tap radius, reset the zoom-out timer
                zoomTimer = 0f;
            }

            if (zoomState.equals(ZoomState.Zoomed)) {
                dragX = horizontalEdgeScroll(screenX);
                dragY = verticalEdgeScroll(screenY);
            }
        }
        else if (zoomState.equals(ZoomState.Zoomed)) {
            // Multiplying by the zoom turns the screen-pixel movement into world units, and
            // subtracting it moves the view against the finger.
            float scale = camera.getZoom();
            float deltaX = (screenX - touchDownPoint.x) * scale;
            float deltaY = (screenY - touchDownPoint.y) * scale;
            clampCamera(camera.getCenterX() - deltaX, camera.getCenterY() - deltaY);
            zoomTimer = 0f;
        }
        touchDownPoint.set(screenX, screenY);
    }

    /**
     * Removes the bomb from the active list and from every pool.
     */
    public void removeBody(Bomb bomb) {
        activeBodies.remove(bomb);
        smallPool.remove(bomb);
        bigPool.remove(bomb);
        magnetPool.remove(bomb);
    }

    public void removeHook(Attachable hook) {
        activeHooks.remove(hook);
    }

    /**
     * Mirrors addSlope by dropping the slope from both the slope list and the hook list.
     */
    public void removeSlope(Slope slope) {
        activeSlopes.remove(slope);
        removeHook(slope);
    }

    /**
     * Attaches the bomb to the first Ragdoll in activeHooks, whatever its distance, and returns
     * null when there is no Ragdoll.
     */
    private Ragdoll findExplosionHook(Bomb bomb) {
        for (int i = 0; i < activeHooks.size(); i++) {
            Attachable attachable = (Attachable) activeHooks.get(i);
            if (attachable instanceof Ragdoll) {
                attachable.computeAttachDistance(bomb, attachOffset);
                bomb.attachAtPoint(attachable, attachOffset);
                return (Ragdoll) attachable;
            }
        }

        return null;
    }

    /**
     * Draws a magnifier only while a bomb is grabbed. The centre is the bomb position clamped so
     * that a window of 0.38 of the panel size stays on screen. The translation moves that centre
     * to the panel centre before the background, the hooks within half a panel width of the bomb,
     * all active bombs and the frame are drawn.
     */
    public void drawScene(GL10 gl, float deltaTime) {
        if (!hasGrabbed()) {
            return;
        }

        // Render magnifier view
        gl.glPushMatrix();
        gl.glEnable(GL10.GL_SCISSOR_TEST);
        final float magnify = 0.38f;
        float width = GLScreenView.panelWidth * magnify;
        float height = GLScreenView.panelHeight * magnify;
        float centerX = Math.max(width, Math.min(Graphics.getScreenWidth() - width, grabbedBody.getX()));
        float centerY = Math.max(height, Math.min(Graphics.getScreenHeight() - height, grabbedBody.getY()));
        float cx = camera.toWorldX(GLScreenView.panelCenterX);
        float cy = camera.toWorldY(GLScreenView.panelCenterY);
        GameFlow.getInstance().getBackground().drawAt(gl, GLScreenView.panelCenterX - (int) camera.toScreenX(centerX), GLScreenView.panelCenterY - (int) camera.toScreenY(centerY));
        gl.glTranslatef(cx - centerX, cy - centerY, 0f);
        for (int i = 0; i < activeHooks.size(); i++) {
            Attachable hook = (Attachable) activeHooks.get(i);
            if (hook.computeDistance(grabbedBody.getX(), grabbedBody.getY(), null) < GLScreenView.panelWidth * 0.5f) {
                hook.draw(gl, deltaTime);
            }
        }
        for (Object object : activeBodies) {
            ((Bomb) object).draw(gl, deltaTime);
        }
        frameSprite.draw();
        // Flushes the batched sprites while the translation and scissor test still apply, before
        // both are undone.
        Sprite2D.flush(true);
        gl.glDisable(GL10.GL_SCISSOR_TEST);
        gl.glPopMatrix();
    }

    /**
     * Input counts only in the Operating state while the game flow is not paused.
     */
    public boolean isInteractive() {
        return gameState.equals(GameState.Operating) && !GameFlow.getInstance().isPaused();
    }

    /**
     * Stops edge scrolling and releases the grab, which sends an unattached bomb back to its pool.
     * When play is not interactive, the grab is kept.
     */
    @Override
    protected void onUp(int screenX, int screenY) {
        if (isInteractive()) {
            dragX = 0;
            dragY = 0;
            releaseGrabbed();
        }
    }

    /**
     * Releases any earlier grab first. It stores the bomb's position for onMove, moves an
     * unattached bomb from its pool to the active list and posts Captured.
     */
    public void grabBody(Bomb bomb) {
        releaseGrabbed();
        if (bomb != null) {
            grabbedBody = bomb;
            grabbedBody.resetDragPosition();
            grabOffset.set(grabbedBody.getX(), grabbedBody.getY());
            if (!grabbedBody.isAttached()) {
                addBody(grabbedBody);
            }
            EventDispatcher.getInstance().post(EventType.Captured);
            touchHeld = true;
        }
    }

    private Bomb grabbedBody;
    /**
     * How close a hook must be for a bomb to snap to it, and how far a finger may move and still
     * count as a tap; with height 600 these are 18 and 6 pixels.
     */
    private final float grabRadius = 0.03f * Graphics.getScreenHeight();
    private final float tapRadius = 0.01f * Graphics.getScreenHeight();

    /**
     * Keeps the closest hook whose distance is below grabRadius and stops early once a distance of
     * zero or less is found. Because minDistance starts at grabRadius, the final test holds
     * exactly when some hook qualified. Finding a hook also attaches the bomb to it as a side
     * effect.
     */
    private Attachable findNearestHook(Bomb bomb) {
        Attachable result = null;
        float minDistance = grabRadius;
        for (int i = 0; i < activeHooks.size(); i++) {
            Attachable attachable = (Attachable) activeHooks.get(i);
            float distance = attachable.computeAttachDistance(bomb, attachOffset);
            if (distance < minDistance) {
                result = attachable;
                // attachOffset is overwritten by each computeAttachDistance call, so the best
                // offset is copied before the loop moves on.
                bestAttachOffset.set(attachOffset);
                minDistance = distance;
                if (minDistance <= 0) {
                    break;
                }
            }
        }
        if (minDistance < grabRadius) {
            bomb.attachAtPoint(result, bestAttachOffset);
        }
        else {
            result = null;
        }
        return result;
    }

    private void returnToPoolIfUnattached(Bomb bomb) {
        // A bomb that never attached goes back to its pool with its delay cleared and is
        // no longer drawn; attached bombs stay on the field.
        if (!bomb.isAttached()) {
            bomb.setDelay(0);
            bomb.setRendering(false);
            // The bomb must leave activeBodies before addBodyToPool is called, because that method
            // refuses bombs that are still active.
            activeBodies.remove(bomb);
            addBodyToPool(bomb);
            updatePoolCounts();
        }
    }

    /**
     * touchHeld is cleared even when nothing was grabbed, so later moves are ignored until the
     * next accepted down.
     */
    private void releaseGrabbed() {
        if (hasGrabbed()) {
            returnToPoolIfUnattached(grabbedBody);
            grabbedBody = null;
        }
        touchHeld = false;
    }

    public boolean isOperating() {
        return gameState.equals(GameState.Operating);
    }

    public void clearScheduled() {
        scheduledBombs.clear();
    }

    /**
     * Rebuilds the placements stored in scheduledBombs. Entries marked active attach to the first
     * Ragdoll, and the others attach to the nearest hook within grabRadius. A bomb that finds no
     * hook goes back to its pool, and an entry whose pool is empty is skipped.
     */
    public void applyScheduledBombs() {
        for (Object obj : scheduledBombs) {
            BombInfo info = (BombInfo) obj;
            Bomb bomb = spawnFromInfo(info);
            if (bomb != null) {
                addBody(bomb);
                Attachable hook = info.active ? findExplosionHook(bomb) : findNearestHook(bomb);
                if (hook == null) {
                    returnToPoolIfUnattached(bomb);
                }
            }
        }
    }

    /**
     * Prepares every slope before the hooks start their delays. It then resets both judging clocks
     * and switches to Exploded, so update begins waiting for the active bodies to clear.
     */
    public void explode() {
        if (canExplode()) {
            for (Object object : activeSlopes) {
                ((Slope) object).prepareForExplode();
            }

            // Clears the old schedule, then starts each hook's delays before it adds its bodies, so the
            // list holds only this explosion's placements.
            clearScheduled();
            for (int i = 0; i < activeHooks.size(); i++) {
                Attachable attachable = (Attachable) activeHooks.get(i);
                attachable.startBombDelays();
                attachable.collectBombInfo(scheduledBombs);
            }
            EventDispatcher.getInstance().post(EventType.StartExplode);
            elapsedTime = 0f;
            pendingJudgeTime = 0f;
            gameState = GameState.Exploded;
        }
    }

    public boolean canExplode() {
        boolean result = false;
        if (isInteractive()) {
            for (int i = 0; i < activeHooks.size(); i++) {
                Attachable attachable = (Attachable) activeHooks.get(i);
                // Exploding is allowed once at least one hook holds a bomb, and only
                // while play is interactive.
                if (attachable.hasBomb()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public float getLowestHookBottom() {
        float result = Float.MAX_VALUE;
        for (int i = 0; i < activeHooks.size(); i++) {
            Attachable attachable = (Attachable) activeHooks.get(i);
            // Considers only simulated hooks; returns Float.MAX_VALUE when none is simulated.
            if (attachable.isSimulated()) {
                float bottom = attachable.getBottom();
                if (bottom < result) {
                    result = bottom;
                }
            }
        }
        return result;
    }

    /**
     * Empties every list and drops the grab. The zoom state, zoom timer and scheduledBombs keep
     * their values.
     */
    @Override
    public void onReset() {
        activeHooks.clear();
        activeSlopes.clear();
        activeBodies.clear();
        smallPool.clear();
        bigPool.clear();
        magnetPool.clear();
        grabbedBody = null;
        touchHeld = false;
        gameState = GameState.Operating;
        dragX = 0;
        dragY = 0;
    }

    public boolean isFinished() {
        return gameState.equals(GameState.Finished);
    }

    /**
     * Mirrors finishLevel: it posts LevelFailed once, and nothing happens after the state is
     * Finished.
     */
    public void failLevel() {
        if (!gameState.equals(GameState.Finished)) {
            EventDispatcher.getInstance().post(EventType.LevelFailed);
            gameState = GameState.Finished;
        }
    }

    /**
     * Returns the live list itself, so any changes a caller makes also change this screen's hooks.
     */
    public ArrayList getHooks() {
        return activeHooks;
    }

    /**
     * The shared viewport, fetched from Graphics in the constructor and used for every
     * screen-to-world conversion.
     */
    private OrthoViewport camera;
    /**
     * Frame drawn over the magnifier view in drawScene.
     */
    private OESSprite frameSprite = new OESSprite();
}
