/*
 * Holds one row of the GEAR_SETTINGS table as mutable fields that GearSettingsDao reads and
 * writes. Every field is a boxed type, so null stands for a NULL column and an unset value can be
 * told apart from zero or false.
 */
package com.raldavio.amazinggear.greendao;

public class GearSettings {

    /**
     * Stays null until the first insert, when GearSettingsDao.updateKeyAfterInsert sets it to the
     * new row id.
     */
    private Long id;
    /**
     * Stored as an INTEGER column holding 1 for true or 0 for false.
     */
    private Boolean ads;
    /**
     * A Long, bound and read as a 64-bit integer, unlike the Integer fields after it.
     */
    private Long last;
    private Boolean bonus;
    private Integer bonuscount;
    private Integer bitcoin;
    private Integer diamond;
    private Integer games;
    private Integer gear;
    private Integer brick;

    public GearSettings() {
    }

    public GearSettings(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow column order 0 to 9, the same order GearSettingsDao.readEntity passes
     * cursor values in.
     */
    public GearSettings(Long id, Boolean ads, Long last, Boolean bonus, Integer bonuscount, Integer bitcoin, Integer diamond, Integer games, Integer gear, Integer brick) {
        this.id = id;
        this.ads = ads;
        this.last = last;
        this.bonus = bonus;
        this.bonuscount = bonuscount;
        this.bitcoin = bitcoin;
        this.diamond = diamond;
        this.games = games;
        this.gear = gear;
        this.brick = brick;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getAds() {
        return ads;
    }

    public void setAds(Boolean ads) {
        this.ads = ads;
    }

    public Long getLast() {
        return last;
    }

    public void setLast(Long last) {
        this.last = last;
    }

    public Boolean getBonus() {
        return bonus;
    }

    public void setBonus(Boolean bonus) {
        this.bonus = bonus;
    }

    public Integer getBonuscount() {
        return bonuscount;
    }

    public void setBonuscount(Integer bonuscount) {
        this.bonuscount = bonuscount;
    }

    public Integer getBitcoin() {
        return bitcoin;
    }

    public void setBitcoin(Integer bitcoin) {
        this.bitcoin = bitcoin;
    }

    public Integer getDiamond() {
        return diamond;
    }

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
    }

    public Integer getGames() {
        return games;
    }

    public void setGames(Integer games) {
        this.games = games;
    }

    public Integer getGear() {
        return gear;
    }

    public void setGear(Integer gear) {
        this.gear = gear;
    }

    public Integer getBrick() {
        return brick;
    }

    public void setBrick(Integer brick) {
        this.brick = brick;
    }

}
