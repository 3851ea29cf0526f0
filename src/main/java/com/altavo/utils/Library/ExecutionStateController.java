/*
 * Throttles or debounces repeated requests and reports them to a listener on the UI thread. Each
 * request calls ready at once and schedules an ActionTimer whose task later calls action with a
 * request count and the arguments. In ONLY_ONE, ready fires only for the first request of a burst.
 * A new request also cancels the pending timers, so only the last one fires. In ALL, every request
 * gets ready and its own action. The count, lock, timer list and merged arguments are shared
 * between request and the timer tasks. create must succeed before getInstance returns an object,
 * and the listener must be set before request.
 */
package com.altavo.utils.Library;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/*
 *
 * 현재 상태에 따라 수행 메시지의 메소드 호출을 조절 하는 기능 (이벤트 조절에 사용 하면 도움 됨)
 *
 */


public class ExecutionStateController {

    private static String LOG_TAG = "[ESController]";

    public enum RUN_TYPE { ONLY_ONE, ALL };

    /**
     * Set by create and cleared by remove; getInstance returns null before create.
     */
    private static ExecutionStateController instance = null;

    private CallBackReturnResult callBack = null;

    /**
     * Must be an Activity, because every callback is posted through a cast to Activity and
     * runOnUiThread.
     */
    private Context context = null;

    /**
     * Timers that are scheduled and not yet run or cancelled; clearTimers cancels them all.
     */
    private ArrayList<Timer> timers = new ArrayList<Timer>();

    private RUN_TYPE runType = RUN_TYPE.ONLY_ONE;

    /**
     * Requests counted in the current ONLY_ONE burst. Only the ONLY_ONE paths of request raise it,
     * and the task resets it after the action.
     */
    private int count = 0;

    /**
     * Set when a request passes maxCount and cleared when a timer task runs, so further over-limit
     * requests are dropped until then.
     */
    private boolean locked = false;

    private boolean mergeParameter = false;

    /**
     * Arguments of every request since the last action, in arrival order, kept only when merging
     * is enabled.
     */
    private ArrayList<String> mergedParameters = new ArrayList<String>();

    /**
     * Both methods run on the UI thread. ready marks the start of a request or burst, and action
     * marks its delayed outcome.
     */
    public interface CallBackReturnResult {
        void ready(String... args);
        void action(int count, String... args);
    }

    // Timer that delivers the action callback on the UI thread once the delay has passed
    private class ActionTimer extends Timer {

        private String[] args = null;

        /**
         * Each ActionTimer is its own java.util.Timer with its own background thread, and it
         * schedules this task once from the constructor. The task cancels its timer when it has
         * run, which ends that thread.
         */
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                Log.d(LOG_TAG, "...run");

