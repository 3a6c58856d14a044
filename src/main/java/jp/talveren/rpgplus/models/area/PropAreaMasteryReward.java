package jp.talveren.rpgplus.models.area;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.models.LocalPlayerDelta;

/**
 * Generates a {@link LocalPlayerDelta} based on a {@link AreaMasteryReward} with a
 * {@link Prop} (as many instances as the reward quantity).
 *
 * <p>
 * This class's only method is {@link #getReward()}.
 * </p>
 */
public class PropAreaMasteryReward extends LocalAreaMasteryReward {
    /**
     * A <em>prop</em> that the player will receive as a mastery reward.
     */
    private final Prop prop;

    /**
     * The prop may be null; the reward then holds no props but still grants the currency,
     * experience and skill-point values.
     */
    public PropAreaMasteryReward(AreaMasteryReward areaMasteryReward, Prop prop) {
        super(areaMasteryReward);
        this.prop = prop;
    }

    /**
     * Used to determine the areas mastery-reward and applies it to the {@link LocalPlayerDelta} for the area.
     *
     * @return A {@link LocalPlayerDelta} with the proper reward (prop in this case) for the area.
     */
    @Override
    public LocalPlayerDelta getReward() {
        List<Prop> props = new ArrayList<Prop>();
        // Adds the same prop instance once per unit of quantity, e.g. quantity 3 gives a list of
        // three references to one prop. Zero or negative quantity gives an empty list.
        for (int i = 0; i < getAreaMasteryReward().mAreaMasteryRewardQuantity; i++) {
            if (prop != null) {
                props.add(prop);
            }
        }
        return new LocalPlayerDelta(0, 0, 0, getAreaMasteryReward().mAreaMasteryExperienceReward, 0, getAreaMasteryReward().mAreaMasteryHardCurrencyReward, 0, 0,
                getAreaMasteryReward().mAreaMasterySoftCurrencyReward, getAreaMasteryReward().mAreaMasteryFightCurrencyReward, getAreaMasteryReward().mAreaMasterySkillPointReward, 0, null, null,
                null, props, null);
    }
}
