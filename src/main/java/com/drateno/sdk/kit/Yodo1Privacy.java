package com.drateno.sdk.kit;

/**
 * The player's privacy choices, filled by the game (Yodo1Game) and handed to the analytics
 * adapters.
 */
public class Yodo1Privacy {

    /**
     * All three start false: no consent, not age-restricted, and do-not-sell not asked. They stay
     * false until the game sets them.
     */
    private boolean hasUserConsent;
    private boolean ageRestrictedUser;
    private boolean doNotSell;

    public void setHasUserConsent(boolean hasUserConsent) {
        this.hasUserConsent = hasUserConsent;
    }

    public void setAgeRestrictedUser(boolean ageRestrictedUser) {
        this.ageRestrictedUser = ageRestrictedUser;
    }

    public void setDoNotSell(boolean doNotSell) {
        this.doNotSell = doNotSell;
    }

    public boolean isHasUserConsent() {
        return hasUserConsent;
    }

    public boolean isAgeRestrictedUser() {
        return ageRestrictedUser;
    }

    public boolean isDoNotSell() {
        return doNotSell;
    }
}
