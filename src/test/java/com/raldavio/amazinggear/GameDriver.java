package com.raldavio.amazinggear;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.raldavio.amazinggear.actor.BodySprite;
import com.raldavio.amazinggear.actor.Sprite;
import com.raldavio.amazinggear.host.GlThread;
import com.raldavio.amazinggear.screen.BaseScreen;
import com.raldavio.amazinggear.util.Values;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives MainActivity under Robolectric the way the app joins it: the GL-thread stand-in draws
 * frames about 16 ms apart, taps go through the libGDX view, Back through onKeyDown.
 */
public final class GameDriver {
    /**
     * Screen size in pixels; tapAt scales world coordinates to it.
     */
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final AndroidGraphics graphics;

    private GameDriver(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.graphics = (AndroidGraphics) activity.getGraphics();
    }

    /** Launches MainActivity, lets the GL thread create the game and waits for the menu to show. */
    public static GameDriver launch() {
        return launch(WIDTH, HEIGHT);
    }

    public static GameDriver launch(int width, int height) {
        // setup() runs the activity through create, start, resume and visible.
        GameDriver driver = new GameDriver(Robolectric.buildActivity(MainActivity.class).setup());
        GlThread.startGl(driver.graphics, width, height);
        // Runs posted main-thread work before frames are drawn.
        driver.idle();
        driver.settle();
        return driver;
    }

    /** Pauses, stops and destroys the activity while the GL thread keeps drawing. */
    public void close() {
        GlThread.withFramePump(graphics, () -> controller.pause().stop().destroy());
    }

    public AmazingGearGame game() {
        return AmazingGearGame.getInstance();
    }

    public BaseScreen screen() {
        return (BaseScreen) game().getScreen();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void frame() {
        try {
            // Real time passes between frames, as libGDX takes the frame delta from the clock; 16
            // ms is about 60 frames a second.
            Thread.sleep(16);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        graphics.onDrawFrame(null);
        // Runs main-thread work posted during the frame.
        idle();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Draws frames until the condition holds, at most about 10 s of game time. */
    public boolean waitFor(BooleanSupplier condition) {
        // At most 600 frames, about 9.6 s at 16 ms; gives up silently, so callers assert on the
        // result.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            frame();
        }
        return condition.getAsBoolean();
    }

    /** Frames until the current screen's black overlay is gone, i.e. its fade-in is over. */
    public void settle() {
        // Ignores the result; a fade that never ends shows up in later asserts.
        waitFor(() -> !screen().blackBack.hasParent());
    }

    /** Frames until the given screen shows and has faded in. */
    public boolean waitForScreen(Class<? extends BaseScreen> type) {
        return waitFor(() -> type.isInstance(screen()) && !screen().blackBack.hasParent());
    }

    public void tapAt(float worldX, float worldY) {
        // World to pixels, with y flipped since touch y grows downward. Example: worldY 0 maps to
        // pixel y 800.
        float x = worldX / Values.WIDTH * WIDTH;
        float y = HEIGHT - worldY / Values.HEIGHT * HEIGHT;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Each touch draws a frame, so down and up land on separate frames.
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Presses the piece's centre on one frame and lifts on the next, as a finger would. */
    public void tap(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tapAt(centre.x, centre.y);
    }

    public void tap(String region) {
        Actor actor = find(region);
        if (actor == null) {
            throw new AssertionError("no visible " + region + " on " + screen() + ": " + visibleRegions());
        }
        tap(actor);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        // Returns the event to Android's pool once dispatched.
        event.recycle();
        frame();
    }

    public void back() {
        // Goes straight to the activity, not through the view, and draws no frame; only the main
        // looper runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The first visible piece of the current screen that draws the atlas region of that name. */
    public Actor find(String region) {
        // Draw order, so the first match wins over later ones of the same region.
        for (Actor actor : visible(screen().stage.getRoot(), new ArrayList<>())) {
            if (region.equals(regionName(actor))) {
                return actor;
            }
        }
        return null;
    }

    /** Atlas names of the visible pieces of the current screen, in draw order. */
    public List<String> visibleRegions() {
        List<String> names = new ArrayList<>();
        for (Actor actor : visible(screen().stage.getRoot(), new ArrayList<>())) {
            String name = regionName(actor);
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    private static List<Actor> visible(Group group, List<Actor> into) {
        for (Actor actor : group.getChildren()) {
            // An invisible or fully transparent actor is skipped with all its children.
            if (actor.isVisible() && actor.getColor().a > 0) {
                into.add(actor);
                if (actor instanceof Group) {
                    visible((Group) actor, into);
                }
            }
        }
        return into;
    }

    /** Whether the batch draws with the game's invert-colours shader. */
    public static boolean inverted(Batch batch) {
        // Detected by a piece of the fragment source, so the batch must be a SpriteBatch.
        return ((SpriteBatch) batch).getShader().getFragmentShaderSource().contains("1.0 - texColor.rgb");
    }

    public static String regionName(Actor actor) {
        TextureRegion region = null;
        if (actor instanceof BodySprite) {
            region = ((BodySprite) actor).getTextureRegion();
        } else if (actor instanceof Sprite) {
            try {
                // Sprite exposes no getter here, so the field is read by name.
                Field field = Sprite.class.getDeclaredField("textureRegion");
                field.setAccessible(true);
                region = (TextureRegion) field.get(actor);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Regions not from an atlas have no name and give null.
        return region instanceof TextureAtlas.AtlasRegion ? ((TextureAtlas.AtlasRegion) region).name : null;
    }
}
