/*
 * Draws a speech-bubble popup with three stacked text lines: a fixed pickup title, a subtitle and
 * an optional detail line. setText picks the subtitle, decides whether the detail line shows and
 * records that choice in hasDetail. layoutTexts then stacks the three lines around the
 * background's center, higher when a detail line is present. setText runs from the constructor
 * before the background has a texture, and onAdded loads the background, adds the children and
 * lays them out again once the real background size is known.
 */
package jp.talveren.rpgplus.displays;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.shapes.Sprite;
import com.funzio.pure2D.text.TextObject;
import com.funzio.pure2D.text.TextOptions;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

public class BuildingPopup extends RPGPlusDisplayGroup {

    /**
     * Drawable resource ids meant for backgroundId; onAdded loads whichever one was passed.
     */
    public static final int BACKGROUND_DEFAULT = R.drawable.cloud_popup_speech;
    public static final int BACKGROUND_GUILD_BOSS = R.drawable.cloud_popup_speech_guild;

    private final Sprite background = new Sprite();
    private final TextObject titleText = new TextObject();
    private final TextObject subtitleText = new TextObject();
    private final TextObject detailText = new TextObject();

    private final int backgroundId;

    /**
     * False when the detail line is hidden; set in setText and read by layoutTexts to choose
     * between its two vertical layouts.
     */
    private boolean hasDetail;

    public BuildingPopup(String text, int backgroundId) {
        this.backgroundId = backgroundId;
        setText(text);
    }

    @Override
    public void onAdded(Container parent) {
        super.onAdded(parent);

        // setup background
        DrawableTexture bgTexture = ((RPGPlusTextureManager) mScene.getTextureManager()).createDrawableTexture(backgroundId, null);
        background.setTexture(bgTexture);
        // Moves the whole popup left by half the background width so it is centered horizontally
        // on its parent; under a PersonDisplay it is also shifted 100 units on y.
        setPosition(-background.getSize().x / 2, (parent instanceof PersonDisplay) ? 100 : 0);
        background.setAutoUpdateBounds(true);

        titleText.setAutoUpdateBounds(true);
        subtitleText.setAutoUpdateBounds(true);
        detailText.setAutoUpdateBounds(true);

        this.addChild(background);
        this.addChild(titleText);
        this.addChild(subtitleText);
        this.addChild(detailText);

        layoutTexts();
    }

    public void setText(String text) {
        // Only the exact text "Step: 0/1" hides the detail line; any other text, null included,
        // shows it.
        hasDetail = !("Step: 0/1".equals(text));
        // One options object and one paint serve all three lines, so the size set just before each
        // setText call decides that line's size: 26 for the title, 24 for the rest.
        TextOptions textOptions = TextOptions.getDefault();
        textOptions.inTextPaint.setTypeface(RPGPlusApplication.font().getBitstreamBold());
        textOptions.inTextPaint.setColor(RPGPlusApplication.getContext().getResources().getColor(R.color.building_popup_text_color));
        textOptions.inTextPaint.setAntiAlias(true);

        textOptions.inTextPaint.setTextSize(26);
        titleText.setText(RPGPlusApplication.getContext().getString(R.string.building_popup_pickup), textOptions, true);

        textOptions.inTextPaint.setTextSize(24);
        if (hasDetail) {
            detailText.setText(text, textOptions, true);
        } else {
            detailText.setText("", textOptions, true);
        }

        // change the text based on the rival type
        if ("rivalbuilding".equals(text)) {
            hasDetail = false;
            subtitleText.setText(RPGPlusApplication.getContext().getString(R.string.building_popup_congress), textOptions, true);
            detailText.setText("", textOptions, true);
        } else if ("rivalcharacter".equals(text)) {
            hasDetail = false;
            subtitleText.setText(RPGPlusApplication.getContext().getString(R.string.building_popup_world_boss), textOptions, true);
            detailText.setText("", textOptions, true);
        } else {
            subtitleText.setText(RPGPlusApplication.getContext().getString(R.string.building_popup_world_boss), textOptions, true);
        }

        // This also runs from the constructor while the background still has no texture; onAdded
        // repeats the layout once the background's size is known.
        layoutTexts();
    }

    private void layoutTexts() {
        // With a 200 by 100 background the center is (100, 50); with a detail line the title sits
        // at y 82, the subtitle at 60 and the detail at 38, each centered on x 100 by subtracting
        // half its own width.
        int x = (int) background.getSize().x / 2;
        int y = (int) background.getSize().y / 2;

        if (!hasDetail) {
            titleText.setPosition(x - titleText.getSize().x / 2, y + 20);
            subtitleText.setPosition(x - subtitleText.getSize().x / 2, y - 4);
            detailText.setPosition(x - detailText.getSize().x / 2, y - 24);
        } else {
            titleText.setPosition(x - titleText.getSize().x / 2, y + 32);
            subtitleText.setPosition(x - subtitleText.getSize().x / 2, y + 10);
            detailText.setPosition(x - detailText.getSize().x / 2, y - 12);
        }
    }
}
