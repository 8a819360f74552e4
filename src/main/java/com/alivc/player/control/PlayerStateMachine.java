/*
 * Keeps one player state, which starts at Idle, and answers whether an action is allowed in that
 * state. Classes in this package change the state through setState and ask canPerform before they
 * act. canPerform only checks and logs; it never moves the state itself.
 */
package com.alivc.player.control;

import com.a.b.config.MediaPlayerApi;
import com.alivc.player.VcPlayerLog;

/**
 * 状态机
 */

public class PlayerStateMachine {

    private static final  String logTag = PlayerStateMachine.class.getSimpleName();

    /**
     * The actions canPerform knows. NoLimit covers any action whose only requirement is that the
     * player is not in Error.
     */
    enum Action {
        Prepare,//prepare状态
        Start,//开始播放状态
        Pause,//暂停状态
        Release,//release状态
        Stop,//stop状态
        Seek,//seek状态
        ChangeQuality,//切换码率状态
        NoLimit,//没有限制状态
    }

    private MediaPlayerApi.PlayerState state;

    public PlayerStateMachine() {
        state = MediaPlayerApi.PlayerState.Idle;
    }

    public MediaPlayerApi.PlayerState getState() {
        return state;
    }

    /**
     * This method is package-private, so only classes in this package can move the state, and
     * every change is logged.
     */
    void setState(MediaPlayerApi.PlayerState state) {
        this.state = state;
        VcPlayerLog.d(logTag, "播放器状态" + this.state);
    }

    public boolean canPerform(Action action) {//判断播放器是否可以进行下一步操作

        // A null action matches no branch and is refused.
        boolean canPerform = false;
        if (action == Action.Prepare) {
            canPerform = state == MediaPlayerApi.PlayerState.Idle || state == MediaPlayerApi.PlayerState.Stopped
                    || state == MediaPlayerApi.PlayerState.Replay || state == MediaPlayerApi.PlayerState.ChangeQuality
                    || state == MediaPlayerApi.PlayerState.Completed;
        } else if (action == Action.Start) {
            canPerform = state == MediaPlayerApi.PlayerState.Prepared
                    || state == MediaPlayerApi.PlayerState.Paused
                    || state == MediaPlayerApi.PlayerState.Started;
        } else if (action == Action.Seek) {
            canPerform = state == MediaPlayerApi.PlayerState.Started
                    || state == MediaPlayerApi.PlayerState.Paused
                    || state == MediaPlayerApi.PlayerState.Prepared;
        } else if (action == Action.ChangeQuality) {
            // ChangeQuality is allowed from Stopped and from Error, but not from Idle or Prepared.
            canPerform = state == MediaPlayerApi.PlayerState.Started
                    || state == MediaPlayerApi.PlayerState.Paused
                    || state == MediaPlayerApi.PlayerState.Stopped
                    || state == MediaPlayerApi.PlayerState.Error;
        } else if (action == Action.Pause) {
            canPerform = state == MediaPlayerApi.PlayerState.Started;
        } else if (action == Action.Stop) {
            // Stop and Release are allowed from every state, Error included.
            canPerform = true;
        } else if (action == Action.Release) {
            canPerform = true;
        } else if (action == Action.NoLimit) {
            canPerform = state != MediaPlayerApi.PlayerState.Error;
        }

        // A refusal logs the state and the action. For example, Pause while Paused is refused,
        // because Pause needs Started.
        if (!canPerform) {
            VcPlayerLog.w(logTag, "播放器无法在" + state + "状态下进行" + action + "的操作");
        } else {
            VcPlayerLog.d(logTag, "播放器进行" + action);
        }

        return canPerform;

    }
}
