package com.raldavio.amazinggear.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * BodySprite with a circle fixture of half the sprite's width. Density 1 gives the 3-unit gear a
 * mass of about 7 once its body is made dynamic.
 */
public class CircleBodySprite extends BodySprite {

    public CircleBodySprite(TextureRegion textureRegion, World world, SpriteSize spriteSize, short categoryBits, short maskBits) {
        super(textureRegion, world, spriteSize);
        this.categoryBits = categoryBits;
        this.maskBits = maskBits;
        CircleShape shape = new CircleShape();
        // Radius is half the width: a 3-unit sprite gives 1.5, and pi times 1.5 squared is about
        // 7.
        shape.setRadius(getWidth() / 2);
        // Density 1 and not a sensor, so the circle collides.
        createFixture(shape, 1f, false);
    }
}
