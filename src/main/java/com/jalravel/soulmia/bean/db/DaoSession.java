/*
 * Holds one DAO per entity for a single greenDAO session. For each DAO, the constructor copies the
 * shared DaoConfig from DaoMaster and gives the copy its own identity scope of the requested type.
 * It then builds the DAO on that copy and registers it under its entity class, which lets the base
 * session's generic insert, load and delete calls find the right DAO. All state is fixed at
 * construction, and the getters always return the same DAO instances for the whole life of the
 * session.
 */
package com.jalravel.soulmia.bean.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies; each holds this session's entity cache, so cached entities are never
     * shared with another session.
     */
    private final DaoConfig cartGoodsBeanDaoConfig;
    private final DaoConfig countryBeanDaoConfig;
    private final DaoConfig exchangeBeanDaoConfig;
    private final DaoConfig lookedProductBeanDaoConfig;
    private final DaoConfig provinceBeanDaoConfig;
    private final DaoConfig pushBeanDaoConfig;
    private final DaoConfig recentViewsBeanDaoConfig;
    private final DaoConfig searchHistoryBeanDaoConfig;

    private final CartGoodsBeanDao cartGoodsBeanDao;
    private final CountryBeanDao countryBeanDao;
    private final ExchangeBeanDao exchangeBeanDao;
    private final LookedProductBeanDao lookedProductBeanDao;
    private final ProvinceBeanDao provinceBeanDao;
    private final PushBeanDao pushBeanDao;
    private final RecentViewsBeanDao recentViewsBeanDao;
    private final SearchHistoryBeanDao searchHistoryBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the master's config unchanged and makes the identity scope set on the next
        // line belong to this session alone.
        cartGoodsBeanDaoConfig = daoConfigMap.get(CartGoodsBeanDao.class).clone();
        cartGoodsBeanDaoConfig.initIdentityScope(type);

        countryBeanDaoConfig = daoConfigMap.get(CountryBeanDao.class).clone();
        countryBeanDaoConfig.initIdentityScope(type);

        exchangeBeanDaoConfig = daoConfigMap.get(ExchangeBeanDao.class).clone();
        exchangeBeanDaoConfig.initIdentityScope(type);

        lookedProductBeanDaoConfig = daoConfigMap.get(LookedProductBeanDao.class).clone();
        lookedProductBeanDaoConfig.initIdentityScope(type);

        provinceBeanDaoConfig = daoConfigMap.get(ProvinceBeanDao.class).clone();
        provinceBeanDaoConfig.initIdentityScope(type);

        pushBeanDaoConfig = daoConfigMap.get(PushBeanDao.class).clone();
        pushBeanDaoConfig.initIdentityScope(type);

        recentViewsBeanDaoConfig = daoConfigMap.get(RecentViewsBeanDao.class).clone();
        recentViewsBeanDaoConfig.initIdentityScope(type);

        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        // Every config must be initialised before this point, because each DAO is built on its
        // config's identity scope. Passing this lets each DAO attach the entities it loads to this
        // session.
        cartGoodsBeanDao = new CartGoodsBeanDao(cartGoodsBeanDaoConfig, this);
        countryBeanDao = new CountryBeanDao(countryBeanDaoConfig, this);
        exchangeBeanDao = new ExchangeBeanDao(exchangeBeanDaoConfig, this);
        lookedProductBeanDao = new LookedProductBeanDao(lookedProductBeanDaoConfig, this);
        provinceBeanDao = new ProvinceBeanDao(provinceBeanDaoConfig, this);
        pushBeanDao = new PushBeanDao(pushBeanDaoConfig, this);
        recentViewsBeanDao = new RecentViewsBeanDao(recentViewsBeanDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);

        // Keyed by entity class, so a generic call such as insert(entity) on the session finds the
        // DAO from the object's class.
        registerDao(CartGoodsBean.class, cartGoodsBeanDao);
        registerDao(CountryBean.class, countryBeanDao);
        registerDao(ExchangeBean.class, exchangeBeanDao);
        registerDao(LookedProductBean.class, lookedProductBeanDao);
        registerDao(ProvinceBean.class, provinceBeanDao);
        registerDao(PushBean.class, pushBeanDao);
        registerDao(RecentViewsBean.class, recentViewsBeanDao);
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
    }

    public CartGoodsBeanDao getCartGoodsBeanDao() {
        return cartGoodsBeanDao;
    }

    public CountryBeanDao getCountryBeanDao() {
        return countryBeanDao;
    }

    public ExchangeBeanDao getExchangeBeanDao() {
        return exchangeBeanDao;
    }

    public LookedProductBeanDao getLookedProductBeanDao() {
        return lookedProductBeanDao;
    }

    /**
     * CountryBean.getProvinces goes through this getter to run its relation query.
     */
    public ProvinceBeanDao getProvinceBeanDao() {
        return provinceBeanDao;
    }

    public PushBeanDao getPushBeanDao() {
        return pushBeanDao;
    }

    public RecentViewsBeanDao getRecentViewsBeanDao() {
        return recentViewsBeanDao;
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

}
