// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.utils;

public class Base {
    /** A share of the design width in stage units. */
    public static float w2px(float share) {
        return BaseGame.WIDTH * share;
    }

    /** A share of the design height in stage units. */
    public static float h2px(float share) {
        return BaseGame.HEIGHT * share;
    }
}
