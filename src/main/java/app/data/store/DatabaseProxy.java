/*
 * Presents the reactive and blocking DAO interfaces as one object: every method returning a
 * Flowable forwards to the RxDao singleton, and every other method forwards to the SyncDao
 * singleton, with arguments and exceptions passed through unchanged. One shared instance comes
 * from getInstance, while the public constructor can still build more that wrap the same two DAOs.
 */
package app.data.store;

import androidx.annotation.NonNull;

import app.db.dao.RxDao;
import app.db.dao.RxDaoImpl;
import app.db.dao.SyncDao;
import app.db.dao.SyncDaoImpl;

import io.reactivex.Flowable;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 修饰数据库的两个 dao 接口.
 **/
public final class DatabaseProxy implements RxDao , SyncDao
{
    /**
     * Blocking side: saves, deletes, counts and queries that return their values directly.
     */
    private final SyncDao syncDao;
    /**
     * Reactive side: calls that return a Flowable for the caller to subscribe to.
     */
    private final RxDao rxDao;


    public DatabaseProxy()
    {
        syncDao = SyncDaoImpl.getInstance();
        rxDao = RxDaoImpl.getInstance();

    }

    /**
     * Holder idiom: the instance is built on the first call, and class initialization makes that
     * creation happen once even across threads.
     */
    public static DatabaseProxy getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public <T> Flowable<Void> deleteAll4(Class<T> entityClass) throws Exception
    {
        return rxDao.deleteAll4(entityClass);
    }

    @Override
    public <T> void deleteEntities(Iterable<T> iterable) throws Exception
    {
        syncDao.deleteEntities(iterable);
    }

    @Override
    public <T> Flowable<List<T>> findFiltered(Class<T> entityClass , Property property , WhereCondition cond)
    throws Exception
    {
        return rxDao.findFiltered(entityClass , property , cond);
    }

    /**
     * Blocking counterpart of findUnique2, which goes through rxDao and wraps the result in a
     * Flowable; the same split pairs save with save3, deleteAll with deleteAll4, and findList with
     * findListWhere.
     */
    @Override
    public <T> T findUnique(Class<T> entityClass , WhereCondition where , WhereCondition... otherWheres)
    throws Exception
    {
        return syncDao.findUnique(entityClass , where , otherWheres);
    }

    @Override
    public <T> Flowable<Boolean> exists(Class<T> entityClass , WhereCondition where , WhereCondition... otherWheres)
    throws Exception
    {
        return rxDao.exists(entityClass , where , otherWheres);
    }

    /**
     * saveList and deleteEntities hand the whole collection to syncDao in one call; the proxy does
     * no batching of its own.
     */
    @Override
    public <T> void saveList(@NonNull List<T> entities) throws Exception
    {
        syncDao.saveList(entities);
    }

    @Override
    public <T> List<T> findList(Class<T> entityClass , WhereCondition where , WhereCondition... otherWheres)
    throws Exception
    {
        return syncDao.findList(entityClass , where , otherWheres);
    }

    @Override
    public <T> long count(@NonNull Class<T> entityClass) throws Exception
    {
        return syncDao.count(entityClass);
    }

    @Override
    public <T> Flowable<List<T>> findAll(Class<T> entityClass) throws Exception
    {
        return rxDao.findAll(entityClass);
    }

    @Override
    public <T> Flowable<List<T>> findListWhere(Class<T> entityClass , WhereCondition where , WhereCondition... otherWheres)
    throws Exception
    {
        return rxDao.findListWhere(entityClass , where , otherWheres);
    }

    @Override
    public <T> void deleteWhere(Class<T> entityClass , WhereCondition where , WhereCondition... otherWheres)
    throws Exception
    {
        syncDao.deleteWhere(entityClass , where , otherWheres);
    }

    @Override
    public <T> Flowable<T> save3(T entity) throws Exception
    {
        return rxDao.save3(entity);
    }

    @Override
    public <T> T findMin(Class<T> entityClass , Property property) throws Exception
    {
        return syncDao.findMin(entityClass , property);
    }

    @Override
    public <T> void deleteAll(@NonNull Class<T> entityClass) throws Exception
    {
        syncDao.deleteAll(entityClass);
    }

    @Override
    public <T> Flowable<T> findUnique2(Class<T> entityClass , WhereCondition where ,
                                       WhereCondition... otherWheres) throws Exception
    {
        return rxDao.findUnique2(entityClass , where , otherWheres);
    }

    @Override
    public <T> void delete(@NonNull T entity) throws Exception
    {
        syncDao.delete(entity);
    }

    @Override
    public <T> long save(@NonNull T entity) throws Exception
    {
        return syncDao.save(entity);
    }

    private static class SingletonHolder
    {
        private final static DatabaseProxy INSTANCE = new DatabaseProxy();
    }

}
