/*
 * Exposes the RxDao operations through one shared, stateless instance. Every call is forwarded to
 * the RxDaoManager singleton, and its Flowable is returned unchanged. Several methods map onto
 * differently named manager methods: save3 to save2, findUnique2 to findUnique, and deleteAll4 to
 * deleteAll3.
 */
package app.db.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import io.reactivex.Flowable;

import java.util.List;

/**
 * @describe 数据库操作的接口实现类
 */
public final class RxDaoImpl implements RxDao {

    public static RxDaoImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Creating this instance does not touch the database; RxDaoManager is built on the first
     * forwarded call.
     */
    public static final class InstanceHolder {
        public static final RxDaoImpl INSTANCE = new RxDaoImpl();
    }

    @Override
    public <T> Flowable<T> save3(T entity) throws Exception {
        return RxDaoManager.getInstance().save2(entity);
    }

    @Override
    public <T> Flowable<T> findUnique2(Class<T> clazz, WhereCondition property,
                                       WhereCondition... properties) throws Exception {
        return RxDaoManager.getInstance().findUnique(clazz, property, properties);
    }

    @Override
    public <T> Flowable<List<T>> findListWhere(Class<T> clazz, WhereCondition property,
                                               WhereCondition... properties) throws Exception {
        return RxDaoManager.getInstance().findListWhere(clazz, property, properties);
    }

    @Override
    public <T> Flowable<List<T>> findAll(Class<T> clazz) throws Exception {
        return RxDaoManager.getInstance().findAll(clazz);
    }

    @Override
    public <T> Flowable<Boolean> exists(Class<T> clazz, WhereCondition property,
                                        WhereCondition... properties) throws Exception {
        // Forwards to the manager's exists, which deletes the matching rows and emits true. It
        // runs on the subscribing thread rather than on the io scheduler.
        return RxDaoManager.getInstance().exists(clazz, property, properties);
    }

    @Override
    public <T> Flowable<List<T>> findFiltered(Class<T> clazz, Property k,
                                              WhereCondition condition) throws Exception {
        return RxDaoManager.getInstance().findFiltered(clazz, k, condition);
    }

    @Override
    public <T> Flowable<Void> deleteAll4(Class<T> clazz) throws Exception {
        // The returned Flowable completes without emitting an item, since the manager's callable
        // returns null.
        return RxDaoManager.getInstance().deleteAll3(clazz);
    }

}
