/*
 * Stacks sprites in one column, each an item height plus padding below the previous one. A tap on
 * any of them becomes a callback with that sprite and its index. A press shrinks the sprite
 * slightly, and the release restores it before reporting.
 */
package com.raldavio.amazinggear.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.raldavio.amazinggear.util.Logger;
import com.raldavio.amazinggear.util.Values;

public class ScrollTab3 extends Group {
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface ItemClickListener {
        void itemClick(Sprite item, int index);
    }

    public void setSprites(final Sprite[] sprites) {
        clearChildren();

        for (int i = 0; i < sprites.length; i++) {
            final Sprite sprite = sprites[i];
            final int index = i;
            // Index 2 sits 2 × (SHOP_ITEM_TAB3.height + SHOP_ITEM_PADDING) below
            // SHOP_ITEM_POSITION_Y_TAB3.
            sprite.setPosition(Values.SHOP_ITEM_PADDING,
                    Values.SHOP_ITEM_POSITION_Y_TAB3 - i * (Values.SHOP_ITEM_TAB3.height + Values.SHOP_ITEM_PADDING));
            Logger.d("SCROLL", "[" + i + "] x: " + sprite.getX() + " y: " + sprite.getY());
            sprite.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Shrinks height more than width; Sprite.draw keeps the scaled image centered.
                    sprite.setScale(.985f, .96f);
                    // Claiming the touch is what makes touchUp reach this listener.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    sprite.setScale(1f);
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(sprite, index);
                    }
                }
            });
            addActor(sprite);
        }
    }
}
