/*
 * Declares the reads and writes of the signed-in user's state: login flags, the stored user object
 * and id, token and login type, email, exchange rate and currency, default address, environment
 * type and language. UserSessionImpl backs it with SpUtils keys and the user and currency
 * managers.
 */
package app.data.store;

import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.model.bean.user.UserResponse;

/**
 * 用户数据的读取与存储.
 */
public interface UserSession
{
    boolean isNewVersion();

    boolean isLoggedInFlag();

    void setManuallyModified(boolean manuallyModified);

    boolean isLogin();

    boolean saveUser(UserResponse userJson);

    UserResponse getUserInfo();

    String getUserId();

    boolean logout();

    String getEmail();

    String getRateName();

    double getRate();

    String getCurrency();

    void setDefaultAddressId(String addressId);

    String getDefaultAddressId();

    boolean isEnvironment(int type);

    void setLanguage(String languageCode);

    String getEmailIfLoggedIn(boolean raw);

    void saveExchange(ExchangeBean exchange);

    String getToken();

    int getEnvironmentType();

    String getLoginType();

    String getLanguage();
}
