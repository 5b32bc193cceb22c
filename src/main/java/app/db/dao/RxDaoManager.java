/*
 * Wraps greenDAO operations in Flowables so database work runs when subscribed, mostly on the
 * RxJava io scheduler. Each public operation packs its work into a Callable. runAsync turns that
 * into a deferred Flowable through fromCallable and then subscribeOn(io); exists skips the
 * scheduler step and uses fromCallable directly. Inside the callables, the static helpers fetch a
 * DAO or query builder from a fresh session of the shared DAO master, held by a lazily created
 * singleton. A found row becomes one onNext, a null result becomes an empty completion, and a
 * thrown exception becomes onError.
 */
package app.db.dao;

import com.fenvatec.library.BaseApplication;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * @describe rx数据库操作的管理类
 */
public final class RxDaoManager {


    /**
     * Built on the first getInstance call, using the application's DAO master at that moment.
     */
    public static final class InstanceHolder {
        public static final RxDaoManager INSTANCE = new RxDaoManager(BaseApplication.getInstance().getComponent());
    }

    public RxDaoManager(AbstractDaoMaster session) {
        this.session = session;
    }

    public static RxDaoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public AbstractDaoMaster session;

    public final <T, K> AbstractDao<T, K> getDaoOfClass(Class<?> clazz) {
        Objects.requireNonNull(clazz, "clazz can not null");
        // Unchecked cast: T and K are whatever the caller infers, so a mismatch with the DAO's
        // real types is not caught here and can fail later with ClassCastException.
        return (AbstractDao<T, K>) this.session.newSession().getDao(clazz);
    }

    public final <T> QueryBuilder<T> getQueryBuilder(Class<T> clazz) {
        Objects.requireNonNull(clazz, "clazz can not null");
        // Each builder comes from a new session, so two calls never share a builder.
        return this.session.newSession().queryBuilder(clazz);
    }

    public final <T, K> AbstractDao<T, K> getDaoForEntity(T entity) throws Exception {
        Objects.requireNonNull(entity, "entity can not null");
        return getDaoOfClass(entity.getClass());
    }

    public <T> Flowable<T> save2(final T entity) throws Exception {
        return runAsync(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // The entity reference is captured and saved only when subscribed, so changes made
                // to it before subscription are what get written. save inserts or updates
                // depending on the entity's key.
                getEntityDao(RxDaoManager.this, entity).save(entity);
                return entity;
            }
        });
    }

    public <T> Flowable<T> findUnique(final Class<T> clazz, final WhereCondition property,
                                      final WhereCondition... properties) throws Exception {
        return runAsync(new Callable<T>() {
            @Override
            public T call() throws Exception {
                QueryBuilder<T> queryBuilder = getQueryBuilderFor(RxDaoManager.this, clazz);
                queryBuilder.where(property, properties);
                // Conditions are ANDed. With no match, unique() returns null, so the Flowable
                // completes with no item.
                return queryBuilder.unique();
            }
        });
    }

    public <T> Flowable<List<T>> findListWhere(final Class<T> clazz, final WhereCondition property,
                                               final WhereCondition... properties) throws Exception {
        return runAsync(new Callable<List<T>>() {
            @Override
            public List<T> call() throws Exception {
                QueryBuilder<T> queryBuilder = getQueryBuilderFor(RxDaoManager.this, clazz);
                queryBuilder.where(property, properties);
                return queryBuilder.list();
            }
        });
    }

    public <T> Flowable<List<T>> findAll(final Class<T> clazz) throws Exception {
        return runAsync(new Callable<List<T>>() {
            @Override
            public List<T> call() throws Exception {
                QueryBuilder<T> queryBuilder = getQueryBuilderFor(RxDaoManager.this, clazz);
                return queryBuilder.list();
            }
        });
    }

    /**
     * 删除满足条件的数据，完成后发出 true
     */
    public <T> Flowable<Boolean> exists(final Class<T> clazz, final WhereCondition property,
                                        final WhereCondition... properties) {
        // Uses fromCallable without subscribeOnIo, so the delete runs on whatever thread
        // subscribes. true is emitted only after the SQL DELETE finishes.
        return fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                QueryBuilder<T> queryBuilder = getQueryBuilderFor(RxDaoManager.this, clazz);
                queryBuilder.where(property, properties);
                queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                return true;
            }
        });
    }

    public <T> Flowable<List<T>> findFiltered(final Class<T> clazz, final Property k,
                                              final WhereCondition condition) throws Exception {
        return runAsync(new Callable<List<T>>() {
            @Override
            public List<T> call() throws Exception {
                QueryBuilder<T> queryBuilder = getQueryBuilderFor(RxDaoManager.this, clazz);
                // Sorts by k descending; for example, k values 1, 7 and 3 come back as 7, 3, 1.
                // Only the single condition is applied.
                queryBuilder.orderDesc(k);
                queryBuilder.where(condition);
                return queryBuilder.build().list();
            }
        });
    }

    public <T> Flowable<Void> deleteAll3(final Class<T> clazz) throws Exception {
        return runAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                getDao3(RxDaoManager.this, clazz).deleteAll();
                // Returning null makes fromCallable complete empty, so subscribers get onComplete
                // but no onNext.
                return null;
            }
        });
    }

    public <R> Flowable<R> subscribeOnIo(Flowable<R> single) {
        // subscribeOn only moves where the deferred callable runs. With no observeOn, results and
        // errors also arrive on an io thread, so UI callers must switch threads themselves.
        return single.subscribeOn(Schedulers.io());
    }

    public <R> Flowable<R> runAsync(Callable<R> callable) {
        return subscribeOnIo(fromCallable(callable));
    }

    /**
     * Deferred: nothing touches the database until subscription, and every new subscription runs
     * the callable again. A checked exception from the callable becomes onError instead of being
     * thrown to the caller; a null result (no row found, or a Void callable) completes empty.
     */
    public static <T> Flowable<T> fromCallable(final Callable<T> callable) {
        return Flowable.defer(new Callable<Publisher<T>>() {
            @Override
            public Publisher<T> call() {
                T result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    return Flowable.<T>error(e);
                }
                return result == null ? Flowable.<T>empty() : Flowable.just(result);
            }
        });
    }

    /**
     * Static helpers take the manager explicitly; the anonymous callables pass RxDaoManager.this.
     */
    public static <T, K> AbstractDao<T, K> getEntityDao(RxDaoManager daoManager, T entity) throws Exception {
        return daoManager.getDaoForEntity(entity);
    }

    public static <T, K> AbstractDao<T, K> getDao3(RxDaoManager daoManager, Class<T> clazz) {
        return daoManager.getDaoOfClass(clazz);
    }

    public static <T> QueryBuilder<T> getQueryBuilderFor(RxDaoManager daoManager, Class<T> clazz) {
        return daoManager.getQueryBuilder(clazz);
    }

}
