/*
 * Holds one process-wide set of manager objects and hands them out through static getters. The
 * static initializer builds the single instance once, when the class is first used, and publishes
 * it under the monitor; each getter reads it back under the same monitor and returns one final
 * field. Every manager is created eagerly in the constructor, so the first access to any getter
 * constructs all of them, and a constructor that throws fails class initialization for every
 * caller. Because the fields are final and set once, all callers share the same manager objects
 * for the life of the class.
 */
package app.core;

import android.os.Build;

@Keep2
public final class ServiceLocator {

    /**
     * Guards both the write of instance during class initialization and every read in getInstance.
     */
    private static final Object monitor = new Object();
    /**
     * Assigned exactly once, in the static block, and never cleared.
     */
    private static ServiceLocator instance;
    private final OverlayStarter queryManager;
    private final HiManager hiManager;
    private final OverlayLauncher aaManager;
    private final AdFactory gqManager;
    private final MainThread khManager;
    private final WebViewFactory msManager;
    private final KpManager kpManager;
    private final YeManager yeManager;
    private final ErrorContext joManager;
    private final YcManager ycManager;
    private final YaManager yaManager;
    private final FvManager fvManager;
    private final RemoteFetcher alManager;
    private final BbManager bbManager;
    private final LcManager lcManager;
    private final ContextAdCache ipManager;
    private final AoManager aoManager;
    private final ArManager arManager;
    private final AsManager asManager;
    private final LxManager lxManager;
    private final EtManager etManager;
    private final EdManager edManager;
    private final LxHelper lxHelper;
    private final AdRequestConverter fzManager;
    private final JnManager jnManager;
    private final AdDispatcher esManager;
    private final ImageCache lwManager;
    private final MeManager meManager;
    private final YrManager yrManager;
    private final JcManager jcManager;
    private final DiManager diManager;
    private final MgManager mgManager;

    static {
        // Construction happens outside the lock; only the assignment is synchronized.
        ServiceLocator sl = new ServiceLocator();
        synchronized (monitor) {
            instance = sl;
        }
    }

    /**
     * Protected rather than private, so subclasses can build further instances, but the getters
     * only ever return the one stored in instance.
     */
    protected ServiceLocator() {
        this.queryManager = new OverlayStarter();
        this.hiManager = new HiManager();
        this.aaManager = new OverlayLauncher();
        this.gqManager = new AdFactory();
        this.khManager = new MainThread();
        this.msManager = new WebViewFactory();
        // Picks the KpManager variant by platform level, taking the first threshold met from the
        // top: API 20 gets KpManagerApi19, API 16 gets KpManagerApi16, and anything below 16 gets
        // KpManagerBase.
        this.kpManager = (Build.VERSION.SDK_INT >= 21) ? new KpManagerApi21()
                : (Build.VERSION.SDK_INT >= 19) ? new KpManagerApi19()
                : (Build.VERSION.SDK_INT >= 18) ? new KpManagerApi18()
                : (Build.VERSION.SDK_INT >= 17) ? new KpManagerApi17()
                : (Build.VERSION.SDK_INT >= 16) ? new KpManagerApi16()
                : new KpManagerBase();
        this.yeManager = new YeManager();
        this.joManager = new ErrorContext();
        this.ycManager = new YcManager();
        this.yaManager = new YaManager();
        // The only manager obtained from a factory method rather than a constructor here, so its
        // concrete type is decided inside FvFactory.
        this.fvManager = FvFactory.create();
        this.alManager = new RemoteFetcher();
        this.bbManager = new BbManager();
        this.lcManager = new LcManager();
        this.ipManager = new ContextAdCache();
        this.aoManager = new AoManager();
        this.arManager = new ArManager();
        this.asManager = new AsManager();
        this.lxManager = new LxManager();
        this.etManager = new EtManager();
        this.edManager = new EdManager();
        this.lxHelper = new LxHelper();
        this.fzManager = new AdRequestConverter();
        this.jnManager = new JnManager();
        this.esManager = new AdDispatcher();
        this.lwManager = new ImageCache();
        this.meManager = new MeManager();
        this.yrManager = new YrManager();
        this.jcManager = new JcManager();
        this.diManager = new DiManager();
        this.mgManager = new MgManager();
    }

    /**
     * Each static getter returns the field of the shared instance with no lazy creation, so
     * repeated calls always return the same object.
     */
    public static YaManager getYaManager() {
        return getInstance().yaManager;
    }

    public static EtManager getEtManager() {
        return getInstance().etManager;
    }

    public static YeManager getYeManager() {
        return getInstance().yeManager;
    }

    public static JnManager getJnManager() {
        return getInstance().jnManager;
    }

    public static KpManager getKpManager() {
        return getInstance().kpManager;
    }

    public static EdManager getEdManager() {
        return getInstance().edManager;
    }

    public static AdDispatcher getEsManager() {
        return getInstance().esManager;
    }

    public static LxHelper getLxHelper() {
        return getInstance().lxHelper;
    }

    public static AdRequestConverter getFzManager() {
        return getInstance().fzManager;
    }

    public static DiManager getDiManager() {
        return getInstance().diManager;
    }

    public static HiManager getHiManager() {
        return getInstance().hiManager;
    }

    public static MgManager getMgManager() {
        return getInstance().mgManager;
    }

    public static MeManager getMeManager() {
        return getInstance().meManager;
    }

    public static WebViewFactory getMsManager() {
        return getInstance().msManager;
    }

    public static ImageCache getLwManager() {
        return getInstance().lwManager;
    }

    public static AdFactory getGqManager() {
        return getInstance().gqManager;
    }

    public static JcManager getJcManager() {
        return getInstance().jcManager;
    }

    public static LcManager getLcManager() {
        return getInstance().lcManager;
    }

    /**
     * Copies the reference under the monitor and returns it outside the lock; the getters need
     * nothing else from the lock.
     */
    private static ServiceLocator getInstance() {
        ServiceLocator sl;
        synchronized (monitor) {
            sl = instance;
        }
        return sl;
    }

    public static MainThread getKhManager() {
        return getInstance().khManager;
    }

    public static OverlayLauncher getAaManager() {
        return getInstance().aaManager;
    }

    public static ContextAdCache getIpManager() {
        return getInstance().ipManager;
    }

    public static FvManager getFvManager() {
        return getInstance().fvManager;
    }

    public static OverlayStarter getQueryManager() {
        return getInstance().queryManager;
    }

    public static BbManager getBbManager() {
        return getInstance().bbManager;
    }

    public static RemoteFetcher getAlManager() {
        return getInstance().alManager;
    }

    public static AsManager getAsManager() {
        return getInstance().asManager;
    }

    public static AoManager getAoManager() {
        return getInstance().aoManager;
    }

    public static ErrorContext getJoManager() {
        return getInstance().joManager;
    }

    public static ArManager getArManager() {
        return getInstance().arManager;
    }

    public static LxManager getLxManager() {
        return getInstance().lxManager;
    }

}
