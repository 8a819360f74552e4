/*
 * Four callbacks: closing with a flag, pausing, continuing, and restarting with a long time value.
 */
package cn.miteren.interf;

public interface OnIsCloseVideoPointListener {
  void isCloseVideoPoint(boolean isClose);

    void pauseVideo();

    void continueLearn();

    void restartLearnPoint(long autoTime);
}
