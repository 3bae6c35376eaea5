/*
 * Provides static entry points for binding a phone number to the logged-in account: requesting an
 * SMS code, confirming a code, and reading the bound-phone state from cached user info. Each
 * public method first checks isInit, which the static initializer sets only when the user module
 * class can be loaded, and then requires a cached UserInfo. It answers with error code -1 or -2
 * when either check fails. Binding runs CaptchaBindUseCase and, on success,
 * LoginRefreshUseCase.refresh(true, ...) before reporting, so the result reflects the refreshed
 * user data. Results and errors reach the caller through IQ1Callback.
 */
package com.q1.sdk;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.QueryPhoneModel;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.callback.LoginCallback;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.repository.UserInfoRepository;
import com.q1.sdk.user.request.VerifyCodeRequester;
import com.q1.sdk.user.usecase.CaptchaBindUseCase;
import com.q1.sdk.user.usecase.LoginRefreshUseCase;
import com.q1.sdk.utils.MatcherUtils;

public class Q1SdkOpenApi {

    /**
     * Written only by the static initializer below and read at the top of every public method as a
     * gate.
     */
    private static boolean isInit = false;

    private static Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    static {
        try {
            // Class.forName loads and initializes the class. If it is absent, isInit stays false
            // and every public method answers code -1 instead of running.
            Class.forName("com.q1.sdk.user.Q1User");
            isInit = true;
        } catch (ClassNotFoundException e) {
            Q1LogUtils.w(getTag(), "Q1SdkOpenApi 不可被调用，必须使用青松用户体系才能调用");
        }
    }

