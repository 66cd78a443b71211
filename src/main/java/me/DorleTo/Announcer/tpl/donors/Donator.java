/*
 * Holds one donor record as read by DonationFetcher: user id, display name, personal line, skin
 * reference and amount. All fields are set once in the constructor and only read afterwards.
 */
package me.DorleTo.Announcer.tpl.donors;

public class Donator {
    private String userid;
    private String donorName;
    private String donorLine;
    private String donorSkin;
    /**
     * A whole-unit amount; DonationGUI filters on it and shows it with ".00" appended.
     */
    private long amount;

    public Donator(String userid, String donorName, String donorLine, String donorSkin, long amount) {
        this.userid = userid;
        this.donorName = donorName;
        this.donorLine = donorLine;
        this.donorSkin = donorSkin;
        this.amount = amount;
    }

    public String getUserid() {
        return userid;
    }

    public String getDonorName() {
        return donorName;
    }

    public String getDonorLine() {
        return donorLine;
    }

    public String getDonorSkin() {
        return donorSkin;
    }

    public long getAmount() {
        return amount;
    }
}
