/*
 * Persists settings, scores and unlock flags in one libGDX Preferences store named amazinggear,
 * fetched when the class initialises, so Gdx.app must exist before first use. Most values come as
 * an overloaded pair: the no-argument form reads with a default, and the one-argument form writes
 * and flushes at once, so every change reaches storage immediately. Keys with a suffix keep one
 * flag per score, count or medal.
 */
package com.raldavio.amazinggear.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.raldavio.amazinggear.AmazingGearGame;

public class Preference {

    private static Preferences prefs = Gdx.app.getPreferences("amazinggear");

    public enum Medal {
        BRONZE, SILVER, GOLD
    }

    public static boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstLaunch(false) is stored.
        return prefs.getBoolean("firstlaunch", true);
    }

    public static void setFirstLaunch(boolean value) {
        prefs.putBoolean("firstlaunch", value);
        prefs.flush();
    }

    /**
     * Raises the best score only on a strictly higher value, then counts the game and passes the
     * new total to AmazingGearGame.unlockPlayGame. With best 40, count 9 and score 55, it stores
     * best 55 and count 10, then calls unlockPlayGame(10); a score of 40 leaves best unchanged but
     * still counts the game.
     */
    public static void newScore(int score) {
        if (bestScore() < score) {
            bestScore(score);
        }
        countPlayGame(countPlayGame() + 1);
        AmazingGearGame.unlockPlayGame(countPlayGame());
    }

    public static int bestScore() {
        return prefs.getInteger("bestScore", 0);
    }

    public static void bestScore(int score) {
        prefs.putInteger("bestScore", score);
        prefs.flush();
    }

    public static int countPlayGame() {
        return prefs.getInteger("countPlayGame", 0);
    }

    public static void countPlayGame(int score) {
        prefs.putInteger("countPlayGame", score);
        prefs.flush();
    }

    public static void muteSounds(boolean mute) {
        prefs.putBoolean("muteSounds", mute);
        prefs.flush();
    }

    public static boolean muteSounds() {
        return prefs.getBoolean("muteSounds", false);
    }

    public static void muteMusic(boolean mute) {
        prefs.putBoolean("muteMusic", mute);
        prefs.flush();
    }

    public static boolean muteMusic() {
        return prefs.getBoolean("muteMusic", false);
    }

    public static void banner(String value) {
        prefs.putString("banner", value);
        prefs.flush();
    }

    /**
     * Read with no default given, so a missing key yields libGDX's built-in string default.
     */
    public static String banner() {
        return prefs.getString("banner");
    }

    public static void inters(String value) {
        prefs.putString("inters", value);
        prefs.flush();
    }

    public static String inters() {
        return prefs.getString("inters");
    }

    public static int showInter() {
        return prefs.getInteger("showInter", 0);
    }

    public static void showInter(int count) {
        prefs.putInteger("showInter", count);
        prefs.flush();
    }

    /**
     * One flag per threshold, stored under unlockCountGame_ followed by the number, such as
     * unlockCountGame_10.
     */
    public static boolean unlockCountGame(int count) {
        return prefs.getBoolean("unlockCountGame_" + count, false);
    }

    public static void unlockCountGame(int count, boolean value) {
        prefs.putBoolean("unlockCountGame_" + count, value);
        prefs.flush();
    }

    /**
     * Keyed by the enum constant name, such as unlockMedal_GOLD.
     */
    public static boolean unlockMedal(Medal medal) {
        return prefs.getBoolean("unlockMedal_" + medal.toString(), false);
    }

    public static void unlockMedal(Medal medal, boolean value) {
        prefs.putBoolean("unlockMedal_" + medal.toString(), value);
        prefs.flush();
    }

    /**
     * One flag per score value, keyed subminScore_ plus the score; scores never stored read false.
     */
    public static boolean submitScore(int score) {
        return prefs.getBoolean("subminScore_" + score, false);
    }

    public static void submitScore(int score, boolean value) {
        prefs.putBoolean("subminScore_" + score, value);
        prefs.flush();
    }

    public static boolean invertColor() {
        return prefs.getBoolean("invertColor", false);
    }

    public static void invertColor(boolean value) {
        prefs.putBoolean("invertColor", value);
        prefs.flush();
    }

    /**
     * Defaults to true, as do rotate and warningShop, so these options start enabled.
     */
    public static boolean scoreOn() {
        return prefs.getBoolean("scoreOn", true);
    }

    public static void scoreOn(boolean value) {
        prefs.putBoolean("scoreOn", value);
        prefs.flush();
    }

    public static boolean rotate() {
        return prefs.getBoolean("rotate", true);
    }

    public static void rotate(boolean value) {
        prefs.putBoolean("rotate", value);
        prefs.flush();
    }

    public static boolean warningShop() {
        return prefs.getBoolean("warningShop", true);
    }

    public static void warningShop(boolean value) {
        prefs.putBoolean("warningShop", value);
        prefs.flush();
    }

    public static boolean alreadyPostFB() {
        return prefs.getBoolean("alreadyPostFB", false);
    }

    public static void alreadyPostFB(boolean value) {
        prefs.putBoolean("alreadyPostFB", value);
        prefs.flush();
    }
}
