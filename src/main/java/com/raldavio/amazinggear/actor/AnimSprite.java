/*
 * Plays a looping frame animation as a scene2d actor. act advances the state time, draw picks the
 * frame for that time and restarts the clock after a full cycle, and hiding the actor rewinds it.
 * Size comes from the first frame or from a given SpriteSize.
 */
package com.raldavio.amazinggear.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnimSprite extends Actor {
    protected Animation<TextureRegion> animation;
    /**
     * Seconds of animation elapsed; zero shows the first frame.
     */
    private float stateTime = 0.0f;

    public AnimSprite(float frameDuration, TextureRegion[] textureRegions) {
        animation = new Animation(frameDuration, textureRegions);
        setSize(animation.getKeyFrame(0).getRegionWidth(), animation.getKeyFrame(0).getRegionHeight());
        setPosition(0, 0);
    }

    public AnimSprite(float frameDuration, TextureRegion[] textureRegions, Sprite.SpriteSize spriteSize) {
        animation = new Animation(frameDuration, textureRegions);
        setSize(spriteSize.width, spriteSize.height);
        setPosition(0, 0);
    }

    /**
     * Replaces the frames, resizes to the new first frame and moves the actor back to 0,0;
     * stateTime is kept, so the new animation continues at the current time.
     */
    public void setTextureRegions(float frameDuration, TextureRegion[] textureRegions) {
        animation = new Animation(frameDuration, textureRegions);
        setSize(animation.getKeyFrame(0).getRegionWidth(), animation.getKeyFrame(0).getRegionHeight());
        setPosition(0, 0);
    }

    @Override
    public void act(float delta) {
        stateTime += delta;
        super.act(delta);
    }

    @Override
    public void setVisible(boolean visible) {
        if (!visible) {
            // Rewinding on hide makes the next show start from frame one.
            stateTime = 0;
        }
        super.setVisible(visible);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        if (getScaleX() == 1 && getScaleY() == 1) {
            batch.draw(animation.getKeyFrame(stateTime, true),
                    getX(), getY(), 0f, 0f, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        } else {
            // Shifts by half the size lost to scaling so the frame shrinks about its center: width
            // 10 at scale 0.8 moves right by 1.
            float posX = getX() + (1 - getScaleX()) / 2f * getWidth();
            float posY = getY() + (1 - getScaleY()) / 2f * getHeight();
            batch.draw(animation.getKeyFrame(stateTime, true),
                    posX, posY, 0f, 0f, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
        // Resetting after a full cycle keeps stateTime small; looping key frames would wrap
        // anyway.
        if (animation.isAnimationFinished(stateTime)) {
            stateTime = 0;
        }
    }
}
