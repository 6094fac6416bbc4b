/*
 * Lays shop cells out three to a row and scrolls them by moving the whole group between minY and
 * maxY. setSprites places the cells, wires touch listeners that report clicks by index, and
 * computes the range. up and down step one row and clamp, checkButtons hides the arrow at each
 * end, and select marks one cell. select needs setSprites first.
 */
package com.raldavio.amazinggear.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.raldavio.amazinggear.util.Logger;
import com.raldavio.amazinggear.util.Values;

import java.math.BigDecimal;

public class ScrollGroup extends Group {
    private float minY;
    private float maxY;
    private ItemClickListener itemClickListener;
    private ItemGroup[] itemGroups;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClick(Sprite item, int index);
    }

    public void setSprites(final ItemGroup[] itemGroups) {
        this.itemGroups = itemGroups;
        final int count = itemGroups.length;

        // Ten items make four rows, so maxY = minY + one item height - SHOP_ITEM_POSITION_Y_MAX;
        // twelve give the same, and nine or fewer make maxY equal minY.
        minY = Values.SHOP_PATCH_BOTTOM.height;
        // Scroll range covers the rows beyond the first three, a partial fourth row included
        maxY = minY + (count > 9 ? ((count%3 != 0 ? 1 : 0) + count/3 - 3) * Values.SHOP_ITEM.height - Values.SHOP_ITEM_POSITION_Y_MAX : 0);

        clearChildren();
        for (int i = 0; i < count; i++) {
            // Column is i % 3 and row i / 3, rows stepping downward: index 4 lands in column 1 of
            // row 1.
            final int x = i % 3;
            final int y = i / 3;
            final int index = i;
            final ItemGroup itemGroup = itemGroups[i];
            itemGroup.setPosition(Values.SHOP_ITEM_POSITION_X + x * itemGroup.getWidth(),
                    Values.SHOP_ITEM_POSITION_Y - y * itemGroup.getHeight());
            // Dropping earlier listeners keeps a repeated setSprites from giving a cell a second
            // click handler.
            itemGroup.clearListeners();
            itemGroup.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    itemGroup.setScale(.98f);
                    // Returning true claims the touch so scene2d delivers touchUp to this
                    // listener.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    itemGroup.setScale(1f);
                    Logger.e("ScrollGroup", "DEBUG touchUp index: " + index);
                    if (itemClickListener != null) {
                        // Reports only the index; the item argument is null.
                        itemClickListener.itemClick(null, index);
                    }
                }
            });
            addActor(itemGroup);
        }
    }

    public void up() {
        float nextY = getY() - Values.SHOP_ITEM.height;
        if (nextY <= minY) nextY = minY;
        setY(nextY);
    }

    public void down() {
        float nextY = getY() + Values.SHOP_ITEM.height;
        if (nextY >= maxY) nextY = maxY;
        setY(nextY);
    }

    public void checkButtons(Sprite btnUp, Sprite btnDown) {
        // Rounding all three to two decimals makes values that differ only past that point count
        // as equal.
        float y = new BigDecimal(Double.toString(getY())).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        float min = new BigDecimal(Double.toString(minY)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        float max = new BigDecimal(Double.toString(maxY)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        btnUp.setVisible(y != min);
        btnDown.setVisible(y != max);
    }

    public void reset() {
        setY(minY);
    }

    public void select(int index) {
        for (int i = 0; i < itemGroups.length; i++) {
            ItemGroup itemGroup = itemGroups[i];
            // Only the cell at index ends up selected; an index outside the array clears every
            // selection.
            itemGroup.setSelect(i == index);
        }
    }
}
