/*
 * Carries texture options into the asset loader's bitmap parameters and turns the inPo2 option
 * into the base class's power-of-two flag. toString renders each option field, or a null marker,
 * followed by the original and target dimensions.
 */
package jp.talveren.rpgplus.displays.texture;

import com.funzio.pure2D.gl.gl10.textures.TextureOptions;

import jp.talveren.assetloader.types.BitmapParams;

public class RPGPlusTextureParams extends BitmapParams {

    /**
     * The default is replaced by whatever the constructor receives, including null, so this field
     * can be null afterwards.
     */
    private TextureOptions textureOptions = TextureOptions.getDefault();

    public RPGPlusTextureParams(TextureOptions textureOptions) {
        this.textureOptions = textureOptions;

        // A null options object, or one with inPo2 unset, leaves the power-of-two flag at its
        // base-class default.
        if (this.textureOptions != null && this.textureOptions.inPo2) {
            setInPowerOf2(true);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("TextureOptions : ");
        if (textureOptions != null) {
            builder.append(" inDensity:");
            builder.append(textureOptions.inDensity);
            builder.append(" inDither:");
            builder.append(textureOptions.inDither);
            builder.append(" inInputShareable:");
            builder.append(textureOptions.inInputShareable);
            builder.append(" inJustDecodeBounds:");
            builder.append(textureOptions.inJustDecodeBounds);
            builder.append(" inMipmaps:");
            builder.append(textureOptions.inMipmaps);
            builder.append(" inPo2:");
            builder.append(textureOptions.inPo2);
            builder.append(" inPreferQualityOverSpeed:");
            builder.append(textureOptions.inPreferQualityOverSpeed);
            builder.append(" inPurgeable:");
            builder.append(textureOptions.inPurgeable);
            builder.append(" inSampleSize:");
            builder.append(textureOptions.inSampleSize);
            builder.append(" inScaled:");
            builder.append(textureOptions.inScaled);
            builder.append(" inScaleX:");
            builder.append(textureOptions.inScaleX);
            builder.append(" inScaleY:");
            builder.append(textureOptions.inScaleY);
            builder.append(" inScreenDensity:");
            builder.append(textureOptions.inScreenDensity);
            builder.append(" inTargetDensity:");
            builder.append(textureOptions.inTargetDensity);
        } else {
            // With no options only this marker is written, but the dimensions below are appended
            // in both cases.
            builder.append(" mTextureOptions:null");
        }
        builder.append(" Dimensions:");
        // Dimensions appear as width x height, for example Dimensions:300x200, followed by the
        // target size in the same form.
        builder.append(getOriginalWidth());
        builder.append('x');
        builder.append(getOriginalHeight());
        builder.append(" target:");
        builder.append(getTargetWidth());
        builder.append('x');
        builder.append(getTargetHeight());
        return builder.toString();
    }
}
