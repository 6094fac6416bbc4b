/*
 * Reports each touch-down on the listened actor to onTouch as left or right, comparing the local x
 * with half of Values.WIDTH. It always returns true, which claims the touch.
 */
package com.raldavio.amazinggear.listener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.raldavio.amazinggear.util.Values;

public abstract class TouchGameListener extends InputListener
{
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        onTouch(x < Values.WIDTH / 2);
        return true;
    }

    public abstract void onTouch(boolean left);
}
