/*
 * Implements UserSession by reading and writing single SpUtils entries under fixed string keys,
 * except that the user object goes through UserManager and exchange data through CurrencyManager.
 * Each getter supplies its own default for a missing key. The country and national-station
 * accessors exist only on this class, so callers holding the UserSession type cannot reach them. A
 * single shared instance comes from getInstance.
 */
package app.data.store;

import app.session.CurrencyManager;
import app.session.UserManager;
import app.util.NumberUtils;
import app.util.SpUtils;

import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.model.bean.user.UserResponse;

/**
 * 用户信息的读取与存贮，方便集中管理。
 */
public class UserSessionImpl implements UserSession
{
    public UserSessionImpl()
    {

    }

    public static UserSessionImpl getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public boolean isNewVersion()
    {
        return SpUtils.getBoolean("is_new_version" , false);
    }

    // 写入登录标记
    @Override
    public boolean isLoggedInFlag()
    {
        return SpUtils.putBoolean("isLogin" , true);
    }

    @Override
    public void setManuallyModified(boolean flag)
    {
        SpUtils.putBoolean("userManuallyModify" , flag);
    }

    @Override
    public boolean isLogin()
    {
        // Reads the "isLogin" key, which is false until a true value has been written;
        // getEmailIfLoggedIn depends on it.
        return SpUtils.getBoolean("isLogin" , false);
    }

    @Override
    public boolean saveUser(UserResponse userJson)
    {
        UserManager.getInstance().saveUser(userJson);
        // Always reports true; nothing UserManager.saveUser does is reflected in the result.
        return true;
    }

    @Override
    public UserResponse getUserInfo()
    {
        return UserManager.getInstance().getSavedUser();
    }

    @Override
    public String getUserId()
    {
        // Defaults to "0" rather than an empty string when no id is stored.
        return SpUtils.getString("userId" , "0");
    }

    @Override
    public boolean logout()
    {
        return UserManager.getInstance().clearUserData();
    }

    @Override
    public String getEmail()
    {
        return getEmailIfLoggedIn(false);
    }

    public String getCountry()
    {
        return SpUtils.getString("current_country" , "");
    }

    @Override
    public String getRateName()
    {
        return SpUtils.getString("ratename" , "USD");
    }


    @Override
    public double getRate()
    {
        // Stored as text and parsed on each call; with nothing stored, the "1.0" default gives a
        // rate of 1.0 alongside the "USD" name and "$" symbol.
        return NumberUtils.parseDouble(SpUtils.getString("rateValue" , "1.0"));
    }

    @Override
    public String getCurrency()
    {
        return SpUtils.getString("currencyvalue" , "$");
    }

    @Override
    public void setDefaultAddressId(String addressId)
    {
        SpUtils.putString("userDefaultAddressId" , addressId);
    }

    @Override
    public String getDefaultAddressId()
    {
        return SpUtils.getString("userDefaultAddressId" , "");
    }

    @Override
    public boolean isEnvironment(int type)
    {
        return SpUtils.equalsInt("EnvironmentType" , type);
    }

    @Override
    public int getEnvironmentType()
    {
        // A missing value means type 2; isEnvironment compares against the same key.
        return SpUtils.getInt("EnvironmentType" , 2);
    }

    @Override
    public void setLanguage(String languageCode)
    {
        SpUtils.putString("keyLanguage" , languageCode);
    }

    @Override
    public String getLanguage()
    {
        return SpUtils.getString("keyLanguage");
    }

    @Override
    public String getEmailIfLoggedIn(boolean raw)
    {

        // Hides the email when logged out unless raw is true: logged out with raw false returns
        // "", and logged out with raw true still returns the stored email.
        if(!isLogin() && !raw)
        {
            return "";
        }

        return SpUtils.getString("userEmail");
    }

    @Override
    public void saveExchange(ExchangeBean exchange)
    {
        CurrencyManager.getInstance().saveExchangeBean(exchange);
    }


    @Override
    public String getToken()
    {
        return SpUtils.getString("userToken" , "");
    }

    @Override
    public String getLoginType()
    {
        return SpUtils.getString("loginType" , "");
    }





    public String getNationalStation()
    {
        // Defaults to "soulmia" when no station is stored.
        return SpUtils.getString("current_national_station" , "soulmia");
    }

    public void setNationalStation(String station)
    {
        SpUtils.putString("current_national_station" , station);
    }

    public void setCountry(String country)
    {
        SpUtils.putString("current_country" , country);
    }

    public String getNationalStationList()
    {
        return SpUtils.getString("national_station_list" , "");
    }

    public void setNationalStationList(String stationList)
    {
        SpUtils.putString("national_station_list" , stationList);
    }

    private static class SingletonHolder
    {
        private final static UserSessionImpl INSTANCE = new UserSessionImpl();
    }
}
