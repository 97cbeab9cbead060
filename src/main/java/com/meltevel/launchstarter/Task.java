package com.meltevel.launchstarter;

/**
 * 启动任务
 */
public abstract class Task implements Runnable {

    /**
     * 是否需要在 {@link LaunchStarter#await()} 中等待其完成
     */
    public boolean needWait() {
        return true;
    }

    /**
     * 是否在主线程执行
     */
    public boolean runOnMainThread() {
        return false;
    }
}
