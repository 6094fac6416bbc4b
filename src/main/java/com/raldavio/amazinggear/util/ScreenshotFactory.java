package com.raldavio.amazinggear.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.raldavio.amazinggear.AmazingGearGame;

/**
 * Captures the frame buffer with the score it shows, then saves it as a PNG and hands the file to
 * the share call.
 */
public class ScreenshotFactory {

    private static final String FILE = "amazinggear_score.png";

    private static Pixmap pixmap;
    private static int score;

    public static void takeScreenShot(int score) {
        int width = Gdx.graphics.getBackBufferWidth();
        int height = Gdx.graphics.getBackBufferHeight();
        // Flipped, because GL rows start at the bottom and PNG rows at the top.
        byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, width, height, true);
        // Only the newest capture is kept; the old Pixmap's native memory is freed first.
        if (pixmap != null) {
            pixmap.dispose();
        }
        pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        // Copies width times height times 4 bytes: 480 by 800 gives 1,536,000.
        BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
        // Kept with the pixels so the shared score matches the captured frame.
        ScreenshotFactory.score = score;
    }

    public static void saveScreenshot() {
        // Same file name each time, so each save overwrites the last.
        FileHandle file = Gdx.files.external(FILE);
        // Needs a prior takeScreenShot, which sets pixmap and score.
        PixmapIO.writePNG(file, pixmap);
        AmazingGearGame.share(file.file().getAbsolutePath(), score);
    }
}
