/*
 * Turns a scene2d actor into a button that fires onClick only when a press starts on it and is
 * released while the pointer is still over it. touchDown arms down, and enter sets enter only once
 * armed and shrinks the optional sprite to 90%. exit and touchUp restore full scale, and touchUp
 * plays the button sound before onClick.
 */
package com.raldavio.amazinggear.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldavio.amazinggear.actor.Sprite;

public abstract class ButtonListener extends InputListener {

    private static final String TAG = ButtonListener.class.getSimpleName();

    private Sprite sprite;

    private boolean down;
    private boolean enter;

    public ButtonListener(Sprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        down = true;
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (down) {
            if (sprite != null) {
                sprite.addAction(Actions.scaleTo(1f, 1f, 0.05f));
            }
            if (enter) {
                Sounds.playButton();
                onClick();
            }
        }
        // Cleared after every release, so the next press must start on the actor again.
        down = false;
    }

    @Override
    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        if (down) {
            if (sprite != null) {
                sprite.addAction(Actions.scaleTo(0.9f, 0.9f, 0.05f));
            }
            enter = true;
        }
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        if (sprite != null) {
            sprite.addAction(Actions.scaleTo(1f, 1f, 0.05f));
        }
        enter = false;
    }

    public abstract void onClick();

}
