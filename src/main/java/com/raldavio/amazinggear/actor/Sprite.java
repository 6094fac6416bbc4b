/*
 * Draws one texture region at the actor's size, color, rotation and scale, with scaling kept
 * centered. The region and size can be swapped later, and a null region draws nothing.
 */
package com.raldavio.amazinggear.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Sprite extends Actor {
    protected TextureRegion textureRegion;

    public Sprite(TextureRegion textureRegion, SpriteSize spriteSize) {
        this.textureRegion = textureRegion;
        setSize(spriteSize.width, spriteSize.height);
        setPosition(0, 0);
    }
    public void setTextureRegion(TextureRegion textureRegion) {
        this.textureRegion = textureRegion;
    }

    public void setTextureRegion(TextureRegion textureRegion, SpriteSize spriteSize) {
        this.textureRegion = textureRegion;
        setSize(spriteSize.width, spriteSize.height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        float posX = getX();
        float posY = getY();
        if (getScaleX() != 1 || getScaleY() != 1) {
            // Moves the corner in by half the lost size: height 20 at scale 0.96 moves up by 0.4.
            posX = getX() + (1 - getScaleX()) / 2f * getWidth();
            posY = getY() + (1 - getScaleY()) / 2f * getHeight();
        }
        // Rotation and scale apply about the actor origin, the lower-left corner unless it was
        // set.
        if (textureRegion != null) {
            batch.draw(textureRegion, posX, posY, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }

    public static class SpriteSize {
        public float width;
        public float height;

        public SpriteSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }
}
