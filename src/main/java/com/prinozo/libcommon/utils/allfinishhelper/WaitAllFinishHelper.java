/*
 * Combines the results of several asynchronous tasks into one outcome. newWaitingObj registers an
 * unfinished entry and returns a callback. When that callback reports, callback marks its entry by
 * identity. Once every entry is finished, notifyFinish passes the AND of all results to the finish
 * listener and then clears the listener. The entry list is only read or changed under a lock on
 * mObjects.
 */
package com.prinozo.libcommon.utils.allfinishhelper;

import com.prinozo.libcommon.baseinterface.iResult2OParamCallback;
import com.prinozo.libcommon.baseinterface.iResultCallback;

import java.util.ArrayList;

public class WaitAllFinishHelper implements iResult2OParamCallback<Object, Boolean> {
    final String TAG = getClass().getSimpleName();
    private final ArrayList<WaitObject> mObjects = new ArrayList<>();
    private iResultCallback mFinishListener;

    /**
     * The returned adapter is the key its entry is matched on, since its callback passes itself in
     * as objToWait.
     */
    public iResultCallback newWaitingObj() {
        WaitingAdapter obj = new WaitingAdapter(this);
        synchronized (mObjects) {
            mObjects.add(new WaitObject(obj));
        }
        return obj;
    }

    public void setOnFinishListener(iResultCallback finishListener) {
        if (finishListener != null) {
            this.mFinishListener = finishListener;
            // Checking at once covers tasks that already finished; with no entries registered yet
            // it fires immediately with true, so create the waiting callbacks first.
            checkAllFinish();
        } else {
            this.mFinishListener = null;
        }
    }

    /**
     * Example: A reports true while B is unfinished, so nothing fires; B then reports false, every
     * entry is finished and the listener gets false. A repeated report from the same adapter
     * overwrites its stored result.
     */
    @Override
    public void callback(Object objToWait, Boolean isSuccess) {
        boolean finished = true;
        boolean all_success = true;
        synchronized (mObjects) {
            for (WaitObject obj : mObjects) {
                if (obj.objToWait == objToWait) {
                    obj.isFinished = true;
                    obj.isSucess = isSuccess;
                    all_success &= isSuccess;
                } else {
                    if (!obj.isFinished) {
                        finished = false;
                    } else {
                        all_success &= obj.isSucess;
                    }
                }
            }
        }

        if (finished) {
            notifyFinish(all_success);
        }
    }

    private void notifyFinish(boolean all_success) {
        iResultCallback finishListener = mFinishListener;
        if (finishListener != null) {
            try {
                finishListener.callback(all_success);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is cleared after the call, so a later report cannot fire the same
            // listener again until a new one is set.
            mFinishListener = null;
        }
    }

    private void checkAllFinish() {
        boolean finished = true;
        boolean all_success = true;
        synchronized (mObjects) {
            for (WaitObject obj : mObjects) {
                if (!obj.isFinished) {
                    finished = false;
                } else {
                    all_success &= obj.isSucess;
                }
            }
        }

        if (finished) {
            notifyFinish(all_success);
        }
    }

    /**
     * A later report from an old adapter then matches no entry and, with no entries left, counts
     * as all finished with true.
     */
    public void clear() {
        synchronized (mObjects) {
            mObjects.clear();
        }
    }

    private static class WaitingAdapter implements iResultCallback {
        private final iResult2OParamCallback<Object, Boolean> mWaitAll;

        public WaitingAdapter(iResult2OParamCallback<Object, Boolean> waitAll) {
            this.mWaitAll = waitAll;
        }

        @Override
        public void callback(boolean isSuccess) {
            this.mWaitAll.callback(this, isSuccess);
        }
    }

    private static class WaitObject {
        Object objToWait;
        boolean isFinished;
        boolean isSucess;

        WaitObject(Object o) {
            this.objToWait = o;
            isFinished = false;
        }
    }
}
