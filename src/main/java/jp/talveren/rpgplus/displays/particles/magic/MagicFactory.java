/*
 * Maps a skill's visual type string to a particle magic emitter and resolves or preloads the
 * matching texture asset. The four projectile types become a ProjectileMagic with the matching
 * trajectory kind, and Symbol becomes a SymbolMagic; both are built from the skill's base cache
 * key and visual scale. isParticleMagic and getParticleMagicPath let callers test a type and find
 * its asset path. preloadParticleMagicTextures uses that path to start loading the texture before
 * the emitter requests it.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import android.graphics.PointF;

import com.funzio.pure2D.Scene;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.displays.particles.ReactableHybridEmitter;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;
import jp.talveren.rpgplus.utils.AssetUtils;

public class MagicFactory {

    /**
     * Returns null when the skill, its visual type or its cache key is null, or when the type
     * matches none of the names.
     */
    public static ReactableHybridEmitter createParticleMagic(UnitSkill attackField, PointF sourcePoint, List<PointF> pointList) {
        ReactableHybridEmitter magic = null;
        if (attackField != null && attackField.mVisualType != null && attackField.mBaseCacheKey != null) {
            String baseKey = attackField.mBaseCacheKey;
            String visualType = attackField.mVisualType;
            // Projectiles fly only to the first target. With no targets, they aim at the source
            // point itself.
            PointF firstTarget = pointList.isEmpty() ? sourcePoint : pointList.get(0);
            if ("Projectile_Line".equals(visualType)) {
                magic = new ProjectileMagic(baseKey, sourcePoint, firstTarget,
                        attackField.mAmount, ProjectileMagic.VISUAL_TYPE.LINE, attackField.mVisualAndScale);
            } else if ("Projectile_Arc".equals(visualType)) {
                magic = new ProjectileMagic(baseKey, sourcePoint, firstTarget, attackField.mAmount,
                        ProjectileMagic.VISUAL_TYPE.ARC, attackField.mVisualAndScale);
            } else if ("Projectile_Volley".equals(visualType)) {
                magic = new ProjectileMagic(baseKey, sourcePoint, firstTarget, attackField.mAmount,
                        ProjectileMagic.VISUAL_TYPE.VOLLEY, attackField.mVisualAndScale);
            } else if ("Projectile_Rain".equals(visualType)) {
                magic = new ProjectileMagic(baseKey, sourcePoint, firstTarget, attackField.mAmount,
                        ProjectileMagic.VISUAL_TYPE.RAIN, attackField.mVisualAndScale);
            } else if ("Symbol".equals(visualType)) {
                // Symbols take the whole list, one pulse per target.
                magic = new SymbolMagic(baseKey, pointList, attackField.mVisualAndScale);
            } else if ("Symbol".equals(visualType)) {
                magic = new SymbolMagic(baseKey, sourcePoint, attackField.mVisualAndScale);
            }
        }
        return magic;
    }

    /**
     * A null target yields an empty list, so projectiles aim at the source and a symbol gets no
     * targets.
     */
    public static ReactableHybridEmitter createParticleMagic(UnitSkill attackField, PointF sourcePoint, PointF targetPoint) {
        List<PointF> pointList = new ArrayList<PointF>();
        if (targetPoint != null) {
            pointList.add(targetPoint);
        }
        return createParticleMagic(attackField, sourcePoint, pointList);
    }

    /**
     * Symbol must match exactly, but the projectile names match as substrings; any other type
     * returns null. attackVisualType must be non-null because equals is called on it.
     */
    public static String getParticleMagicPath(String attackVisualType, String attackType) {
        String path = null;
        if (attackVisualType.equals("Symbol")) {
            path = AssetUtils.getParticleMagicSymbolPath(attackType);
        } else if (attackVisualType.contains("Projectile_Line") || attackVisualType.contains("Projectile_Volley") ||
                attackVisualType.contains("Projectile_Rain") || attackVisualType.contains("Projectile_Arc")) {
            path = AssetUtils.getParticleMagicProjectilePath(attackType);
        }
        return path;
    }

    /**
     * Exact comparison with each constant as the receiver, so a null type returns false.
     */
    public static boolean isParticleMagic(String visualType) {
        return "Symbol".equals(visualType)
                || "Projectile_Line".equals(visualType)
                || "Projectile_Arc".equals(visualType)
                || "Projectile_Volley".equals(visualType)
                || "Projectile_Rain".equals(visualType);
    }

    public static void preloadParticleMagicTextures(Scene scene, UnitSkill attackField) {
        if (attackField != null && attackField.mVisualType != null && attackField.mBaseCacheKey != null) {
            String path = getParticleMagicPath(attackField.mVisualType, attackField.mBaseCacheKey);
            if (path != null) {
                RPGPlusTextureManager textureManager = (RPGPlusTextureManager) scene.getTextureManager();
                if (textureManager != null) {
                    // Passes the base cache key as the attack type and a null callback, so the
                    // load result is not observed here.
                    textureManager.createRPGPlusTexture(path, TextureOptions.getDefault(), null);
                }
            }
        }
    }
}
