/*
 * Runs the steps for sending an SMS code, with an optional slide captcha in between.
 * requestSmsCode checks the mobile number from the callback and posts a decision request. When no
 * captcha is needed, it sends the SMS at once. Otherwise it fetches a slide puzzle from the
 * separate captcha service, shows a reused dialog, and sends the SMS when the dialog is submitted.
 * The latest decision key and the lazily created dialog are shared across these callbacks, and a
 * refresh or a failed submit starts the whole flow again from the decision request.
 */
package com.dorratro.doctor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.captcha.CaptchaDecisionResponse;
import com.dorratro.doctor.entity.captcha.CaptchaGenerateResponse;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.studio.ui.activity.login.LoginCaptchaDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 处理短信验证码相关逻辑：先请求是否需要滑块验证，必要时弹出验证码对话框，再发送短信验证码。
 */
public class SmsCaptchaFlowHelper {

    /**
     * Used both to fetch the slide puzzle and as the captcha_id when the decision says no puzzle
     * is needed.
     */
    private static final String CAPTCHA_ID_SLIDE = "slide-default";
    /**
     * Sent in both the decision body and the SMS body, so both requests name the same operation.
     */
    private static final String CAPTCHA_SCENE_SEND_SMS = "send_sms";

    private final BaseActivity activity;
    private final NetworkUtil.FromNetwork fromNetwork;
    /**
     * Only the slide puzzle is fetched through this service, while the decision request goes
     * through fromNetwork.
     */
    private final NetworkUtil.FromNetwork captchaFromNetwork;
    private final Callback callback;
    /**
     * Only the SMS send call comes from the caller, so one flow can post to different SMS
     * endpoints. The helper composes and subscribes to whatever Observable it returns.
     */
    private final SmsCodeRequestSender smsCodeRequestSender;
    private final String smsType;
    /**
     * Stays null until the first puzzle is shown, then is reused for every later puzzle. release
     * dismisses it but keeps the instance.
     */
    private LoginCaptchaDialog captchaDialog;
    /**
     * Holds the key from the latest decision response. It is reused as captcha_key when no puzzle
     * is needed and is cleared by restartCaptchaFlow and release.
     */
    private String currentCaptchaDecisionKey;

    public SmsCaptchaFlowHelper(BaseActivity activity,
                                NetworkUtil.FromNetwork fromNetwork,
                               String smsType,
                               SmsCodeRequestSender smsCodeRequestSender,
                               Callback callback) {
        this.activity = activity;
        this.fromNetwork = fromNetwork;
        this.smsType = smsType;
        this.smsCodeRequestSender = smsCodeRequestSender;
        this.callback = callback;
        // Built from the captcha Retrofit rather than taken as a parameter, so the puzzle endpoint
        // can live on a different base than fromNetwork.
        this.captchaFromNetwork = NetworkUtil.getCaptchaRetrofit().create(NetworkUtil.FromNetwork.class);
    }

    public void requestSmsCode() {
        String mobile = callback.getMobile();
        // validateMobile shows its own toast, so a bad number just stops here before any request
        // is made.
        if (!validateMobile(mobile)) {
            return;
        }

        RequestBody body;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("scene", CAPTCHA_SCENE_SEND_SMS);
            jsonObject.put("mobile", mobile);
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        } catch (JSONException exception) {
            activity.showToast("验证码参数异常，请稍后重试");
            return;
        }

