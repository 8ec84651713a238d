package app.ads.click;

import android.os.Build;

import com.google.android.gms.internal.ads.zzawk;
import com.google.android.gms.internal.ads.zzaxx;
import com.google.android.gms.internal.ads.zzaym;
import com.google.android.gms.internal.ads.zzbdl;
import com.google.android.gms.internal.ads.zzbna;
import com.google.android.gms.internal.ads.zzbol;
import com.google.android.gms.internal.ads.zzbpn;
import com.google.android.gms.internal.ads.zzbwi;
import com.google.android.gms.internal.ads.zzbzs;
import com.google.android.gms.internal.ads.zzcaw;
import com.google.android.gms.internal.ads.zzccg;
import com.google.android.gms.internal.ads.zzccn;
import com.google.android.gms.internal.ads.zzcfa;
import com.google.android.gms.internal.ads.zzchh;
import com.google.android.gms.internal.ads.zzefn;

import util.EventHub;
import util.HostApi;
import util.NetworkClient;
import util.StorageFacade;
import util.StorageFacadeApi24;
import util.StorageFacadeApi26;
import util.StorageFacadeApi28;
import util.StorageFacadeApi30;
import util.UiAssets;

/**
 * INSTANCE is created at class initialization and shared. All fields are final and set once in the
 * constructor.
 */
public final class AppComponents {
    public static final AppComponents INSTANCE = new AppComponents();
    public final factory.KeyedFactory clock;
    public final zzaxx configReader;
    public final collect.DataCollector dataCollector;
    public final EventHub eventBus;
    public final HostApi hostApi;
    public final zzawk identityProvider;
    public final imaging.ImageLoader imageLoader;
    public final provider.KeyedProvider locationProvider;
    public final zzbdl measurementClient;
    public final NetworkClient networkClient;
    public final zzefn payloadEncoder;
    public final zzbol permissionController;
    public final zzccg photoCapture;
    public final zzccn powerManager;
    public final storage.PreferenceStorage preferenceStorage;
    public final zzbpn queue;
    public final factory.KeyedFactory requestFactory;
    public final upload.ReportUploader reportUploader;
    public final zzcfa reportWriter;
    public final zzchh secretCipher;
    public final zzcaw secureConfig;
    public final provider.KeyedProvider sensorAccess;
    public final androidx.recyclerview.widget.c_2 serviceRunner;
    public final StorageFacade storageFacade;
    public final UiAssets uiAssets;
    public final zzbzs vibrationDispatcher;
    public final zzbwi wakeController;

    public AppComponents() {
        super();
        // Keys 28 and 29 are crossed between the pairs. locationProvider uses provider key 28 and
        // sensorAccess uses 29. requestFactory uses factory key 29 and clock uses 28. Keep each
        // pairing when reordering.
        provider.KeyedProvider keyedProvider = new provider.KeyedProvider(28);
        factory.KeyedFactory keyedFactory = new factory.KeyedFactory(29);
        NetworkClient client = new NetworkClient();
        zzchh cipher = new zzchh();
        // For example, SDK 29 selects StorageFacadeApi28, SDK 25 selects StorageFacadeApi24, and
        // SDK 23 selects the base StorageFacade.
        int sdkVersion = Build.VERSION.SDK_INT;
        // Picks the implementation matching the running API level.
        this.storageFacade = sdkVersion >= 30 ? new StorageFacadeApi30() : (sdkVersion < 28 ? (sdkVersion < 26 ? (sdkVersion < 24 ? new StorageFacade() : new StorageFacadeApi24()) : new StorageFacadeApi26()) : new StorageFacadeApi28());
        this.identityProvider = new zzawk();
        this.secureConfig = new zzcaw();
        this.eventBus = new EventHub();
        this.configReader = new zzaxx();
        // This is the shared ImageLoader instance, not a new one.
        this.imageLoader = imaging.ImageLoader.INSTANCE;
        this.serviceRunner = new androidx.recyclerview.widget.c_2(2);
        this.measurementClient = new zzbdl();
        this.hostApi = new HostApi();
        this.wakeController = new zzbwi();
        // No reference is kept; only the constructor's effects remain. Removing this line drops
        // them.
        new zzbna();
        this.photoCapture = new zzccg();
        this.permissionController = new zzbol();
        this.preferenceStorage = new storage.PreferenceStorage();
        this.dataCollector = new collect.DataCollector();
        this.clock = new factory.KeyedFactory(28);
        this.sensorAccess = new provider.KeyedProvider(29);
        this.queue = new zzbpn();
        this.reportUploader = new upload.ReportUploader(11);
        this.payloadEncoder = new zzefn();
        // No reference is kept; only the constructor's effects remain.
        new zzaym();
        this.vibrationDispatcher = new zzbzs();
        this.uiAssets = new UiAssets();
        this.reportWriter = new zzcfa();
        this.powerManager = new zzccn();
        this.locationProvider = keyedProvider;
        this.requestFactory = keyedFactory;
        this.networkClient = client;
        this.secretCipher = cipher;
    }
}
