/*
 * Keeps at most one daemon Timer, which posts a BaseEvent with MESSAGE_COUNT_REQUEST on the
 * default EventBus every PERIOD, the first post coming one PERIOD after start. stop cancels it and
 * clears the field, so a later start makes a new timer. Both methods lock the class, so a start
 * and a stop never interleave.
 */
package lib.background.task;

import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 后台任务：运行期间定时请求刷新消息数量（MESSAGE_COUNT_REQUEST）。start 可重复调用，只保留一个定时器。
 */
public class BackgroundTask {
    /**
     * 300000 ms, that is every five minutes.
     */
    private static final long PERIOD = 5 * 60 * 1000L;

    private static Timer timer;

    public static synchronized void start() {
        if (timer != null) return;
        timer = new Timer("BackgroundTask", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new BaseEvent(Event.MESSAGE_COUNT_REQUEST));
            }
        }, PERIOD, PERIOD);
    }

    /**
     * 停止定时刷新（定时线程随之结束）
     */
    public static synchronized void stop(boolean release) {
        if (timer == null) return;
        timer.cancel();
        timer = null;
    }
}
