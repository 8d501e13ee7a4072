/*
 * Holds the logged-in user's profile, shared common data, IM and tw configs, and per-type quick
 * replies behind one static instance. Setters write through to SharePreUtils using the stored
 * context and also cache the value. Most getters reread from SharePreUtils on every call, so the
 * persisted copy, not the cached field, is what callers get. init must receive a context before
 * any getter or setter runs, because every SharePreUtils call uses that stored mContext. The
 * string getters return an empty string instead of null when the bean or field is missing. Quick
 * replies live only in an in-memory map keyed by type.
 */
package com.dorratro.doctor.application;

import android.content.Context;
import android.text.TextUtils;

import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.entity.GraphicReply;
import com.dorratro.doctor.entity.ImConfigReturn;
import com.dorratro.doctor.entity.TwResponse;
import com.dorratro.doctor.entity.common.CommonDatasReturn;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * session 保存登录用户的个人信息、通用信息
 * 使用方法：在BaseApplication的init()中初始化
 */
public class Session {
    /**
     * Created when the class loads, so getInstance normally returns it without entering its null
     * branch.
     */
    private static Session session = new Session();

    /**
     * These four fields are static and outlive destroy(), which replaces only the instance.
     * imConfig and twConfig below are instance fields and start null on the new instance.
     */
    private static TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean userInfo;
    private static TokenLoginedReturn.DataBean.CurrentUserBean currentUser;
    private static CommonDatasReturn.DataBean commonDatas;
    private static List<GraphicReply> graphicReplies;
    private ImConfigReturn.DataBean imConfig;
    private TwResponse.DataBean twConfig;

    /**
     * Set only by init; every SharePreUtils call in this class passes it.
     */
    private static Context mContext;

    /**
     * Static and not persisted, so replies survive destroy() but not a process restart.
     */
    private static Map<Integer, List<GraphicReply>> replys = new HashMap<Integer, List<GraphicReply>>();


    private Session() {
    }

    /**
     * Stores the context first, then loads userInfo and commonDatas from preferences; the loaded
     * values replace the default beans created above.
     */
    public void init(Context context) {
        mContext = context;
        if (session == null) {
            session = new Session();
        }
        if (userInfo == null) {
            userInfo = new TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean();
        }
        if (currentUser == null) {
            currentUser = new TokenLoginedReturn.DataBean.CurrentUserBean();
        }
        if (commonDatas == null) {
            commonDatas = new CommonDatasReturn.DataBean();
        }

        userInfo = SharePreUtils.getUserInfo(context);
        commonDatas = SharePreUtils.getCommonDatas(context);
    }

    /**
     * Returns the shared instance. The null branch repeats init's loading using whatever mContext
     * was stored earlier.
     */
    public static Session getInstance() {
        if (session == null) {
            session = new Session();
            if (userInfo == null) {
                userInfo = new TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean();
            }
            if (currentUser == null) {
                currentUser = new TokenLoginedReturn.DataBean.CurrentUserBean();
            }
            if (commonDatas == null) {
                commonDatas = new CommonDatasReturn.DataBean();
            }

            userInfo = SharePreUtils.getUserInfo(mContext);
            commonDatas = SharePreUtils.getCommonDatas(mContext);
        }

        return session;
    }


    /**
     * Only the instance is replaced. The static user fields, the reply map and everything saved
     * through SharePreUtils remain, so the getters still return the stored user afterwards.
     */
    public void destroy() {
        session = null;
        session = new Session();
    }

    public TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean getUserInfo() {
        // Rereads on each call; the returned bean is whatever SharePreUtils currently holds.
        return userInfo = SharePreUtils.getUserInfo(mContext);
    }

    public void setUserInfo(TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean userInfo) {
        SharePreUtils.setUserInfo(mContext, userInfo);
        // The assignment goes through this to a static field, so every holder of the instance sees
        // it.
        this.userInfo = userInfo;
    }

    public TokenLoginedReturn.DataBean.CurrentUserBean getCurrentUser() {
        return currentUser = SharePreUtils.getCurrentUser(mContext);
    }

    public void setCurrentUser(TokenLoginedReturn.DataBean.CurrentUserBean currentUser) {
        SharePreUtils.setCurrentUser(mContext, currentUser);
        this.currentUser = currentUser;
    }

    public void setTwConfig(TwResponse.DataBean twConfig) {
        SharePreUtils.setTwConfig(mContext, twConfig);
        this.twConfig = twConfig;
    }

    public TwResponse.DataBean getTwConfig() {
        // When nothing is stored, a fresh empty bean is cached and returned but not persisted, so
        // the next call reads null again and builds another.
        return (twConfig = SharePreUtils.getTwConfig(mContext)) == null ? twConfig = new TwResponse.DataBean() : twConfig;
    }

