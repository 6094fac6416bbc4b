/*
 * Pairs a drawable region with a static Box2D body whose position is the sprite's center. setPos
 * and getPosX/getPosY convert between the actor's lower-left corner and that center. A separate
 * vertical offset, changeY, moves the body without moving where draw renders it. Subclasses set
 * the filter bits and call createFixture, and hide removes that fixture.
 */
package com.raldavio.amazinggear.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BodySprite extends Actor {
    /**
     * Collision categories, one bit each, combined into categoryBits and maskBits.
     */
    public static final short GEAR_ENTITY = 0x0001;
    public static final short BRICK_ENTITY = 0x0002;
    public static final short SCORE_ENTITY = 0x0004;
    public static final short BOTTOM_WALL_ENTITY = 0x0010;
    public static final short WALL_ENTITY = 0x0008;

    /**
     * Read only when createFixture builds the filter, so both must be set before calling it.
     */
    protected short maskBits;
    protected short categoryBits;
    /**
     * True only while a fixture from createFixture is attached, so hide destroys it at most once.
     */
    protected boolean canHide;
    public Body body;
    public Fixture fixture;
    protected TextureRegion textureRegion;

    /**
     * Running sum of every setChangeY delta.
     */
    private float changeY = 0;

    public BodySprite(TextureRegion textureRegion, World world, SpriteSize spriteSize) {
        this.textureRegion = textureRegion;
        setSize(spriteSize.width, spriteSize.height);
        setPosition(0, 0);

        BodyDef bdef = new BodyDef();
        bdef.type = BodyDef.BodyType.StaticBody;
        bdef.position.set(getX(), getY());
        body = world.createBody(bdef);
    }

    /**
     * Builds the body's fixture from the shape with this sprite's filter bits, then disposes the
     * shape; hide() may destroy it again.
     */
    protected void createFixture(Shape shape, float density, boolean sensor) {
        FixtureDef fdef = new FixtureDef();
        fdef.shape = shape;
        fdef.density = density;
        fdef.isSensor = sensor;
        fdef.filter.categoryBits = categoryBits;
        fdef.filter.maskBits = maskBits;
        fixture = body.createFixture(fdef);
        // The fixture keeps its own copy of the shape data, so the shape is released here and the
        // caller must not use it afterwards.
        shape.dispose();
        canHide = true;
    }

    public void hide() {
        if (canHide) {
            body.destroyFixture(fixture);
        }
        canHide = false;
    }

    public void setPos(float x, float y) {
        // Centering the origin makes draw rotate and scale about the middle; before the first
        // setPos the origin is the corner.
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        // Example: size 2x2, setPos(3, 5) with changeY 1 puts the body center at (4, 7).
        body.setTransform(getWidth() / 2 + x, getHeight() / 2 + y + changeY, 0);
    }

    public float getPosX() {
        return body.getPosition().x - getWidth() / 2;
    }

    public float getPosY() {
        // Undoes setPos: body y 7, height 2 and changeY 1 give back 5.
        return body.getPosition().y - getHeight() / 2 - changeY;
    }

    public void setChangeY(float changY) {
        // Adds to the running offset and moves the body by just this delta, so two calls of 0.5
        // shift it by 1.
        changeY += changY;
        body.setTransform(body.getPosition().x, body.getPosition().y + changY, 0);
    }

    public void resetChangeY() {
        // Moves the body back by the stored offset before clearing it, so getPosY and drawing stay
        // where they were.
        body.setTransform(body.getPosition().x, body.getPosition().y - changeY, 0);
        changeY = 0;
    }

    public void setTextureRegion(TextureRegion textureRegion) {
        this.textureRegion = textureRegion;
    }

    public TextureRegion getTextureRegion() {
        return textureRegion;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        // Subtracting changeY keeps the image at its setPos spot while the body is shifted.
        // Because the position is rebuilt from the body on every draw, setPosition calls made
        // elsewhere are overwritten.
        setPosition(body.getPosition().x - getWidth() / 2f, body.getPosition().y - getHeight() / 2f - changeY);

        batch.draw(textureRegion,
                getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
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
