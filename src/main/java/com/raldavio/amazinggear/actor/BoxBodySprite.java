package com.raldavio.amazinggear.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * BodySprite with a box fixture of the sprite's size; a sensor box (the score gap) reports
 * contacts without stopping the gear.
 */
public class BoxBodySprite extends BodySprite {

    /**
     * Passed to createFixture as the sensor flag each time show() builds the box, so it must be
     * set before the constructor calls show().
     */
    private boolean sensor;

    public BoxBodySprite(TextureRegion textureRegion, World world, SpriteSize spriteSize, short categoryBits, short maskBits) {
        this(textureRegion, world, spriteSize, categoryBits, maskBits, false);
    }

    public BoxBodySprite(TextureRegion textureRegion, World world, SpriteSize spriteSize, short categoryBits, short maskBits, boolean sensor) {
        super(textureRegion, world, spriteSize);
        this.categoryBits = categoryBits;
        this.maskBits = maskBits;
        this.sensor = sensor;
        // Runs last, after the bits and the sensor flag are set, so the first fixture is made with
        // them.
        show();
    }

    /**
     * Builds the fixture again after hide() destroyed it; does nothing while it exists.
     */
    public void show() {
        if (!canHide) {
            PolygonShape shape = new PolygonShape();
            // setAsBox takes half extents: a 3 by 1 sprite gives 1.5 and 0.5.
            shape.setAsBox(getWidth() / 2, getHeight() / 2);
            // Density 0, so the box adds no mass.
            createFixture(shape, 0, sensor);
        }
    }
}