        ProgressDialogUtil.showProgress(activity, "请稍候...");
        fromNetwork.getLoginCaptchaDecision(body)
                .compose(new RxActivityHelper<CaptchaDecisionResponse>().ioMain(activity, false))
                .subscribe(new MySubscribe<CaptchaDecisionResponse>(activity, true) {
                    @Override
                    protected void success(CaptchaDecisionResponse captchaDecisionResponse) {
                        // A null body or null data counts as a load failure, and no SMS is sent.
                        if (captchaDecisionResponse == null || captchaDecisionResponse.data == null) {
                            activity.showToast("验证码加载失败，请稍后重试");
                            return;
                        }

                        // The key is stored before the branch so that the no-puzzle path can read
                        // it through getSmsCaptchaKey.
                        currentCaptchaDecisionKey = captchaDecisionResponse.data.captcha_key;
                        if (!captchaDecisionResponse.data.needCaptcha) {
                            // A null payload selects the default id, the stored key and an empty
                            // value. Passing false means a send failure here does not loop back
                            // into another decision request.
                            sendSmsCode(null, false);
                            return;
                        }

                        requestSlideCaptcha(currentCaptchaDecisionKey);
                    }

                    @Override
                    protected void onMyError(int code, String message) {
                        activity.showToast(message);
                    }
                });
    }

    /**
     * Clears the key and closes any open dialog. Because the dialog instance is kept, a later
     * requestSmsCode reuses it.
     */
    public void release() {
        currentCaptchaDecisionKey = null;
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    private boolean validateMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            activity.showToast("请输入手机号");
            return false;
        }

        if (!Utils.isTruePhone(mobile)) {
            activity.showToast("请输入正确的手机号");
            return false;
        }

        return true;
    }

    /**
     * An empty key would make the puzzle request meaningless, so the flow stops with the same
     * message used for a missing response.
     */
    private void requestSlideCaptcha(String captchaKey) {
        if (TextUtils.isEmpty(captchaKey)) {
            activity.showToast("验证码加载失败，请稍后重试");
            return;
        }

        captchaFromNetwork.getLoginCaptcha(CAPTCHA_ID_SLIDE, captchaKey)
                .compose(new RxActivityHelper<CaptchaGenerateResponse>().ioMain(activity, false))
                .subscribe(new MySubscribe<CaptchaGenerateResponse>(activity, false) {
                    @Override
                    protected void success(CaptchaGenerateResponse captchaGenerateResponse) {
                        if (captchaGenerateResponse == null || captchaGenerateResponse.data == null) {
                            activity.showToast("验证码加载失败，请稍后重试");
                            return;
                        }

                        showCaptchaDialog(captchaGenerateResponse.data);
                    }

                    @Override
                    protected void onMyError(int code, String message) {
                        activity.showToast(message);
                    }
                });
    }

    /**
     * Actions are disabled while a new decision and puzzle load; showCaptchaDialog enables them
     * again once the new puzzle is bound.
     */
    private void restartCaptchaFlow() {
        currentCaptchaDecisionKey = null;
        if (captchaDialog != null) {
            captchaDialog.setActionEnabled(false);
        }
        requestSmsCode();
    }

    private void showCaptchaDialog(CaptchaGenerateResponse.DataBean captchaData) {
        if (captchaDialog == null) {
            // The listener is attached only when the dialog is created. A refresh reruns the full
            // flow, so a fresh decision key comes with the new puzzle.
            captchaDialog = new LoginCaptchaDialog(activity, new LoginCaptchaDialog.ActionListener() {
                @Override
                public void onRefresh() {
                    restartCaptchaFlow();
                }

                @Override
                public void onSubmit(LoginCaptchaDialog.SubmitPayload payload) {
                    sendSmsCode(payload, true);
                }
            });
        }

        // Every new puzzle replaces the old data. show is skipped when the dialog is already
        // visible, as happens after a refresh.
        captchaDialog.bindData(captchaData);
        captchaDialog.setActionEnabled(true);
        if (!captchaDialog.isShowing()) {
            captchaDialog.show();
        }
    }

    /**
     * payload is null on the no-puzzle path and holds the user's answer on a dialog submit. The
     * flag is true only for submits, so only puzzle failures restart the flow.
     */
    private void sendSmsCode(LoginCaptchaDialog.SubmitPayload payload, boolean shouldRestartCaptchaFlowOnError) {
        // The mobile is read again rather than reused from requestSmsCode, so an edit made while
        // the puzzle was open is checked and sent.
        String mobile = callback.getMobile();
        if (!validateMobile(mobile)) {
            return;
        }

        // Offline is caught before building the body. The dialog is closed so it is not left open
        // with a request that cannot run.
        if (!isNetworkAvailable()) {
            dismissCaptchaDialog();
            activity.showToast("网络不可用，请检查网络后重试");
            return;
        }

        RequestBody body;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mobile);
            jsonObject.put("type", smsType);
            jsonObject.put("scene", CAPTCHA_SCENE_SEND_SMS);
            // 无需滑块验证时，使用默认验证码ID和决策返回的key
            jsonObject.put("captcha_id", payload == null ? CAPTCHA_ID_SLIDE : payload.captchaId);
            // org.json's put drops the field for a null value, so getSmsCaptchaKey substitutes ""
            // to keep captcha_key present.
            jsonObject.put("captcha_key", payload == null ? getSmsCaptchaKey() : payload.captchaKey);
            jsonObject.put("captcha_value", payload == null ? "" : payload.value);
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        } catch (JSONException exception) {
            activity.showToast("验证码参数异常，请刷新重试");
            return;
        }

        // Disables submit and refresh while the send is in flight, which blocks repeat sends.
        if (captchaDialog != null) {
            captchaDialog.setActionEnabled(false);
        }

        smsCodeRequestSender.send(body)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(activity, true))
                .subscribe(new MySubscribe<CommonReturn>(activity, true) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        // Actions are restored on both outcomes before the dialog may be
                        // dismissed.
                        if (captchaDialog != null) {
                            captchaDialog.setActionEnabled(true);
                        }
                        dismissCaptchaDialog();
                        callback.onCodeSent();
                    }

                    @Override
                    protected void onMyError(int code, String message) {
                        if (captchaDialog != null) {
                            captchaDialog.setActionEnabled(true);
                        }
                        // A failure while offline only closes the dialog. An empty server message
                        // falls back to the offline text, and no new puzzle is fetched.
                        if (!isNetworkAvailable()) {
                            dismissCaptchaDialog();
                            activity.showToast(TextUtils.isEmpty(message) ? "网络不可用，请检查网络后重试" : message);
                            return;
                        }

                        activity.showToast(message);
                        // A failed puzzle submit fetches a fresh decision and puzzle instead of
                        // letting the user retry the old one.
                        if (shouldRestartCaptchaFlowOnError) {
                            restartCaptchaFlow();
                        }
                    }
                });
    }

    private void dismissCaptchaDialog() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // All three checks must pass. A null active network means no connection at all.
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    private String getSmsCaptchaKey() {
        return TextUtils.isEmpty(currentCaptchaDecisionKey) ? "" : currentCaptchaDecisionKey;
    }

    /**
     * getMobile is called at the start of each flow and again at send time. onCodeSent is called
     * only after the send call succeeds.
     */
    public interface Callback {
        String getMobile();

        void onCodeSent();
    }

    /**
     * The body is already complete JSON with mobile, type, scene and the captcha fields, so the
     * implementation only needs to post it.
     */
    public interface SmsCodeRequestSender {
        Observable<CommonReturn> send(RequestBody body);
    }
}
