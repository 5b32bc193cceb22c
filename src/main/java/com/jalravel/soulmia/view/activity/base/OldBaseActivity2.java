/*
 * Applies the same locale and configuration handling as OldBaseActivity, but on top of the
 * library's own OldBaseActivity instead of its toolbar activity. attachBaseContext sets the
 * session language before the base context is attached, and applyOverrideConfiguration keeps only
 * the requested uiMode over the base configuration.
 */
package com.jalravel.soulmia.view.activity.base;

import android.content.Context;
import android.content.res.Configuration;

import app.data.store.UserSessionImpl;
import app.locale.LocaleConfig;
import app.mvp.Presenter;
import app.util2.LocaleUtil;

public abstract class OldBaseActivity2<PRESENTER extends Presenter, RESPONSE> extends com.fenvatec.library.view.activity.base.OldBaseActivity<PRESENTER, RESPONSE> {

    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        if(configuration != null) {
            // keep the requested ui mode while taking the base configuration
            int uiMode = configuration.uiMode;
            configuration.setTo(this.getBaseContext().getResources().getConfiguration());
            configuration.uiMode = uiMode;
        }

        super.applyOverrideConfiguration(configuration);
    }


    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(applyLanguage(context));
    }

    public Context applyLanguage(Context context){
        try{
            LocaleUtil.setLocale(context, LocaleConfig.forLanguage(UserSessionImpl.getInstance().getLanguage()).locale);
            return context;
        } catch (Exception e){
            e.printStackTrace();
            return context;
        }
    }

}
