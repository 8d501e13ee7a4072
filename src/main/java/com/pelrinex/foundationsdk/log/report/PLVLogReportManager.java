/*
 * Runs one shared instance that decides when local log files are uploaded and then uploads them.
 * It asks the foundation API for a user's log tasks and saves the tasks that have not yet ended as
 * a future task. It then uses PLVLogWriter to select files matching each task's time range,
 * viewers and channels, requests an upload token, and posts each file as a multipart form to the
 * domain the token names. Identifier setters copy their values into PLVLogWriter. The listener and
 * the optional error sender receive each outcome, and runFlag with runAtMostOnce limits how often
 * a report can run.
 */
package com.pelrinex.foundationsdk.log.report;

import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.pelrinex.foundationsdk.log.PLVCommonLog;
import com.pelrinex.foundationsdk.log.elog.IPLVErrorCodeSender;
import com.pelrinex.foundationsdk.log.elog.PLVErrorCodeSender;
import com.pelrinex.foundationsdk.log.elog.logcode.upload.PLVErrorCodeUploadProcessError;
import com.pelrinex.foundationsdk.model.log.PLVLogTaskVO;
import com.pelrinex.foundationsdk.model.log.PLVLogTokenVO;
import com.pelrinex.foundationsdk.net.PLVRfProgressListener;
import com.pelrinex.foundationsdk.net.api.PLVFoundationApiManager;
import com.pelrinex.foundationsdk.rx.PLVRxBaseRetryFunction;
import com.pelrinex.foundationsdk.rx.PLVRxEncryptDataFunction;
import com.pelrinex.foundationsdk.sign.PLVKeyTag;
import com.pelrinex.foundationsdk.sign.PLVSignCreator;
import com.pelrinex.foundationsdk.utils.PLVKeyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class PLVLogReportManager implements
        IPLVLogReportManager,
        IPLVLogReportParamSet<PLVLogReportManager> {

    private static final String TAG = "PLVLogReportManager";

    /**
     * Formats a log file's source time as an eight-digit year, month and day string, which becomes
     * part of the uploaded file name.
     */
    private static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /**
     * 把"file"作为服务器的接收文件的参数的名称
     * 固定
     */
    private static final String FILE = "file",
            KEY = "key",
            POLICY = "policy",
            OSS_ACCESS_KEY_ID = "OSSAccessKeyId",
            SIGNATURE = "signature",
            SUCCESS_ACTION_STATUS = "success_action_status";

    //是否要上传日志文件 全局
    private boolean enabled = true;
    // 是否至多报告一次(true: 至多report一次  false: 每次进入均尝试report)
    private boolean runAtMostOnce = true;
    //保证只会report 一次
    private boolean runFlag;

    /**
     * The setters store an empty string for null, so a null field here means the setter was never
     * called; checkAndReportIfNeed relies on this when it tests userId against null.
     */
    private String userId, viewerId, channelId, vid, sdkVersion;
    // 结束时间尚未到达的日志任务
    private PLVLogTaskVO futureTask;

    /**
     * Kept so that the next checkAndReportIfNeed can dispose a task request that is still pending
     * before it starts a new one.
     */
    private Disposable requestLogTaskDisposable;
    /**
     * Disposed only when requestTokenAndUpload is called with cleanPreviousRequest true, so an
     * upload for a future task does not cancel one that is already running.
     */
    private Disposable requestLogTokenDisposable;

    private IPLVLogReportListener logReportListener;
    /**
     * Stays null until setElogVOCreator receives a non-null creator; until then failures go only
     * to the log and the listener.
     */
    private IPLVErrorCodeSender errorCodeSender;

    /**
     * Class initialization creates the instance once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final PLVLogReportManager INSTANCE = new PLVLogReportManager();
    }

    private PLVLogReportManager() {
    }

    public static PLVLogReportManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setLogReportListener(IPLVLogReportListener logReportListener) {
        this.logReportListener = logReportListener;
    }

    @Override
    public void checkAndReportIfNeed() {
        PLVCommonLog.d(TAG, "checkAndReportIfNeed: runAtMostOnce=" + runAtMostOnce + " runFlag=" + runFlag + " enabled=" + enabled);
        // When uploads are disabled, or runAtMostOnce is set and a report has already started, the
        // listener gets onInterrupt and no request is made.
        if (!enabled || (runAtMostOnce && runFlag)) {
            if (logReportListener != null) {
                logReportListener.onInterrupt();
            }
            return;
        }

        Set<String> allUserId = PLVLogWriter.getInstance().getAllUserId();
        // A report needs a user id, either from the ids the writer already knows or from
        // setUserId; setUserId(null) stores an empty string, which still passes this check.
        if (allUserId.isEmpty() && this.userId == null) {
            PLVCommonLog.d(TAG, "userId is empty.");
            if (logReportListener != null) {
                logReportListener.onInterrupt();
            }
            return;
        }
        // Set before the request is sent, so a task request that fails still counts as the single
        // run allowed by runAtMostOnce.
        runFlag = true;

        String tmpUserId = null;
        // Keeps the last id the writer's set yields while iterating it; the choice is used only
        // when no id was set explicitly.
        for (String id : allUserId) {
            tmpUserId = id;
        }
        tmpUserId = this.userId == null ? tmpUserId : this.userId;
        // Storing the chosen id means checkAndReportFutureTask later uploads for the same user.
        this.userId = tmpUserId;

        long timestamp = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("userId", tmpUserId);
        params.put("timestamp", timestamp + "");
        // The three values returned are passed in order as the sign argument and as the two
        // arguments that follow the signature method.
        final String[] hash = PLVSignCreator.createSignWithSignatureNonceEncrypt("<LOG_TASK_SIGN_SECRET>", params);

        final String reportLogUserId = tmpUserId;
        if (requestLogTaskDisposable != null) {
            requestLogTaskDisposable.dispose();
        }
        // The request runs on the io scheduler and is retried through PLVRxBaseRetryFunction. The
        // map step receives the response's data object and its encryption flag. Only after these
        // steps does the consumer receive the task object.
        requestLogTaskDisposable = PLVFoundationApiManager.getFoundationApi()
                .requestLogTask(tmpUserId, timestamp, hash[0], PLVSignCreator.getSignatureMethod(), hash[1], hash[2])
                .subscribeOn(Schedulers.io())
                .retryWhen(new PLVRxBaseRetryFunction(3, 5000, true))
                .map(new PLVRxEncryptDataFunction<PLVLogTaskVO>(PLVLogTaskVO.DataBean.class) {
                    @Override
                    public Pair<Object, Boolean> accept(PLVLogTaskVO logTaskVO) {
                        return new Pair<Object, Boolean>(logTaskVO.getDataObj(), logTaskVO.isEncryption());
                    }
                })
                .subscribe(
                        new Consumer<PLVLogTaskVO>() {
                            @Override
                            public void accept(final PLVLogTaskVO logTaskVO) {
                                PLVCommonLog.d(TAG, "log task: " + logTaskVO);

                                // The future task is taken from this response first; the upload
                                // then passes true so that any pending token request is disposed.
                                takeFutureTask(logTaskVO);
                                findFilesAndUpload(logTaskVO, reportLogUserId, true);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                PLVCommonLog.e(TAG, "checkAndReportIfNeed exception: \n" + Log.getStackTraceString(throwable));

                                if (errorCodeSender != null) {
                                    errorCodeSender.submitError(PLVErrorCodeUploadProcessError.class, 6, "", throwable);
                                }
                                if (logReportListener != null) {
                                    logReportListener.onFail(throwable);
                                }
                            }
                        });
    }

    /**
     * 检测上传日志
     */
    @Override
    public void checkAndReportFutureTask() {
        PLVCommonLog.d(TAG, "checkAndReportFutureTask: " + futureTask + "*" + userId + "*" + runFlag);
        // Until a first report has started there is no task list to reuse, so the call falls back
        // to the full check, which fetches tasks.
        if (!runFlag) {
            checkAndReportIfNeed();
            return;
        }

        if (futureTask == null || userId == null) {
            if (logReportListener != null) {
                logReportListener.onInterrupt();
            }
            return;
        }
        // Once an upload has started, the saved task is recomputed from itself. For example, a
        // task from 100 to 500 checked at time 300 is kept with start 300; checked at 600 it is
        // dropped, and if every task is dropped futureTask becomes null.
        if (findFilesAndUpload(futureTask, userId, false)) {
            takeFutureTask(futureTask);
        }
    }

    @Override
    public boolean hasFutureTask() {
        return futureTask != null;
    }

    @Override
    public PLVLogReportManager setUserId(String userId) {
        // Stores an empty string for null and mirrors the value into the writer so new log files
        // carry it; it returns this so calls can be chained.
        this.userId = nonNull(userId);
        PLVLogWriter.getInstance().setUserId(this.userId);
        return this;
    }

    @Override
    public void setViewerId(String viewerId) {
        this.viewerId = nonNull(viewerId);
        PLVLogWriter.getInstance().setViewerId(this.viewerId);
    }

    @Override
    public PLVLogReportManager setChannelId(String channelId) {
        this.channelId = nonNull(channelId);
        PLVLogWriter.getInstance().setChannelId(this.channelId);
        return this;
    }

    @Override
    public PLVLogReportManager setVid(String vid) {
        this.vid = nonNull(vid);
        PLVLogWriter.getInstance().setVid(this.vid);
        return this;
    }

    @Override
    public PLVLogReportManager setSdkVersion(String sdkVersion) {
        this.sdkVersion = nonNull(sdkVersion);
        PLVLogWriter.getInstance().setSdkVersion(this.sdkVersion);
        return this;
    }

    /**
     * A null creator is ignored. The sender is created on first use and reused, so later calls
     * only replace its creator.
     */
    public void setElogVOCreator(IPLVErrorCodeSender.ELogVOCreator creator) {
        if (creator != null) {
            if (errorCodeSender == null) {
                errorCodeSender = new PLVErrorCodeSender();
            }
            errorCodeSender.setElogVOCreator(creator);
        }
    }

    /**
     * With false, every checkAndReportIfNeed call that passes the other checks fetches tasks
     * again, even after an earlier run.
     */
    public void setRunAtMostOnce(boolean runAtMostOnce) {
        this.runAtMostOnce = runAtMostOnce;
    }

    private void takeFutureTask(PLVLogTaskVO logTaskVO) {
        // Cleared first, so a response without tasks, or with only tasks that have ended, leaves
        // no future task.
        futureTask = null;
        if (logTaskVO.getData().getTasks() == null || logTaskVO.getData().getTasks().isEmpty()) {
            return;
        }

        long currTime = System.currentTimeMillis();
        for (PLVLogTaskVO.DataBean.TaskBean taskBean : logTaskVO.getData().getTasks()) {
            // Keeps only tasks that end after the current time. Each one is copied so the response
            // object is not changed, and a start time already in the past is moved to now. For
            // example, a task from 100 to 900 checked at time 400 is saved as 400 to 900, so files
            // uploaded now are not selected again later.
            if (taskBean.getEndTime() > currTime) {
                if (futureTask == null) {
                    futureTask = new PLVLogTaskVO();
                    PLVLogTaskVO.DataBean dataBean = new PLVLogTaskVO.DataBean();
                    dataBean.setTasks(new ArrayList<PLVLogTaskVO.DataBean.TaskBean>());
                    futureTask.setData(dataBean);
                }
                if (futureTask.getData().getTasks() != null) {
                    PLVLogTaskVO.DataBean.TaskBean taskBeanTmp = taskBean.copy();
                    if (taskBeanTmp.getStartTime() < currTime) {
                        taskBeanTmp.setStartTime(currTime);
                    }
                    futureTask.getData().getTasks().add(taskBeanTmp);
                }
            }
        }
    }

    /**
     * Returns true only when matching files exist and the token request has been started;
     * otherwise the listener gets onInterrupt and the caller keeps its future task unchanged.
     */
    private boolean findFilesAndUpload(PLVLogTaskVO logTaskVO, String userId, boolean cleanPreviousRequest) {
        final List<File> files = findNeedUploadFiles(logTaskVO, userId);
        if (files == null || files.isEmpty()) {
            PLVCommonLog.d(TAG, "no log file need upload.");
            if (logReportListener != null) {
                logReportListener.onInterrupt();
            }
            return false;
        }

        requestTokenAndUpload(files, userId, cleanPreviousRequest);
        return true;
    }

    /**
     * Returns null when there are no tasks or no matching files, so callers handle both cases
     * alike.
     */
    private List<File> findNeedUploadFiles(PLVLogTaskVO logTaskVO, String userId) {
        if (logTaskVO.getData().getTasks() == null || logTaskVO.getData().getTasks().isEmpty()) {
            return null;
        }

        List<File> needUploadFiles = new ArrayList<>();
        for (PLVLogTaskVO.DataBean.TaskBean taskBean : logTaskVO.getData().getTasks()) {
            // Asks the writer for files within this task's start and end times that match the
            // task's viewer ids, channel ids and the given user; the first argument is passed
            // through unchanged.
            List<File> fileList = PLVLogWriter.getInstance().findFileByComb(
                    6,
                    taskBean.getStartTime(),
                    taskBean.getEndTime(),
                    taskBean.getViewerIds(),
                    taskBean.getChannelIds(),
                    userId
            );
            // Drops files already collected for an earlier task, compared by absolute path. For
            // example, if task A yields a and b and task B yields b and c, only c is added for B.
            List<File> removeFiles = new ArrayList<>();
            for (File unique : fileList) {
                for (File clean : needUploadFiles) {
                    if (clean.getAbsolutePath().equals(unique.getAbsolutePath())) {
                        removeFiles.add(clean);
                    }
                }
            }
            fileList.removeAll(removeFiles);
            needUploadFiles.addAll(fileList);
        }

        if (needUploadFiles.isEmpty()) {
            PLVCommonLog.d(TAG, "needUploadFile is empty");
            return null;
        }
        PLVCommonLog.d(TAG, "needUploadFiles：" + needUploadFiles);
        // The upload uses the list returned by mapCopyUploadFiles, and later writer lookups
        // (viewer id, source time, status) take these returned files.
        final List<File> uploadFiles = PLVLogWriter.getInstance().mapCopyUploadFiles(needUploadFiles);
        PLVCommonLog.d(TAG, "mapFiles：" + uploadFiles);

        return uploadFiles;
    }

    /**
     * The token request is signed with the log token key, and the signing is forced. uploadCount
     * is a one-element array so the anonymous consumers can increment a counter that the whole
     * upload shares.
     */
    private void requestTokenAndUpload(final List<File> files, final String userId, boolean cleanPreviousRequest) {
        final long timestamp = System.currentTimeMillis();

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("timestamp", timestamp + "");
        final String[] hash = PLVSignCreator.createSignWithSignatureNonceEncryptForce(PLVKeyUtils.getLogRTokenSec(), params);

        final int[] uploadCount = new int[]{0};

        if (requestLogTokenDisposable != null && cleanPreviousRequest) {
            requestLogTokenDisposable.dispose();
        }
        requestLogTokenDisposable = PLVFoundationApiManager.getFoundationApi()
                .requestLogToken(PLVKeyTag.defaultKey(), userId, timestamp, hash[0], "SHA256", hash[1], hash[2])
                .map(new PLVRxEncryptDataFunction<PLVLogTokenVO>(PLVLogTokenVO.DataBean.class) {
                    @Override
                    public Pair<Object, Boolean> accept(PLVLogTokenVO plvLogTokenVO) {
                        return new Pair<Object, Boolean>(plvLogTokenVO.getDataObj(), plvLogTokenVO.isEncryption());
                    }
                })
                .retryWhen(new PLVRxBaseRetryFunction(3, 5000, true))
                .flatMap(new Function<PLVLogTokenVO, ObservableSource<Pair<File, PLVLogTokenVO>>>() {
                    @Override
                    public ObservableSource<Pair<File, PLVLogTokenVO>> apply(PLVLogTokenVO logTokenVO) {
                        List<Pair<File, PLVLogTokenVO>> list = new ArrayList<>();
                        for (File file : files) {
                            Pair<File, PLVLogTokenVO> pair = new Pair<>(file, logTokenVO);
                            list.add(pair);
                        }
                        return Observable.fromIterable(list);
                    }
                })
                .flatMap(new Function<Pair<File, PLVLogTokenVO>, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(Pair<File, PLVLogTokenVO> pair) {
                        final PLVLogTokenVO logTokenVO = pair.second;
                        final File file = pair.first;

                        final String viewerId = PLVLogWriter.getInstance().getMapFileViewerId(file);
                        // Builds the name from a fixed prefix, the day of the file's source time
                        // and the batch timestamp. When a viewer id exists it adds that id in
                        // URL-safe, unwrapped Base64. The result is cut to 255 characters.
                        String fileName = "PLVAndroidLogFile_" + DEFAULT_FORMAT.format(new Date(PLVLogWriter.getInstance().getMapFileSrcTime(file))) + "_" + timestamp;
                        if (viewerId != null) {
                            fileName = fileName + "_" + android.util.Base64.encodeToString(viewerId.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
                        }
                        if (fileName.length() > 255) {
                            fileName = fileName.substring(0, 255);
                        }
                        // The object key is the token's directory followed by the file name, so
                        // the server-issued directory decides where the file is stored.
                        String key = logTokenVO.getData().getDir() + fileName;

                        //设置所选择的上传文件
                        RequestBody uploadFile = RequestBody.create(MediaType.parse("text/plain"), file);
                        //利用okhttp构建body后，传入retrofit的service中
                        MultipartBody body = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart(KEY, key)
                                .addFormDataPart(POLICY, logTokenVO.getData().getPolicy())
                                .addFormDataPart(OSS_ACCESS_KEY_ID, logTokenVO.getData().getAccessid())
                                .addFormDataPart(SIGNATURE, logTokenVO.getData().getSignature())
                                .addFormDataPart(SUCCESS_ACTION_STATUS, "200")
                                .addFormDataPart(FILE, file.getName(), uploadFile)
                                .build();

                        // Marks the file as uploading before its request starts; only the success
                        // consumer later marks it as uploaded.
                        PLVLogWriter.getInstance().updateFileStatus(file, PLVLogDescInfoVO.UPLOAD_STATUS_UPLOADING);

                        // Each file is sent through an upload API built for the token's domain and
                        // has its own retries, apart from the retries on the token request.
                        return PLVFoundationApiManager.getUploadApi(logTokenVO.getData().getDomain(), body, new PLVRfProgressListener() {
                                    @Override
                                    public void onProgress(long currentRead, long contentLength) {
                                        PLVCommonLog.d(TAG, "log upload progress: " + currentRead + "-" + contentLength);
                                    }
                                })
                                .uploadFile(body)
                                .retryWhen(new PLVRxBaseRetryFunction(3, 5000, true));
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBody>() {
                               @Override
                               public void accept(ResponseBody responseBody) {
                                   // Takes the file at the current count, then increments the
                                   // count. When the count reaches the list size the listener gets
                                   // onSuccess; with three files this happens on the third
                                   // successful response.
                                   File file = files.get(uploadCount[0]);
                                   PLVCommonLog.d(TAG, "log upload success: " + file.getAbsolutePath() + "-" + file.length());
                                   PLVLogWriter.getInstance().updateFileStatus(file, PLVLogDescInfoVO.UPLOAD_STATUS_UPLOADED);
                                   uploadCount[0]++;
                                   if (uploadCount[0] == files.size() && logReportListener != null) {
                                       logReportListener.onSuccess();
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // In RxJava an error ends the whole stream, so files not yet
                                   // answered get no further callback here and onSuccess is not
                                   // reached for this batch.
                                   uploadCount[0]++;
                                   PLVCommonLog.e(TAG, "requestTokenAndUpload exception: \n" + Log.getStackTraceString(throwable));
                                   if (errorCodeSender != null) {
                                       errorCodeSender.submitError(PLVErrorCodeUploadProcessError.class, 6, "", throwable);
                                   }

                                   if (logReportListener != null) {
                                       logReportListener.onFail(throwable);
                                   }
                               }
                           }
                );
    }

    /**
     * Turns null into an empty string, so the writer always receives a non-null value from the
     * setters.
     */
    private String nonNull(String s) {
        if (s == null) {
            s = "";
        }
        return s;
    }
}
