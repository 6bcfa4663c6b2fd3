/*
 * Holds one DAO for each of the sixteen entity classes for a single session. The constructor
 * clones each config from DaoMaster's shared map and gives the clone an identity scope of the
 * requested type, leaving the shared configs untouched. It then builds each DAO with its config
 * and this session, and registers it under its entity class for AbstractDaoSession's generic
 * methods. clear empties every scope, and the getters return the same DAO instances for the whole
 * session.
 */
package com.brirelin.mobile.ecobam.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields so clear can reach each DAO's identity scope.
     */
    private final DaoConfig chauffeurDaoConfig;
    private final DaoConfig interventionBacDaoConfig;
    private final DaoConfig bacDaoConfig;
    private final DaoConfig bacDepotDaoConfig;
    private final DaoConfig infoInterventionDaoConfig;
    private final DaoConfig paramEcobamDaoConfig;
    private final DaoConfig operationBacDaoConfig;
    private final DaoConfig motifPauseDaoConfig;
    private final DaoConfig logEcoMobileDaoConfig;
    private final DaoConfig heureDaoConfig;
    private final DaoConfig logHeureDaoConfig;
    private final DaoConfig prestationNonPlanifieDaoConfig;
    private final DaoConfig typeContenantDaoConfig;
    private final DaoConfig valueBacDepotDaoConfig;
    private final DaoConfig nCDaoConfig;
    private final DaoConfig typeEtatBenneDaoConfig;

    private final ChauffeurDao chauffeurDao;
    private final InterventionBacDao interventionBacDao;
    private final BacDao bacDao;
    private final BacDepotDao bacDepotDao;
    private final InfoInterventionDao infoInterventionDao;
    private final ParamEcobamDao paramEcobamDao;
    private final OperationBacDao operationBacDao;
    private final MotifPauseDao motifPauseDao;
    private final LogEcoMobileDao logEcoMobileDao;
    private final HeureDao heureDao;
    private final LogHeureDao logHeureDao;
    private final PrestationNonPlanifieDao prestationNonPlanifieDao;
    private final TypeContenantDao typeContenantDao;
    private final ValueBacDepotDao valueBacDepotDao;
    private final NCDao nCDao;
    private final TypeEtatBenneDao typeEtatBenneDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The database must be the one the config map was built for, since each DAO runs
        // statements through its config.
        super(db);

        // get returns null for a DAO class DaoMaster did not register, and clone then throws.
        // Cloning keeps this session's scope out of the shared map.
        chauffeurDaoConfig = daoConfigMap.get(ChauffeurDao.class).clone();
        // A Session type creates a fresh cache for this clone; with None there is no caching.
        chauffeurDaoConfig.initIdentityScope(type);

        interventionBacDaoConfig = daoConfigMap.get(InterventionBacDao.class).clone();
        interventionBacDaoConfig.initIdentityScope(type);

        bacDaoConfig = daoConfigMap.get(BacDao.class).clone();
        bacDaoConfig.initIdentityScope(type);

        bacDepotDaoConfig = daoConfigMap.get(BacDepotDao.class).clone();
        bacDepotDaoConfig.initIdentityScope(type);

        infoInterventionDaoConfig = daoConfigMap.get(InfoInterventionDao.class).clone();
        infoInterventionDaoConfig.initIdentityScope(type);

        paramEcobamDaoConfig = daoConfigMap.get(ParamEcobamDao.class).clone();
        paramEcobamDaoConfig.initIdentityScope(type);

        operationBacDaoConfig = daoConfigMap.get(OperationBacDao.class).clone();
        operationBacDaoConfig.initIdentityScope(type);

        motifPauseDaoConfig = daoConfigMap.get(MotifPauseDao.class).clone();
        motifPauseDaoConfig.initIdentityScope(type);

        logEcoMobileDaoConfig = daoConfigMap.get(LogEcoMobileDao.class).clone();
        logEcoMobileDaoConfig.initIdentityScope(type);

        heureDaoConfig = daoConfigMap.get(HeureDao.class).clone();
        heureDaoConfig.initIdentityScope(type);

        logHeureDaoConfig = daoConfigMap.get(LogHeureDao.class).clone();
        logHeureDaoConfig.initIdentityScope(type);

        prestationNonPlanifieDaoConfig = daoConfigMap.get(PrestationNonPlanifieDao.class).clone();
        prestationNonPlanifieDaoConfig.initIdentityScope(type);

        typeContenantDaoConfig = daoConfigMap.get(TypeContenantDao.class).clone();
        typeContenantDaoConfig.initIdentityScope(type);

        valueBacDepotDaoConfig = daoConfigMap.get(ValueBacDepotDao.class).clone();
        valueBacDepotDaoConfig.initIdentityScope(type);

        nCDaoConfig = daoConfigMap.get(NCDao.class).clone();
        nCDaoConfig.initIdentityScope(type);

        typeEtatBenneDaoConfig = daoConfigMap.get(TypeEtatBenneDao.class).clone();
        typeEtatBenneDaoConfig.initIdentityScope(type);

        // Built only after all configs exist, since each DAO takes its config and this session.
        chauffeurDao = new ChauffeurDao(chauffeurDaoConfig, this);
        interventionBacDao = new InterventionBacDao(interventionBacDaoConfig, this);
        bacDao = new BacDao(bacDaoConfig, this);
        bacDepotDao = new BacDepotDao(bacDepotDaoConfig, this);
        infoInterventionDao = new InfoInterventionDao(infoInterventionDaoConfig, this);
        paramEcobamDao = new ParamEcobamDao(paramEcobamDaoConfig, this);
        operationBacDao = new OperationBacDao(operationBacDaoConfig, this);
        motifPauseDao = new MotifPauseDao(motifPauseDaoConfig, this);
        logEcoMobileDao = new LogEcoMobileDao(logEcoMobileDaoConfig, this);
        heureDao = new HeureDao(heureDaoConfig, this);
        logHeureDao = new LogHeureDao(logHeureDaoConfig, this);
        prestationNonPlanifieDao = new PrestationNonPlanifieDao(prestationNonPlanifieDaoConfig, this);
        typeContenantDao = new TypeContenantDao(typeContenantDaoConfig, this);
        valueBacDepotDao = new ValueBacDepotDao(valueBacDepotDaoConfig, this);
        nCDao = new NCDao(nCDaoConfig, this);
        typeEtatBenneDao = new TypeEtatBenneDao(typeEtatBenneDaoConfig, this);

        // Keys the DAO by entity class, so the base session's generic insert, update, delete and
        // load methods find the right DAO for an object.
        registerDao(Chauffeur.class, chauffeurDao);
        registerDao(InterventionBac.class, interventionBacDao);
        registerDao(Bac.class, bacDao);
        registerDao(BacDepot.class, bacDepotDao);
        registerDao(InfoIntervention.class, infoInterventionDao);
        registerDao(ParamEcobam.class, paramEcobamDao);
        registerDao(OperationBac.class, operationBacDao);
        registerDao(MotifPause.class, motifPauseDao);
        registerDao(LogEcoMobile.class, logEcoMobileDao);
        registerDao(Heure.class, heureDao);
        registerDao(LogHeure.class, logHeureDao);
        registerDao(PrestationNonPlanifie.class, prestationNonPlanifieDao);
        registerDao(TypeContenant.class, typeContenantDao);
        registerDao(ValueBacDepot.class, valueBacDepotDao);
        registerDao(NC.class, nCDao);
        registerDao(TypeEtatBenne.class, typeEtatBenneDao);
    }
    
    /**
     * Drops every cached entity. Later loads read fresh rows and create new objects, while objects
     * handed out earlier stay usable but are no longer the cached instances.
     */
    public void clear() {
        chauffeurDaoConfig.clearIdentityScope();
        interventionBacDaoConfig.clearIdentityScope();
        bacDaoConfig.clearIdentityScope();
        bacDepotDaoConfig.clearIdentityScope();
        infoInterventionDaoConfig.clearIdentityScope();
        paramEcobamDaoConfig.clearIdentityScope();
        operationBacDaoConfig.clearIdentityScope();
        motifPauseDaoConfig.clearIdentityScope();
        logEcoMobileDaoConfig.clearIdentityScope();
        heureDaoConfig.clearIdentityScope();
        logHeureDaoConfig.clearIdentityScope();
        prestationNonPlanifieDaoConfig.clearIdentityScope();
        typeContenantDaoConfig.clearIdentityScope();
        valueBacDepotDaoConfig.clearIdentityScope();
        nCDaoConfig.clearIdentityScope();
        typeEtatBenneDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance created in the constructor, the same one on every call.
     */
    public ChauffeurDao getChauffeurDao() {
        return chauffeurDao;
    }

    public InterventionBacDao getInterventionBacDao() {
        return interventionBacDao;
    }

    public BacDao getBacDao() {
        return bacDao;
    }

    public BacDepotDao getBacDepotDao() {
        return bacDepotDao;
    }

    public InfoInterventionDao getInfoInterventionDao() {
        return infoInterventionDao;
    }

    public ParamEcobamDao getParamEcobamDao() {
        return paramEcobamDao;
    }

    public OperationBacDao getOperationBacDao() {
        return operationBacDao;
    }

    public MotifPauseDao getMotifPauseDao() {
        return motifPauseDao;
    }

    public LogEcoMobileDao getLogEcoMobileDao() {
        return logEcoMobileDao;
    }

    /**
     * Like the other getters, returns the session-bound instance, whose cache is shared with the
     * base session's generic calls.
     */
    public HeureDao getHeureDao() {
        return heureDao;
    }

    public LogHeureDao getLogHeureDao() {
        return logHeureDao;
    }

    public PrestationNonPlanifieDao getPrestationNonPlanifieDao() {
        return prestationNonPlanifieDao;
    }

    public TypeContenantDao getTypeContenantDao() {
        return typeContenantDao;
    }

    public ValueBacDepotDao getValueBacDepotDao() {
        return valueBacDepotDao;
    }

    public NCDao getNCDao() {
        return nCDao;
    }

    /**
     * Last of the sixteen getters; each new DAO needs a field, a config clone, construction, a
     * registerDao call, a clear entry and a getter here.
     */
    public TypeEtatBenneDao getTypeEtatBenneDao() {
        return typeEtatBenneDao;
    }

}