    /**
     * 请求短信绑定验证码，使用此方法时，需要确保已经登录成功
     *
     * @param phone    手机号码
     * @param callback 回调
     */
    public static void requestCaptchaForBinding(String phone, final IQ1Callback callback) {
        if (!isInit) {
            Q1LogUtils.w(getTag(), "requestCaptchaForBinding 不可被调用，必须使用青松用户体系才能调用");
            // The callback is invoked here without a null check, unlike inside the async callbacks
            // further down.
            callback.onError(-1, "requestCaptchaForBinding 不可被调用，必须使用青松用户体系才能调用");
            return;
        }

        if (isNonLogin()) {
            dispatchNonLoginError(callback);
            return;
        }

        // checkPhone reports problems only through a toast, so on an empty or badly formatted
        // number the callback receives neither onSuccess nor onError.
        if (!checkPhone(phone)) {
            return;
        }

        // 手机号加密后再发送验证码请求
        VerifyCodeRequester.getInstance()
                .sendCode(AESHelper.encrypt(phone), 5, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * @param phone    手机号码
     * @param captcha  验证码，
     * @param callback 回调
     * @deprecated use {@link #bindPhoneAndQuery(String, String, IQ1Callback)}
     */
    @Deprecated
    public static void confirmBindingCaptcha(String phone, String captcha, final IQ1Callback callback) {
        if (!isInit) {
            Q1LogUtils.w(getTag(), "confirmBindingCaptcha 不可被调用，必须使用青松用户体系才能调用");
            callback.onError(-1, "confirmBindingCaptcha 不可被调用，必须使用青松用户体系才能调用");
            return;
        }

        if (isNonLogin()) {
            dispatchNonLoginError(callback);
            return;
        }

        // Unlike requestCaptchaForBinding, the phone is passed unencrypted and without checkPhone
        // validation, so format errors come back from the use case's onFailure.
        CacheFactory.obtainUseCase(CaptchaBindUseCase.class)
                .bind(phone, captcha, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        // After a successful bind the login is refreshed with true, and the caller
                        // receives the refreshed LoginEntity rather than the bind response. A
                        // refresh failure is reported as an error even though the bind itself
                        // succeeded.
                        CacheFactory.obtainUseCase(LoginRefreshUseCase.class).refresh(true, new LoginCallback() {
                            @Override
                            public void onSuccess(LoginEntity loginEntity) {
                                if (callback != null) {
                                    callback.onSuccess(loginEntity);
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                if (callback != null) {
                                    callback.onError(code, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 查询已绑定的手机号码，使用此方法时，需要确保已经登录成功
     *
     * @param callback 回调
     */
    public static void queryBindingPhone(IQ1Callback<QueryPhoneModel> callback) {
        if (!isInit) {
            Q1LogUtils.w(getTag(), "queryBindingPhone 不可被调用，必须使用青松用户体系才能调用");
            callback.onError(-1, "queryBindingPhone 不可被调用，必须使用青松用户体系才能调用");
            return;
        }

        if (isNonLogin()) {
            dispatchNonLoginError(callback);
            return;
        }

        // Answered synchronously from the cached UserInfo with no network request, so it reflects
        // the state as of the last login or refresh.
        callback.onSuccess(getQueryPhoneModel());
    }

    /**
     * Builds the reply from cached UserInfo. A bound account gives isbindphone -1, and an unbound
     * one gives 0, each with its matching message. maskphone is set from getMobile() in both
     * cases. Callers reach this only after the isNonLogin check or after a successful refresh.
     */
    private static QueryPhoneModel getQueryPhoneModel() {
        UserInfo userInfo = getUserInfo();
        QueryPhoneModel queryPhoneModel = new QueryPhoneModel();

        if (userInfo.isBindMobile()) {
            queryPhoneModel.setMessage("已绑定手机号");
            queryPhoneModel.setIsbindphone(-1);
        } else {
            queryPhoneModel.setIsbindphone(0);
            queryPhoneModel.setMessage("未绑定手机号");
        }
        queryPhoneModel.setMaskphone(userInfo.getMobile());
        return queryPhoneModel;
    }

    /**
     * 绑定手机号码，并查询已绑定的手机号码，使用此方法时，需要确保已经登录成功
     *
     * @param phone    手机号码
     * @param captcha  验证码
     * @param callback 回调
     */
    public static void bindPhoneAndQuery(String phone,
                                         String captcha,
                                         final IQ1Callback<QueryPhoneModel> callback) {
        if (!isInit) {
            Q1LogUtils.w(getTag(), "bindPhoneAndQuery 不可被调用，必须使用青松用户体系才能调用");
            callback.onError(-1, "bindPhoneAndQuery 不可被调用，必须使用青松用户体系才能调用");
            return;
        }

        if (isNonLogin()) {
            dispatchNonLoginError(callback);
            return;
        }

        CacheFactory.obtainUseCase(CaptchaBindUseCase.class)
                .bind(phone, captcha, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        // Same bind-then-refresh sequence as confirmBindingCaptcha, but the
                        // success value is rebuilt from user info instead of the LoginEntity.
                        CacheFactory.obtainUseCase(LoginRefreshUseCase.class).refresh(true, new LoginCallback() {
                            @Override
                            public void onSuccess(LoginEntity loginEntity) {
                                if (callback != null) {
                                    // Built after the refresh completes, so getQueryPhoneModel
                                    // reads the UserInfo updated by refresh(true, ...).
                                    QueryPhoneModel model = getQueryPhoneModel();
                                    callback.onSuccess(model);
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                if (callback != null) {
                                    callback.onError(code, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Being logged in here means only that UserInfoRepository holds a non-null UserInfo; no token
     * or session is checked.
     */
    private static boolean isNonLogin() {
        return getUserInfo() == null;
    }

    private static void dispatchNonLoginError(IQ1Callback callback) {
        // Code -2 separates the not-logged-in case from -1, which every public method uses when
        // isInit is false.
        callback.onError(-2, "请先登录");
    }

    private static UserInfo getUserInfo() {
        return CacheFactory.obtainRepository(UserInfoRepository.class).getUserInfo();
    }

    /**
     * Returns true only when the phone is non-empty and passes MatcherUtils.isNumber11. Each
     * failure shows its own toast on the Activity held by ContextRepository.
     */
    private static boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                    ResUtils.getString(com.q1.sdk.user.R.string.q1_enter_phone_number));
            return false;
        }

        if (!MatcherUtils.isNumber11(phone)) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                    ResUtils.getString(com.q1.sdk.user.R.string.q1_phone_number_format_error));
            return false;
        }

        return true;
    }
}
