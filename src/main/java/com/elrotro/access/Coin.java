/*
 * Shows a two-digit coin count built from atlas images: a blank backdrop, a coin icon, and then a
 * tens digit and a ones digit to its right. It can also bounce the coin icon on its own.
 */
package com.elrotro.access;

import cn.mirato.actions.AccelerateAction;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

public class Coin extends BaseGroup {
    private TextureAtlas atlas = Resource.getResource().get("common/mainstage/coins.atlas");
    private BaseImage ones;
    private BaseImage tens;
    private BaseImage blank = new BaseImage(atlas.findRegion("blank"));
    private BaseImage coin = new BaseImage(atlas.findRegion("coin"));

    public Coin() {
        setSize(blank.getWidth(), blank.getHeight());
    }

    public void setCoin(int wholeCoin) {
        // Only the last two digits are shown: 123 gives ten = 2 and one = 3, so 123 displays as
        // "23".
        int one = wholeCoin % 10;
        int ten = wholeCoin % 100 / 10;
        tens = new BaseImage(atlas.findRegion("" + ten));
        ones = new BaseImage(atlas.findRegion("" + one));
        // The digits are laid out left to right after the icon, 10 units and then 3 units apart,
        // and centred vertically.
        tens.setPosition(coin.getX(Align.right) + 10, getHeight() * 0.5f, Align.left);
        ones.setPosition(tens.getX(Align.right) + 3, getHeight() * 0.5f, Align.left);
        
        // Removes the previous digit images before the new set is added.
        clearChildren();
        addActor(blank);
        addActor(coin);
        addActor(tens);
        addActor(ones);
        jump();
    }

    public void jump() {
        // The action is added to the coin icon only, so the digits stay still while the icon
        // bounces.
        coin.addAction(AccelerateAction.create(new Vector2(0, 600), new Vector2(0, 0), 12, 3, 0.35f));
    }
}
