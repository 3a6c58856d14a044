package unnamed;

import jp.talveren.rpgplus.fragments.welcome.WelcomeDialog;

/**
 * Holds the data of one entry shown in the WelcomeDialog.
 */
public final class WelcomeNewsEntry{
    public String title;
    public long timestamp;
    public int level;
    public int priority;
    public int count;
    public String message;
    /*package*/ final WelcomeDialog dialog;

    private WelcomeNewsEntry(WelcomeDialog welcomeDialog){
        this.dialog = welcomeDialog;
    }

    /**
     * The byte parameter is never read; the data fields start at their defaults until assigned.
     */
    public WelcomeNewsEntry(WelcomeDialog welcomeDialog, byte ignored){
        this(welcomeDialog);
    }
}
