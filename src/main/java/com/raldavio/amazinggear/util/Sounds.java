/*
 * Loads four short sounds, choosing .mp3 files on iOS and .ogg elsewhere, and plays them on
 * request. Each play method rereads the mute preference on every call, so toggling it takes effect
 * at once; loadSounds must run first, since the fields stay null until then.
 */
package com.raldavio.amazinggear.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class Sounds {

    private static Sound brick;
    private static Sound button;
    private static Sound jump;
    private static Sound score;

    public static void loadSounds() {
        String extension = ".ogg";
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            extension = ".mp3";
        }

        // Paths resolve in the internal assets folder, such as audio/jump.ogg when not on iOS.
        brick = Gdx.audio.newSound(Gdx.files.internal("audio/brick" + extension));
        button = Gdx.audio.newSound(Gdx.files.internal("audio/button" + extension));
        jump = Gdx.audio.newSound(Gdx.files.internal("audio/jump" + extension));
        score = Gdx.audio.newSound(Gdx.files.internal("audio/score" + extension));
    }

    public static void playBrick() {
        if (!Preference.muteSounds()) {
            brick.play();
        }
    }

    public static void playButton() {
        if (!Preference.muteSounds()) {
            button.play();
        }
    }

    public static void playJump() {
        if (!Preference.muteSounds()) {
            jump.play();
        }
    }

    public static void playScore() {
        if (!Preference.muteSounds()) {
            score.play();
        }
    }

}
