package com.renvolor.listener;

/**
 * 回调：就绪通知和数据返回
 *
 * @param <T>
 */
public abstract class Callback<T> {

    /**
     * onReady carries no data; onData delivers the result.
     */
    public abstract void onReady();

    public abstract void onData(T dataListObj);
}
