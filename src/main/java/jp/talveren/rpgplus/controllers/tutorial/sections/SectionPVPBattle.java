/*
 * Tutorial step with no behaviour of its own beyond reporting the name pvp_animation and its class
 * name for logging.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

public class SectionPVPBattle extends Section {

    private static final String logTag = SectionPVPBattle.class.getSimpleName();

    public SectionPVPBattle(int id) {
        super(id);
    }


    @Override
    public String getName() {
        return "pvp_animation";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }
}
