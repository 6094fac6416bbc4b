/*
 * Base screen that owns a stage stretched to a fixed world size and a full-screen overlay used for
 * fades. show() puts the overlay on top fully opaque, fades it out and then detaches it. hide()
 * leaves the overlay opaque on top. hideBlack() fades the overlay back in and then runs a
 * callback, and MenuScreen switches screens this way. render calls stage.act before draw so these
 * fade actions advance every frame. The physics contact callbacks and backClick are defaults for
 * subclasses to override.
 */
package com.raldavio.amazinggear.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.raldavio.amazinggear.actor.Sprite;
import com.raldavio.amazinggear.util.Assets;
import com.raldavio.amazinggear.util.Values;

public class BaseScreen implements Screen, ContactListener
{
    /**
     * Overlay opacity when it covers the screen; alphaTime is the fade length in seconds.
     */
    private static final float alpha = 1f;
    private static final float alphaTime = 0.27f;

    private static final String TAG = BaseScreen.class.getSimpleName();

    public Stage stage;
    public Sprite blackBack;

    public BaseScreen(SpriteBatch batch)
    {
        // Stretch scaling maps the fixed Values.WIDTH by Values.HEIGHT world onto any window,
        // ignoring aspect ratio. The batch is passed in rather than created, so disposing the
        // stage leaves it alone.
        stage = new Stage(new ScalingViewport(Scaling.stretch, Values.WIDTH, Values.HEIGHT, new OrthographicCamera()), batch);
        blackBack = new Sprite(Assets.blackBack, Values.BACK);
    }

    public void hideBlack(Runnable runnable)
    {
        // Drops a reveal fade still running from show(), whose removal would detach the overlay
        // before this fade ends. A zero-length fade resets alpha to 0 first, so the fade-in
        // starts from clear even when the overlay was left opaque.
        blackBack.clearActions();
        blackBack.addAction(Actions.fadeOut(0));
        stage.addActor(blackBack);
        blackBack.addAction(Actions.sequence(
                Actions.alpha(1, alphaTime, null),
                Actions.run(runnable)
        ));
    }

    /**
     * Swaps the overlay texture; with invert, fades pass through white instead of black.
     */
    public void changeColors(boolean invert)
    {
        if (invert)
        {
            blackBack.setTextureRegion(Assets.backWhite);
        } else
        {
            blackBack.setTextureRegion(Assets.blackBack);
        }
    }

    /**
     * Builds the last step of show()'s fade, which detaches the overlay once it is clear so it is
     * no longer drawn over the stage.
     */
    private RunnableAction getRunnableAction()
    {
        return Actions.run(new Runnable()
        {
            @Override
            public void run()
            {
                if (blackBack.hasParent())
                {
                    stage.getRoot().removeActor(blackBack);
                }
            }
        });
    }

    @Override
    public void render(float delta)
    {
        // The coverage bit is added only when the framebuffer uses coverage sampling; otherwise
        // the flag is 0.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height)
    {
    }

    @Override
    public void show()
    {
        // The stage takes input each time this screen becomes current. Removing the overlay and
        // adding it again puts it last among the root's children, so it draws above every other
        // actor.
        Gdx.input.setInputProcessor(stage);
        if (blackBack.hasParent())
        {
            stage.getRoot().removeActor(blackBack);
        }
        stage.addActor(blackBack);
        // Actions run in the order they are added, so this instant step sets full opacity before
        // the sequence's fade reads its starting alpha. The fade then goes from 1 to 0 over
        // alphaTime.
        blackBack.addAction(Actions.alpha(alpha, 0, null));
        blackBack.addAction(Actions.sequence(
                Actions.alpha(0, alphaTime, null),
                getRunnableAction()
        ));
    }

    @Override
    public void hide()
    {
        if (blackBack.hasParent())
        {
            stage.getRoot().removeActor(blackBack);
        }
        // Same move to the top as in show(), but the overlay stays opaque with no fade, so the
        // screen remains covered until show() runs again.
        stage.addActor(blackBack);
        blackBack.addAction(Actions.alpha(alpha, 0, null));
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    @Override
    public void dispose()
    {
        stage.dispose();
    }

    /**
     * Default answer to the back key; MenuScreen overrides it and returns false.
     */
    public boolean backClick()
    {
        return true;
    }

    /**
     * The ContactListener callbacks are empty defaults that subclasses can override.
     */
    @Override
    public void beginContact(Contact contact)
    {

    }

    @Override
    public void endContact(Contact contact)
    {

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold)
    {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse)
    {

    }
}
