// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An image sized to its drawable; a path is loaded through Resource.
 */
public class BaseImage extends Image {
    public BaseImage() {
        this((Drawable) null);
    }

    public BaseImage(String path) {
        this(Resource.getResource().<Texture>get(path));
    }

    public BaseImage(String path, TextureFilter filter) {
        this(path);
        ((TextureRegionDrawable) getDrawable()).getRegion().getTexture().setFilter(filter, filter);
    }

    public BaseImage(TextureAtlas atlas, String region) {
        this(atlas.findRegion(region));
    }

    public BaseImage(Texture texture) {
        this(new TextureRegion(texture));
    }

    public BaseImage(TextureRegion region) {
        this(new TextureRegionDrawable(region));
    }

    public BaseImage(Drawable drawable) {
        super(drawable);
    }

    /** A white w x h image, tinted by its colour. */
    public BaseImage(int w, int h) {
        this(getDrawable(Color.WHITE, w, h));
    }

    public void setDrawable(String path) {
        setDrawable(new TextureRegionDrawable(Resource.getResource().<Texture>get(path)));
    }

    @Override
    public void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
        setSize(getPrefWidth(), getPrefHeight());
    }

    /** A w x h drawable of one colour. */
    public static Drawable getDrawable(Color color, int w, int h) {
        Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return new TextureRegionDrawable(texture);
    }
}