                // In ONLY_ONE the burst is over, so the pending timer list and the request count
                // are reset for the next burst. The action gets the count read before that reset.
                if(runType == RUN_TYPE.ONLY_ONE) {
                    final int actionCount = count;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if(mergeParameter) {
                                callBack.action(actionCount, mergedParameters.toArray(new String[mergedParameters.size()]));
                                mergedParameters.clear();
                            } else {
                                callBack.action(actionCount, args);
                            }
                        }
                    });

                    timers.clear();
                    count = 0;
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if(mergeParameter) {
                                // Unlike the ONLY_ONE path, count is read here when the UI
                                // runnable runs, not when the timer fires.
                                callBack.action(count, mergedParameters.toArray(new String[mergedParameters.size()]));
                                mergedParameters.clear();
                            } else {
                                callBack.action(count, args);
                            }


                        }
                    });
                }

                locked = false;

                // A one-shot timer: without this its thread would stay alive.
                ActionTimer.this.cancel();
            }
        };

        public ActionTimer(int delay, String[] args) {
            this.args = args;
            this.schedule(task, delay);
        }
    }

    public ExecutionStateController(Context context) {
        this.context = context;
    }

    public static ExecutionStateController getInstance() {
        return instance;
    }

    /**
     * Checks LibConfig first and throws RuntimeException when it is missing or rejected. A second
     * call keeps the first instance and its context.
     */
    public static void create(Context context) {
        Log.d(LOG_TAG, "...create");

        LibConfig.create(context);

        if(LibConfig.getIntance() == null || LibConfig.getIntance().isReject()) {
            Log.e(LOG_TAG, LibConfig.ERROR_MESSAGE);
            throw new RuntimeException(LibConfig.ERROR_MESSAGE);
        }

        if(instance == null) {
            instance = new ExecutionStateController(context);
        }
    }

    public static void remove() {

        Log.d(LOG_TAG, "...remove");

        if(instance != null) {
            instance.clearTimers();
            instance = null;
        }
    }

    /**
     * Cancelling a timer drops its scheduled task and ends its thread, so a cancelled request
     * never calls action.
     */
    private void clearTimers() {

        Log.d(LOG_TAG, "...clear");

        if(timers.size() != 0) {
            for(int i = 0; i < timers.size(); i++) {
                timers.get(i).cancel();

                Log.d(LOG_TAG, "...cancel : " + i);
            }
            timers.clear();
        }
    }

    public void setOnCallBackReturnResult(CallBackReturnResult callBack) {
        this.callBack = callBack;
    }

    public ExecutionStateController setOptionProcessType(RUN_TYPE type) {
        Log.d(LOG_TAG, "...setOptionProcessType , " + type.name());
        runType = type;
        return this;
    }

    public ExecutionStateController setEnableMergeParameter() {

        Log.d(LOG_TAG, "...Enable Merge Parameter ");

        mergeParameter = true;

        return this;
    }

    /**
     * Example in ONLY_ONE with delay 300 and maxCount 3: three quick requests raise count to 3,
     * each one replacing the pending timer. The fourth finds 3 <= 3, locks, raises count to 4 and
     * schedules with delay 0, so action(4, args) arrives almost at once. A maxCount of 0 or less
     * disables the limit.
     */
    public void request(int timerDelay, int maxCount, final String... args) {

        Log.d(LOG_TAG, "...request : " + timerDelay);

        if(maxCount > 0 && maxCount <= count ) {

            Log.d(LOG_TAG, "over max count  , maxcount : " + maxCount + " , count : " + count + " , islock : " + locked);

            // While locked, requests beyond the limit are ignored: they get no ready, no timer and
            // no merged arguments.
            if(!locked) {

                locked = true;

                // 작업중단 ..
                if(runType == RUN_TYPE.ONLY_ONE) {

                    Log.d(LOG_TAG, "RUN_TYPE : ONLY_ONE , size : " + timers.size());

                    // ready fires only when no timer is pending, which is the first request of a
                    // burst.
                    if(timers.size() <= 0) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.ready(args);
                            }
                        });
                    }

                    clearTimers();

                    count++;
                }
                // 모두실행
                else {

                    Log.d(LOG_TAG, "RUN_TYPE : ALL , size : " + timers.size());

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.ready(args);
                        }
                    });
                }



                // Delay 0 makes the action run as soon as the timer thread picks it up, ending the
                // burst early.
                timers.add(new ActionTimer(0, args));

                if(mergeParameter) {
                    for (String param : args){
                        mergedParameters.add(param);
                    }
                }
            }
        } else {

            if(runType == RUN_TYPE.ONLY_ONE) {

                Log.d(LOG_TAG, "RUN_TYPE : ONLY_ONE , size : " + timers.size());

                if(timers.size() <= 0) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.ready(args);
                        }
                    });
                }

                clearTimers();

                count++;
            } else {

                Log.d(LOG_TAG, "RUN_TYPE : ALL , size : " + timers.size());

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.ready(args);
                    }
                });
            }

            // Each request gets its own timer. In ONLY_ONE it replaces the ones cancelled above,
            // so only the latest args reach action unless merging is on.
            timers.add(new ActionTimer(timerDelay, args));

            if(mergeParameter) {
                for (String param : args){
                    mergedParameters.add(param);
                }
            }

        }
    }
}
