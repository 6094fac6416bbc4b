/*
 * Checks what a fresh launch produces: the seeded gear, background and settings rows, the atlas
 * chosen for the screen size, the invert shader taken from the stored preference, the menu
 * regions, and the point at which the daily bonus returns. claimBonus rewrites the settings row in
 * the database so the next launch reads it. atlasPage reads the file path behind the play button's
 * texture to see which atlas page was loaded.
 */
package com.raldavio.amazinggear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.raldavio.amazinggear.dbhelper.DataBaseHelper;
import com.raldavio.amazinggear.greendao.Back;
import com.raldavio.amazinggear.greendao.Gear;
import com.raldavio.amazinggear.greendao.GearSettings;
import com.raldavio.amazinggear.screen.MenuScreen;
import com.raldavio.amazinggear.util.Assets;
import com.raldavio.amazinggear.util.Preference;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch (seeding, assets, screens, menu) and the daily bonus. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchSeedsDatabaseLoadsAssetsAndShowsMenu() {
        GameDriver driver = GameDriver.launch();

        DataBaseHelper db = new DataBaseHelper(driver.activity);
        List<Gear> gears = db.getGears();
        List<Back> backs = db.getBacks();
        List<GearSettings> settings = db.getSettings();
        db.close();
        assertEquals(6, gears.size());
        assertEquals(9, backs.size());
        // Rows come back in index order, and only the first gear, index 0, is owned at the start;
        // backgrounds follow the same rule.
        for (int i = 0; i < gears.size(); i++) {
            assertEquals(i, gears.get(i).getIndex().intValue());
            assertEquals(i == 0, gears.get(i).getExists());
        }
        assertEquals(15000, gears.get(3).getPrice().intValue());
        assertTrue(gears.get(4).getDiamond());
        for (int i = 0; i < backs.size(); i++) {
            assertEquals(i == 0, backs.get(i).getExists());
        }
        assertEquals(1, settings.size());
        assertTrue(settings.get(0).getBonus());
        assertEquals(1, settings.get(0).getBonuscount().intValue());
        assertTrue(settings.get(0).getAds());

        // 480x800: the shorter side picks the 480p atlas; the locale comes from R.string.locale.
        assertEquals("data/480p/data.png", atlasPage());
        assertEquals("rate_en", GameDriver.regionName(driver.find("rate_en")));
        assertTrue(driver.screen() instanceof MenuScreen);
        List<String> menu = driver.visibleRegions();
        for (String piece : new String[] {"back_white", "play", "scores", "shop", "rate_en", "logo", "sound_on", "invert", "score_on", "rotate_on"}) {
            assertTrue(piece + " in " + menu, menu.contains(piece));
        }
        // The first run's bonus dialog shows 1 * 25 on top of the menu.
        assertTrue(menu.contains("btn_get_en"));
    }

    @Test
    public void invertPreferenceSetsInvertShaderAtLaunch() {
        GameDriver driver = GameDriver.launch();
        // The preference is read only at launch, so each value is stored, the driver closed and
        // the game relaunched before the batch's shader is checked.
        Preference.invertColor(false);
        driver.close();
        driver = GameDriver.launch();
        assertFalse(GameDriver.inverted(driver.screen().stage.getBatch()));
        Preference.invertColor(true);
        driver.close();
        driver = GameDriver.launch();
        assertTrue(GameDriver.inverted(driver.screen().stage.getBatch()));
    }

    @Test
    public void atlasFollowsShorterScreenSide() {
        // The shorter side picks the atlas: 1080 gives 1080p, 720 gives 720p, and 600 is served by
        // 480p.
        GameDriver.launch(1080, 1920);
        assertEquals("data/1080p/data.png", atlasPage());
        GameDriver.launch(1280, 720);
        assertEquals("data/720p/data.png", atlasPage());
        GameDriver.launch(1024, 600);
        assertEquals("data/480p/data.png", atlasPage());
    }

    @Test
    public void bonusComesBackOnlyAfterMoreThanADay() {
        GameDriver driver = GameDriver.launch();
        long day = 24L * 60 * 60 * 1000;

        // Last claim one minute less than a day ago: the bonus stays off, the count stays 3 and no
        // dialog is shown.
        claimBonus(driver, 3, System.currentTimeMillis() - day + 60000);
        driver.close();
        driver = GameDriver.launch();
        GearSettings gs = driver.activity.getSettings();
        assertFalse(gs.getBonus());
        assertEquals(3, gs.getBonuscount().intValue());
        assertNull(driver.find("btn_get_en"));

        // Last claim one minute more than a day ago: the bonus is offered again and the count
        // rises from 3 to 4.
        claimBonus(driver, 3, System.currentTimeMillis() - day - 60000);
        driver.close();
        driver = GameDriver.launch();
        gs = driver.activity.getSettings();
        assertTrue(gs.getBonus());
        assertEquals(4, gs.getBonuscount().intValue());

        // The dialog offers 4 * 25 = 100; its button pays it, clears the bonus and stamps the time.
        int bitcoin = gs.getBitcoin();
        long before = System.currentTimeMillis();
        driver.tap("btn_get_en");
        gs = driver.activity.getSettings();
        assertEquals(bitcoin + 100, gs.getBitcoin().intValue());
        assertFalse(gs.getBonus());
        // The time is stamped at the tap, so it is no earlier than the time read just before it.
        assertTrue(gs.getLast() >= before);
        assertNull(driver.find("btn_get_en"));
    }

    /**
     * Marks the bonus as claimed, with the given streak count and claim time, directly in the
     * settings row.
     */
    private static void claimBonus(GameDriver driver, int count, long last) {
        DataBaseHelper db = new DataBaseHelper(driver.activity);
        GearSettings gs = db.getSettings().get(0);
        gs.setBonus(false);
        gs.setBonuscount(count);
        gs.setLast(last);
        db.setSettings(gs);
        db.close();
    }

    private static String atlasPage() {
        return ((FileTextureData) Assets.buttonPlay.getTexture().getTextureData()).getFileHandle().path();
    }
}
