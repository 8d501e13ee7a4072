/*
 * Keeps IM settings in one private shared preferences file. The server IM configuration is stored
 * as Gson JSON under imConfig, and a per-user on/off flag is stored under imUserConfig. Each
 * method opens the same file by name, so both keys live together.
 */
package com.prinozo.libcommon.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorratro.doctor.entity.ImConfigReturn;

public class CommonSession {

    /**
     * im开启配置
     *
     * @param context
     * @param data
     */
    public void setImConfig(Context context, ImConfigReturn.DataBean data) {

        // A null config writes nothing and leaves any earlier saved value in place.
        if (data != null) {
            String imConfig = new Gson().toJson(data);
            SharedPreferences sp = context.getSharedPreferences("sp_ckdcloud",
                    Context.MODE_PRIVATE);
            // commit writes synchronously, so the value is stored when the method returns.
            sp.edit().putString("imConfig", imConfig).commit();
        }
    }

    public ImConfigReturn.DataBean getImConfig(Context context){
        SharedPreferences sp = context.getSharedPreferences("sp_ckdcloud",
                Context.MODE_PRIVATE);
        String config = sp.getString("imConfig","");

        // Returns null when nothing has been saved yet.
        if (!TextUtils.isEmpty(config)){
            return new Gson().fromJson(config,ImConfigReturn.DataBean.class);
        }
        return null;
    }

    /**
     * 用户im是否开启
     *
     * @param context
     * @param open
     */
    public void setUserImConfig(Context context, boolean open) {
        SharedPreferences sp = context.getSharedPreferences("sp_ckdcloud",
                Context.MODE_PRIVATE);
        sp.edit().putBoolean("imUserConfig", open).commit();

    }

    public boolean getUserImConfig(Context context){
        SharedPreferences sp = context.getSharedPreferences("sp_ckdcloud",
                Context.MODE_PRIVATE);
        // Defaults to true, so IM counts as enabled until setUserImConfig(false) has been stored.
        return sp.getBoolean("imUserConfig",true);
    }
}
