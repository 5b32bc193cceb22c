/*
 * An application-level @Singleton component that injects MyApplication and exposes the database
 * proxy, an EmptyResult and the user session.
 */
package app.di;

import app.data.http.EmptyResult;
import app.data.store.DatabaseProxy;
import app.data.store.UserSession;

import com.jalravel.soulmia.MyApplication;

import javax.inject.Singleton;

@Singleton
public interface AppComponent
{

    void injectApp(MyApplication myApplication);

    DatabaseProxy getDatabaseProxy();

    EmptyResult getEmptyResult();

    UserSession getUserSession();
}
