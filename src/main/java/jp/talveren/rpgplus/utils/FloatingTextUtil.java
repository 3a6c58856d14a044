/*
 * The texts come in two kinds. Map-object texts are passed to MapObject.animateText with one fixed
 * color per kind of value. HUD deltas are wrapped as single-entry text and color lists and handed
 * to a FloatingTextsView, which animates them upward from the given point.
 */
package jp.talveren.rpgplus.utils;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.uilib.text.FloatingTextsView;

/**
 * The floating numbers of jobs and the HUD: damage and rewards rising from map objects, and the energy and
 * stamina gains rising from their HUD bars.
 */
public final class FloatingTextUtil {

    public static final int DAMAGE_COLOR = Color.RED;
    public static final int ENERGY_COLOR = Color.YELLOW;
    public static final int EXPERIENCE_COLOR = Color.CYAN;
    public static final int STAMINA_COLOR = Color.GREEN;

    private FloatingTextUtil() {
    }

    public static String damageText(int damage) {
        // The minus sign is always added, so 120 shows as "-120".
        return "-" + damage;
    }

    public static void showDamageText(MapObject target, int damage) {
        target.animateText(damageText(damage), DAMAGE_COLOR);
    }

    /**
     * The energy a job cost, over the unit that did it.
     */
    public static void showEnergyText(MapObject unit, int energy) {
        // An energy cost of 5 shows as "-5 energy" in yellow.
        target(unit, "-" + energy + " energy", ENERGY_COLOR);
    }

    /**
     * The experience a job earned.
     */
    public static void showSuccessText(MapObject unit, int experience) {
        target(unit, "+" + experience + " XP", EXPERIENCE_COLOR);
    }

    public static void showFloatingText(MapObject target, List<String> messages, List<Integer> colors) {
        target.animateText(messages, colors);
    }

    public static void hudEnergyUpdate(FloatingTextsView view, int delta, int x, int y) {
        hudUpdate(view, delta, x, y, ENERGY_COLOR);
    }

    public static void hudStaminaUpdate(FloatingTextsView view, int delta, int x, int y) {
        hudUpdate(view, delta, x, y, STAMINA_COLOR);
    }

    private static void target(MapObject target, String text, int color) {
        target.animateText(text, color);
    }

    private static void hudUpdate(FloatingTextsView view, int delta, int x, int y, int color) {
        // Without a view, the HUD has nowhere to draw, so the update is dropped silently.
        if (view == null) {
            return;
        }
        List<String> texts = new ArrayList<String>(1);
        // Only positive deltas get a "+"; negative ones carry their own minus, and zero shows as
        // "0". For example, 3 gives "+3" and -2 gives "-2".
        texts.add((delta > 0 ? "+" : "") + delta);
        List<Integer> colors = new ArrayList<Integer>(1);
        colors.add(color);
        // The view takes parallel lists of texts and colors, so each one-element list pairs this
        // text with its color.
        view.addFloatingText(texts, colors, x, y, FloatingTextsView.AnimationType.GOING_UP);
    }
}
