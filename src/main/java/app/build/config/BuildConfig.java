package app.build.config;

/**
 * 通话模块的构建配置
 */
public final class BuildConfig {

    //国标模式：来电时可切换监控摄像机
    public static final boolean GB_MODE = true;
}
