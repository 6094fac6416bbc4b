/*
 * Renders an integer with digit images, looking up one Sprite per digit character. setValue
 * zero-pads the value to a fixed digit count and stores the digit sprites and values. draw walks
 * them, leaving out leading zeros unless showNulls is set. It runs right from getX, or with
 * posReverse ends at getX; getTextWidth is the step between digits.
 */
package com.raldavio.amazinggear.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.HashMap;

public class TextNumber extends Actor {

    private Sprite[] numbersSprite;
    private int[] numbers;
    private int numbersCount;
    /**
     * Keys "0" to "9" filled once from textures[0..9], so textures needs at least ten entries.
     */
    private HashMap<String, Sprite> map = new HashMap<>();

    /**
     * Digit step as a multiple of digit width; 1.1 leaves a tenth of a digit between digits.
     */
    private float betweens = 1.1f;
    private boolean posReverse;
    private boolean showNulls;
    private Sprite.SpriteSize size;
    private float textWidth;



    public TextNumber(int numbersCount, TextureRegion[] textures, Sprite.SpriteSize size) {
        this(numbersCount, 0, false, false, textures, size);
    }

    public TextNumber(int numbersCount, int value, TextureRegion[] textures, Sprite.SpriteSize size) {
        this(numbersCount, value, false, false, textures, size);
    }

    public TextNumber(int numbersCount, int value, boolean posReverse, TextureRegion[] textures, Sprite.SpriteSize size) {
        this(numbersCount, value, posReverse, false, textures, size);
    }

    public TextNumber(int numbersCount, int value, boolean posReverse, boolean showNulls, TextureRegion[] textures, Sprite.SpriteSize size) {
        String val = "0123456789";

        for (int i = 0; i < 10; i++) {
            char number = val.charAt(i);
            map.put("" + number, new Sprite(textures[i], size));
        }
        this.numbersCount = numbersCount;
        this.posReverse = posReverse;
        this.showNulls = showNulls;
        this.size = size;
        textWidth = size.width * betweens;
        setValue(value);
    }

    public void setValue(int value) {

        // Count 6 and value 42 give "000042". A longer value is cut to its first numbersCount
        // digits, so 1234567 shows 123456. A negative value puts "-" first, which parseInt rejects
        // with NumberFormatException.
        String val = String.format("%0" + numbersCount + "d", value);
        numbersSprite = new Sprite[numbersCount];
        numbers = new int[numbersCount];

        for (int i = 0; i < numbersSprite.length; i++) {
            numbersSprite[i] = map.get(""+val.charAt(i));
            numbers[i] = Integer.parseInt(""+val.charAt(i));
        }
    }

    public void setBetweens(float betweens) {
        this.betweens = betweens;
        textWidth = size.width * betweens;
    }

    public float getTextWidth() {
        return textWidth;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        float posX = getX();
        float posY = getY();

        // Any exception while drawing is caught and ignored, ending this frame's digits there.
        try {
            if (posReverse) {
                // Draw right to left, stopping at the first non-zero digit
                int indexNotNull = numbersSprite.length - 1;
                for (int i = 0; i < numbersSprite.length; i++) {
                    if (numbers[i] != 0) {
                        indexNotNull = i;
                        break;
                    }
                }
                // Four digits, value 120 give 0,1,2,0; the first non-zero is index 1, so indexes
                // 3, 2 and 1 are drawn leftward and "120" ends at getX.
                for (int i = numbersSprite.length - 1; i >= 0; i--) {
                    Sprite sprite = numbersSprite[i];
                    posX -= size.width * betweens;
                    batch.draw(sprite.textureRegion, posX, posY, 0, 0,
                            sprite.getWidth(), sprite.getHeight(),
                            getScaleX(), getScaleY(), getRotation());
                    if (indexNotNull == i) break;
                }
            } else {
                boolean isNotNull = false;
                for (int i = 0; i < numbersSprite.length; i++) {
                    Sprite sprite = numbersSprite[i];
                    // Once a non-zero digit is seen every later digit is drawn, so 0105 shows as
                    // 105.
                    if (showNulls || isNotNull || numbers[i] != 0) {
                        isNotNull = true;
                        batch.draw(sprite.textureRegion, posX, posY, 0, 0,
                                sprite.getWidth(), sprite.getHeight(),
                                getScaleX(), getScaleY(), getRotation());
                        posX += size.width * betweens;
                    }
                }
                // Nothing drawn means the value was zero, so one 0 is drawn at getX.
                if (!isNotNull) {
                    Sprite sprite = numbersSprite[0];
                    batch.draw(sprite.textureRegion, posX, posY, 0, 0,
                            sprite.getWidth(), sprite.getHeight(),
                            getScaleX(), getScaleY(), getRotation());
                }
            }
        } catch (Exception e) {}
    }
}