    public void setImConfig(ImConfigReturn.DataBean imConfig) {
        SharePreUtils.setImConfig(mContext, imConfig);
        this.imConfig = imConfig;
    }

    public ImConfigReturn.DataBean getImConfig() {
        // Unlike getTwConfig, no default bean is substituted; whatever SharePreUtils returns is
        // passed on, null included.
        return imConfig = SharePreUtils.getImConfig(mContext);
    }

    public String getUserId() {
        // Like the other user getters, this refreshes currentUser from preferences and returns ""
        // for a missing bean or an empty field.
        this.currentUser = SharePreUtils.getCurrentUser(mContext);
        if (this.currentUser != null && !TextUtils.isEmpty(this.currentUser.id)) {
            return this.currentUser.id;
        }
        return "";
    }

    public String getUserName() {
        this.currentUser = SharePreUtils.getCurrentUser(mContext);
        if (this.currentUser != null && !TextUtils.isEmpty(this.currentUser.name)) {
            return this.currentUser.name;
        }
        return "";
    }

    //获取用户角色名称
    public String getUserRoleName() {
        this.currentUser = SharePreUtils.getCurrentUser(mContext);
        if (this.currentUser != null && this.currentUser.member_type != null) {
            // A null member_type is skipped because a switch on a null String throws; any code
            // not listed here, such as "3", maps to the doctor label.
            switch (this.currentUser.member_type) {
                case "0":
                    return "超级机构管理员";
                case "1":
                    return "一般机构管理员";
                case "2":
                    return "科室管理员";
                case "4":
                    return "护士";
                default:
                    break;
            }
        }
        return "医生";
    }

    // 获取会员类型编码
    public String getUserRole() {
        // Returns the raw code that getUserRoleName maps to a label.
        this.currentUser = SharePreUtils.getCurrentUser(mContext);
        if (this.currentUser != null && !TextUtils.isEmpty(this.currentUser.member_type)) {
            return this.currentUser.member_type;
        }
        return "";
    }

    //获取性别名称
    public String getUserSexName() {
        this.currentUser = SharePreUtils.getCurrentUser(mContext);
        if (this.currentUser != null && this.currentUser.sex != null) {
            // A null sex is skipped likewise; codes other than "0" or "1" give an empty string.
            switch (this.currentUser.sex) {
                case "0":
                    return "男";
                case "1":
                    return "女";
                default:
                    break;
            }
        }
        return "";
    }

    //获取性别编码
    public String getUserSex() {
        this.currentUser = SharePreUtils.getCurrentUser(mContext);
        if (this.currentUser != null && !TextUtils.isEmpty(this.currentUser.sex)) {
            return this.currentUser.sex;
        }
        return "";
    }

    public String getUserMail() {
        this.currentUser = SharePreUtils.getCurrentUser(mContext);
        if (this.currentUser != null && !TextUtils.isEmpty(this.currentUser.mail)) {
            return this.currentUser.mail;
        }
        return "";
    }

    //获取生日
    public String getUserBirthday() {
        this.userInfo = SharePreUtils.getUserInfo(mContext);
        String birthday = "";
        if (this.userInfo != null && !TextUtils.isEmpty((this.userInfo.bday))) {
            // Keeps the first 10 characters: "1990-05-12 00:00:00" gives "1990-05-12", while a
            // shorter value such as "1990" is returned as is.
            if (this.userInfo.bday.length() >= 10) {
                birthday = this.userInfo.bday.substring(0, 10);
            } else {
                birthday = this.userInfo.bday;
            }
        }
        return birthday;
    }


    public String getUserMobile() {
        this.currentUser = SharePreUtils.getCurrentUser(mContext);
        if (this.currentUser != null && !TextUtils.isEmpty(this.currentUser.cell)) {
            return this.currentUser.cell;
        }
        return "";
    }


    public String getUserHospitalID() {
        this.currentUser = SharePreUtils.getCurrentUser(mContext);
        if (this.currentUser != null && !TextUtils.isEmpty(this.currentUser.hosp_id)) {
            return this.currentUser.hosp_id;
        }
        return "";
    }

    public String getUserHospitalName() {
        this.currentUser = SharePreUtils.getCurrentUser(mContext);
        if (this.currentUser != null && !TextUtils.isEmpty(this.currentUser.hosp_name)) {
            return this.currentUser.hosp_name;
        }
        return "";
    }

    public String getUserHospital() {
        // Returns hosp_name, the same value as getUserHospitalName.
        this.currentUser = SharePreUtils.getCurrentUser(mContext);
        if (this.currentUser != null && !TextUtils.isEmpty(this.currentUser.hosp_name)) {
            return this.currentUser.hosp_name;
        }
        return "";
    }

