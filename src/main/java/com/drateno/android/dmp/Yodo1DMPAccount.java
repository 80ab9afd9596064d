package com.drateno.android.dmp;

/**
 * The signed-in player as the analytics adapters receive it on login and setAccount.
 */
public class Yodo1DMPAccount {

    /**
     * Values follow User.getGender(): 1 male, 2 female; anything else is unknown.
     */
    public enum Gender {
        UNKNOWN(0),
        MALE(1),
        FEMALE(2);

        private final int value;

        Gender(int value) {
            this.value = value;
        }

        /**
         * Maps an int gender to its entry. For example, 2 gives FEMALE, and 0, 3 or -1 give
         * UNKNOWN.
         */
        public static Gender getEntry(int value) {
            for (Gender gender : values()) {
                if (gender.value == value) {
                    return gender;
                }
            }
            return UNKNOWN;
        }
    }

    private String accountId;
    private int level;
    private int age;
    private String accountName;
    private String gameServer;
    /**
     * Starts as UNKNOWN rather than null; setGender stores whatever it is given.
     */
    private Gender gender = Gender.UNKNOWN;
    private String from;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setGameServer(String gameServer) {
        this.gameServer = gameServer;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getFrom() {
        return from;
    }
}
