/*
 * Combines BasePresenter over BaseView with the UserSession interface, so subclasses can call
 * session methods directly on themselves. Nearly every UserSession method is forwarded unchanged
 * to the injected session object. Subclasses reach the shared DatabaseProxy through the database
 * field. The class adds no state beyond these two final fields, so session values such as the user
 * id are always read from the session object at call time.
 */
package app.presenter;

import app.base.view.BaseView;
import app.data.http.EmptyResult;
import app.data.store.DatabaseProxy;
import app.data.store.UserSession;
import app.mvp.BasePresenter;

import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.model.bean.user.UserResponse;

/**
 * 用户会话委托的基础Presenter实现
 * 
 * 该类提供了对UserSession接口的委托实现
 */
public class UserPresenterDelegate extends BasePresenter<BaseView>
        implements UserSession {

    /** 用户会话委托对象 */
    public final UserSession delegate;
    
    /** 数据库代理实例，用于数据库操作 */
    public final DatabaseProxy database;
    
    /**
     * 构造函数，通过构造器传入依赖
     * 
     * @param userSession 用户会话实例
     * @param result 未使用
     * @param database 数据库代理实例
     */
    public UserPresenterDelegate(UserSession userSession, EmptyResult result,
            DatabaseProxy database) {
        // Subclass default constructors pass the session and database singletons here, while the
        // injected constructors pass whatever the injector provides. Both fields are final, so
        // each presenter keeps one session and one database for its lifetime.
        this.delegate = userSession;        // 用户会话委托
        this.database = database;           // 数据库代理
    }
    
    //----------------------------------------------------------------------
    // UserSession接口方法的委托实现
    //----------------------------------------------------------------------
    
    /**
     * 设置默认地址ID - 委托给userSession实现
     */
    @Override
    public void setDefaultAddressId(String s) {
        // The value is kept by the session object, not by the presenter.
        delegate.setDefaultAddressId(s);
    }

    /**
     * 获取会话中存储的邮箱地址
     */
    @Override
    public String getEmail() {
        return delegate.getEmail();
    }

    /**
     * 保存用户信息到会话
     */
    @Override
    public boolean saveUser(UserResponse response) {
        return delegate.saveUser(response);
    }
    
    /**
     * 获取用户ID
     */
    @Override
    public String getUserId() {
        // CartPresenter builds its User_id filters from this value when each query is created. A
        // later login change does not alter a filter already built.
        return delegate.getUserId();
    }

    /**
     * 设置手动修改标志
     */
    @Override
    public void setManuallyModified(boolean b) {
        delegate.setManuallyModified(b);
    }
    
    /**
     * 设置应用语言
     * 
     * @param s 语言代码
     */
    @Override
    public void setLanguage(String s) {
        delegate.setLanguage(s);
    }

    /**
     * 获取当前语言
     */
    @Override
    public String getLanguage() {
        return delegate.getLanguage();
    }

    /**
     * 获取汇率
     * 
     * @return 汇率值
     */
    @Override
    public double getRate() {
        return delegate.getRate();
    }

    /**
     * 保存汇率信息
     * 
     * @throws RuntimeException 方法未实现
     */
    @Override
    public void saveExchange(ExchangeBean exchangeBean) {
        throw new RuntimeException("Not implemented");
    }

    /**
     * 检查当前是否为新版本
     */
    @Override
    public boolean isNewVersion() {
        return delegate.isNewVersion();
    }

    /**
     * 判断是否为指定环境
     * 
     * @param environmentType 环境类型标识
     */
    @Override
    public boolean isEnvironment(int environmentType) {
        // The comparison is done by the session object, not here.
        return delegate.isEnvironment(environmentType);
    }

    /**
     * 获取当前存储的用户邮箱
     */
    @Override
    public String getEmailIfLoggedIn(boolean isLoggedIn) {
        // The flag is passed through unchanged. What it changes is decided by the session object.
        return delegate.getEmailIfLoggedIn(isLoggedIn);
    }

    /**
     * 检查用户是否已登录
     */
    @Override
    public boolean isLogin() {
        return delegate.isLogin();
    }

    /**
     * 获取环境类型
     */
    @Override
    public int getEnvironmentType() {
        return delegate.getEnvironmentType();
    }

    /**
     * 检查是否已登录
     */
    @Override
    public boolean isLoggedInFlag() {
        return delegate.isLoggedInFlag();
    }

    /**
     * 退出当前登录
     */
    @Override
    public boolean logout() {
        // Returns the session's own result unchanged.
        return delegate.logout();
    }

    /**
     * 获取当前汇率名称
     */
    @Override
    public String getRateName() {
        return delegate.getRateName();
    }

    /**
     * 获取当前货币类型
     */
    @Override
    public String getCurrency() {
        return delegate.getCurrency();
    }

    /**
     * 获取用户信息
     */
    @Override
    public UserResponse getUserInfo() {
        return delegate.getUserInfo();
    }

    /**
     * 获取当前的登录类型
     */
    @Override
    public String getLoginType() {
        return delegate.getLoginType();
    }

    /**
     * 获取用户令牌
     */
    @Override
    public String getToken() {
        return delegate.getToken();
    }

    /**
     * 获取当前用户的默认地址ID
     */
    @Override
    public String getDefaultAddressId() {
        return delegate.getDefaultAddressId();
    }
}
