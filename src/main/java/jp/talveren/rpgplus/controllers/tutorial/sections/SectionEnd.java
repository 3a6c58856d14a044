/*
 * Ends the tutorial for the heroes menu by re-enabling its enhance and evolve buttons, which
 * earlier sections disable. It also makes both the fragment and its dialog cancelable again. Any
 * other listener is ignored, and the section sends its name as "end".
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import jp.talveren.rpgplus.fragments.menu.HeroesMenuFragment;
import jp.talveren.uilib.utils.ViewUtil;

public class SectionEnd extends Section {

    /**
     * The name of this section on the server.
     */
    public static final String SERVER_NAME = "end";

    private static final String logTag = SectionEnd.class.getSimpleName();

    public SectionEnd(int id) {
        super(id);
    }

    @Override
    public void activateSection(Object listener) {
        if (listener instanceof HeroesMenuFragment) {
            HeroesMenuFragment fragment = (HeroesMenuFragment) listener;
            ViewUtil.enableView(fragment.getEnhanceButton(), true);
            ViewUtil.enableView(fragment.getEvolveButton(), true);
            fragment.setCancelable(true);
            fragment.getDialog().setCancelable(true);
        }
    }

    @Override
    public String getName() {
        return SERVER_NAME;
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }
}
