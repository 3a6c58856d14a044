/*
 * Back face of a flippable item card. It inflates the expanded inventory card layout and fills it
 * from a LocalItemInterface: item name and description, the description of the first skill that
 * passes the displayable check, and the item's skill display text. The data is a plain field set
 * by newInstance or setData, so it must be in place before onCreateView runs. The flip button
 * calls the inherited flipCard, which hands the flip to the parent fragment.
 */
package jp.talveren.rpgplus.fragments.flip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.utils.UnitSkillUtil;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.text.CustomTextView;

public class CardBackFragment extends FlipableFragment {

    private LocalItemInterface data;

    private CustomTextView titleText;
    private CustomTextView descriptionText;
    private CustomTextView skillDisplayText;
    private CustomTextView skillDescriptionText;

    /**
     * The data goes straight into a field rather than into fragment arguments; onCreateView reads
     * that field.
     */
    public static CardBackFragment newInstance(LocalItemInterface data) {
        CardBackFragment fragment = new CardBackFragment();
        fragment.setData(data);
        return fragment;
    }

    public LocalItemInterface getData() {
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.inventory_card_expanded, container, false);
        titleText = (CustomTextView) convertView.findViewById(R.id.inventory_text_name);
        descriptionText = (CustomTextView) convertView.findViewById(R.id.inventory_text_description);
        skillDisplayText = (CustomTextView) convertView.findViewById(R.id.inventory_text_skill_display);
        skillDescriptionText = (CustomTextView) convertView.findViewById(R.id.inventory_text_skill_description);

        // With no data the layout is returned with its default contents, and the flip button gets
        // no listener.
        if (data == null) {
            return convertView;
        }

        if(data.getItem() != null) {
            titleText.setText(data.getItem().mDisplayName);
            descriptionText.setText(data.getItem().mDescription);
        }

        List<UnitSkill> mSkills = data.getUnitSkills();

        // Only one description is ever added, because the loop breaks at the first displayable
        // skill. For skills [A hidden, B shown, C shown], only B's description appears. If none
        // passes the check, the text is set to an empty string rather than the no-skills message.
        StringBuilder random_skills_descriptions = new StringBuilder();
        if (mSkills != null && !mSkills.isEmpty()) {
            for (UnitSkill skill : mSkills) {
                if (UnitSkillUtil.isDisplayableSkill(RPGPlusApplication.gameModel().activeEpicBossEvent, data.getItem(), skill)) {
                    random_skills_descriptions.append(skill.mDescription);
                    break;
                }
            }
            skillDescriptionText.setText(random_skills_descriptions.toString().trim());
        }
        else {
            // A null or empty skill list shows the no-skills string instead.
            skillDescriptionText.setText(getString(R.string.inventory_no_skills));
        }

        skillDisplayText.setText(data.getSkillDisplayText());

        // Set up button.
        convertView.findViewById(R.id.card_flip_button).setOnClickListener(new ThrottleOnClickListener() {
            @Override
            public void doOnClick(View v) {
                flipCard();
            }
        });

        return convertView;
    }

    public void setData(LocalItemInterface data) {
        this.data = data;
    }
}