    public String getUserDeptName() {
        this.currentUser = SharePreUtils.getCurrentUser(mContext);
        if (this.currentUser != null && !TextUtils.isEmpty(this.currentUser.dept_name)) {
            return this.currentUser.dept_name;
        }
        return "";
    }

    public String getUserDeptID() {
        this.currentUser = SharePreUtils.getCurrentUser(mContext);
        if (this.currentUser != null && !TextUtils.isEmpty(this.currentUser.dept_id)) {
            return this.currentUser.dept_id;
        }
        return "";
    }

    public String getUserJobRankName() {
        this.userInfo = SharePreUtils.getUserInfo(mContext);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.job_rank_name)) {
            return this.userInfo.job_rank_name;
        }
        return "";
    }


    public String getUserJobRank() {
        this.userInfo = SharePreUtils.getUserInfo(mContext);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.job_rank)) {
            return this.userInfo.job_rank;
        }
        return "";
    }

    public String getUserLicenseImg() {
        this.userInfo = SharePreUtils.getUserInfo(mContext);
        if (userInfo != null && !TextUtils.isEmpty(this.userInfo.license_img)) {
            return this.userInfo.license_img;
        }
        return "";
    }

    public String getUserLicenseImg1() {
        this.userInfo = SharePreUtils.getUserInfo(mContext);
        if (userInfo != null && !TextUtils.isEmpty(this.userInfo.license_img)) {
            // license_img is a comma-separated list; "a.jpg,b.jpg" yields SERVICE_URL + "a.jpg"
            // here.
            String[] images = this.userInfo.license_img.split(",");
            String imgUrl = getInstance().getResourceBaseUrl(images[0]);
            return imgUrl;
        }
        return "";
    }

    public String getUserLicenseImg2() {
        this.userInfo = SharePreUtils.getUserInfo(mContext);
        if (userInfo != null && !TextUtils.isEmpty(this.userInfo.license_img)) {
            String[] images = this.userInfo.license_img.split(",");
            // A single entry such as "a.jpg" has no second image, so the method falls through to
            // "".
            if (images.length > 1) {
                String imgUrl = getInstance().getResourceBaseUrl(images[1]);
                return imgUrl;
            }
        }
        return "";
    }

    public String getUserHuanXinId() {
        this.currentUser = SharePreUtils.getCurrentUser(mContext);
        if (this.currentUser != null && !TextUtils.isEmpty(this.currentUser.chat_id)) {
            return this.currentUser.chat_id;
        }
        return "";
    }

    public String getUserHeadPicture() {
        this.userInfo = SharePreUtils.getUserInfo(mContext);
        if (this.userInfo != null && !TextUtils.isEmpty(this.userInfo.photo)) {
            return this.userInfo.photo;
        }
        return "";
    }

    public String getUserLastModificationTime() {
        // Returns an empty string regardless of the stored user.
        return "";
    }


    public CommonDatasReturn.DataBean getCommonDatas() {
        // Replaces the cached value, which getJobRankList reads later.
        commonDatas = SharePreUtils.getCommonDatas(mContext);
        return commonDatas;
    }

    public void setCommonDatas(CommonDatasReturn.DataBean commonDatas) {
        SharePreUtils.setCommonDatas(mContext, commonDatas);
        this.commonDatas = commonDatas;
    }

    public String getH5BaseUrl() {
        return GlobalUrl.SERVICE_URL;
    }

    // 拼接手机资源文件相对地址
    public String getResourceBaseUrl(String url) {
        String resourceUrl;
        if (TextUtils.isEmpty(url)) {
            resourceUrl = "";
        } else if (url.startsWith("//")) {
            resourceUrl = "http:" + url;
        } else if (!url.startsWith("http")) {
            resourceUrl = GlobalUrl.SERVICE_URL + url;
        } else {
            resourceUrl = url;
        }
        return resourceUrl;
    }

    public String getResourceBaseUrl() {
        return GlobalUrl.SERVICE_URL;
    }

    // 获取医生职称集合
    public List<CommonDatasReturn.DataBean.JobRankBean> getJobRankList() {
        // Reads the cached commonDatas without a reread, so it reflects the last init,
        // getCommonDatas or setCommonDatas call.
        return commonDatas != null ? commonDatas.job_rank : null;
    }

    //保存图文会话中快捷用语
    public void setReplySession(int type, List<GraphicReply> graphicReplies) {
        // Replaces any earlier list for the same type and stores the list reference, not a copy.
        replys.put(type, graphicReplies);
    }

    public List<GraphicReply> getReplySession(int type) {
        // A type with no entry returns a new empty list that is not put in the map, so adding to
        // it saves nothing.
        if (replys != null && replys.get(type) != null) {
            return replys.get(type);
        }
        return new ArrayList<>();
    }
}
