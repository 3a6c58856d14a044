/*
 * Wraps a player bonus with its bonus type and an optional carrying item, and formats the bonus as
 * text for display.
 */
package jp.talveren.rpgplus.models;

import jp.talveren.rpgplus.data.databaserow.BonusType;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.player.PlayerBonus;

public class LocalPlayerBonus
{
    private final BonusType bonusType;
    private String displayText;
    public String mDisplayName;
    public PlayerBonus mPlayerBonus;
    public Item mCarrierItem;

    public String SKILLS_DMG_INCREASE = "skillsDmgIncrease";

    public LocalPlayerBonus(final BonusType type, final PlayerBonus bonus) {
        this.bonusType = type;
        this.mPlayerBonus = bonus;
        this.mDisplayName = bonusType.mDisplayName;
        // The display text is the sign from mIsIncrease followed by a flat amount or, when mAmount
        // is 0, a percentage from the multiplier. A multiplier of 1.25 with an increase gives
        // "+25%", 0.8 with a decrease gives "-20%", and an amount of 15 gives "+15".
        if ( this.mPlayerBonus.mIsIncrease ) {
            this.displayText = "+";
        }
        else {
            this.displayText = "-";
        }
        if ( this.mPlayerBonus.mAmount == 0 ) { // percent
            this.displayText += Integer.toString((int) Math.round(Math.abs(this.mPlayerBonus.mMultiplier - 1.0) * 100.0)) + "%";
        }
        else {
            this.displayText += Integer.toString(this.mPlayerBonus.mAmount);
        }
    }

    public LocalPlayerBonus(final BonusType type, final PlayerBonus bonus, final Item carrierItem) {
        this( type, bonus );
        this.mCarrierItem = carrierItem;
    }

    public String getDisplayName() {
        return this.mDisplayName;
    }

    public String getDisplayText() {
        return this.displayText;
    }

    public PlayerBonus getPlayerBonus() {
        return this.mPlayerBonus;
    }

    public BonusType getBonusType() {
        return bonusType;
    }

    public String getDisplayAmountValue() {
        // A decrease gets no "-" added, so the amount prints with whatever sign it already has.
        return mPlayerBonus.mIsIncrease ? "+" + mPlayerBonus.mAmount : "" + mPlayerBonus.mAmount;
    }

    public String getDisplayPercentValue() {
        // Unlike the constructor, this does not take the absolute value of the multiplier, so 0.8
        // yields "-20%" from its own sign and 1.25 yields "+25%".
        return mPlayerBonus.mIsIncrease ? "+" + Math.round((mPlayerBonus.mMultiplier - 1) * 100) + "%"
                : Math.round((mPlayerBonus.mMultiplier - 1) * 100) + "%";
    }
}
