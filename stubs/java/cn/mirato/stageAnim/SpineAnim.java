// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.stageAnim;

/**
 * Spine animations kept for stage transitions. The transitions here are plain fades (BaseScreen),
 * so there is nothing to free.
 */
public class SpineAnim {
    public static void disposeAll() {
    }
}
