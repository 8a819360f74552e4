/*
 * Callbacks that SelfJavascriptInterface forwards its page calls to.
 */
package cn.miteren.interf;

public interface JSInteractive {
    void jSInteractive(int position);
    void PauseAudio();

    /**
     * 点击切换标签
     */
    void changeLabel();

    void openImage(String img);
}
