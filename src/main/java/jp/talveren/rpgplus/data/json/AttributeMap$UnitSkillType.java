package jp.talveren.rpgplus.data.json;

/**
 * Each constant holds the JSON key that marks its skill type in an AttributeMap.
 */
public enum AttributeMap$UnitSkillType {
    PHYSICAL("is_Physical"),
    WIND("is_Wind"),
    NATURE("is_Nature"),
    DARK("is_Dark"),
    FIRE("is_Fire"),
    HOLY("is_Holy"),
    WATER("is_Water");

    private final String name;

    /**
     * These names match the is_* keys that AttributeMap checks and writes.
     */
    AttributeMap$UnitSkillType(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
