/*
 * Engine service that wraps one interstitial ad. initInterstitialAd stores the unit id and
 * frequency and posts setup to the UI thread, where the ad, a reusable request builder and the
 * listener are built and a first load starts. The show calls post runnables that either show a
 * loaded ad or reload one already shown; the counted variant shows once per show_frequency calls.
 * A runnable given to setOnceAfterAdRunnable is posted once, by the first listener callback that
 * finds it.
 */
package welritor.dev.googleservices;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import welritor.dev.engine.core.App;
import welritor.dev.engine.core.EngineService;

public class Interstitial implements EngineService {
    
    public static final String INTERSTITIAL_SERVICE_NAME = "interstitial";
    
    private InterstitialAd ad;
    private AdRequest.Builder request_builder;
    /**
     * show_count counts calls since the last counted show, and need_reload marks an ad already
     * shown, so the next show call loads a new one instead. Fields that are not volatile are
     * changed only in the posted runnables and listener callbacks.
     */
    private int show_count;
    private boolean need_reload;
    private volatile int show_frequency;
    private volatile String unit_id;
    private volatile Runnable after_show_runnable;
    private volatile boolean reloadAfterShow = false;
    private volatile boolean isGoodShowed = false;

    private final Runnable initInterstitialAd = new Runnable() {
        @Override
        public void run() {
            request_builder = new AdRequest.Builder()
                    .addTestDevice("95B1CC22F657242A7F1AF9E0154E3541")
                    .addTestDevice("7DE30F63F2E0CE12549FEC4CA617BF28")
                    .addTestDevice("1BF21318E0F73DAFC0D656EA68ADE2FF")
                    .addTestDevice("D96EEBC3D99FCAEBFA54788063830138")
                    .addTestDevice("2A27236D14C1F7B47F449E73037A4E42")
                    .addTestDevice("58B7AA8FBFED80B3BF3306CAC09D0459")
                    .addTestDevice("E6E9EBB6D3FB85B78299ADC34C1F2935")
                    .addTestDevice("B683D6580CD562586A9DF0E139C2AC05")
                    .addTestDevice("C36B86F0E5AEBCE33E94357D7B8C93B6")
                    .addTestDevice("05C696C7E214DFE86422E3066D4211B6")
                    .addTestDevice("24C00A9538ECD4049559426F153D8CD8")
                    .addTestDevice("2AAD0BDA2E2329EAF703CE9BF7F6A752")
                    .addTestDevice("50B83CAC832ED83A500126D456C1C254")
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    ;
            
            ad = new InterstitialAd(App.getInstance().getEngine().getContext());
            ad.setAdUnitId(unit_id);            
            ad.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // With a pending runnable, a finished load shows the ad at once and posts the
                    // runnable right after the show call, not after the ad closes.
                    if(after_show_runnable != null) {
                        need_reload = true;
                        ad.show();                        
                        App.getInstance().getEngine().runOnUIThread(after_show_runnable);
                        after_show_runnable = null;
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    need_reload = true;
                    // Setting the counter to the threshold means that once a later load succeeds,
                    // the next counted call can show it without waiting a full cycle.
                    show_count = show_frequency;
                    if(after_show_runnable != null) {
                        App.getInstance().getEngine().runOnUIThread(after_show_runnable);
                        after_show_runnable = null;
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();                    
                    if(reloadAfterShow) reloadAd();                    
                    if(after_show_runnable != null) {
                        App.getInstance().getEngine().runOnUIThread(after_show_runnable);
                        after_show_runnable = null;
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if(reloadAfterShow) reloadAd();
                    if(after_show_runnable != null) {
                        App.getInstance().getEngine().runOnUIThread(after_show_runnable);
                        after_show_runnable = null;
                    }
                }                
                
            });
            // Starting at the threshold lets the first counted call show at once if the ad has
            // loaded, since show_count then becomes frequency + 1.
            show_count = show_frequency;
            reloadAd();
        }
    };

    private final Runnable startInterstitialAd = new Runnable() {
        @Override
        public void run() {            
            // Worked with frequency 3: after a show the counter is 0. The next call brings it to 1
            // and reloads, because need_reload is set. Calls two and three bring it to 2 and then
            // 3, and the third call shows if the ad is loaded. A call that reloads still counts.
            show_count++;
            if (need_reload) reloadAd();
            else if (show_count >= show_frequency && ad.isLoaded()) {
                show_count = 0;
                need_reload = true;
                isGoodShowed = true;
                ad.show();
            }
        }
    };

    private final Runnable startInterstitialAdForce = new Runnable() {
        @Override
        public void run() {
            if (need_reload) reloadAd();
            else if (ad.isLoaded()) {
                need_reload = true;
                isGoodShowed = true;
                ad.show();
            }
        }
    };    
    
    private static Interstitial getInstance() {
        // Reuses the instance registered under INTERSTITIAL_SERVICE_NAME, or creates and registers
        // one on first use; a different type registered under that name makes the cast throw.
        Interstitial ad = (Interstitial) App.getInstance().getEngine().getService(INTERSTITIAL_SERVICE_NAME);
        if (ad == null) {
            ad = new Interstitial();
            App.getInstance().getEngine().addService(INTERSTITIAL_SERVICE_NAME, ad);
        }
        return ad;
    }
    
    public static void initInterstitialAd(String unitId, int frequency) {
        if(frequency<1) throw new IllegalArgumentException("Invalid frequency = " + frequency);
        if(unitId == null) throw new NullPointerException("unitId == null");
        
        Interstitial ad = Interstitial.getInstance();
        ad.unit_id = unitId;
        ad.show_frequency = frequency;
        // The show calls need this setup to have run first, since ad and request_builder stay null
        // until then.
        App.getInstance().getEngine().runOnUIThread(ad.initInterstitialAd);        
    }
    
    public static void showInterstitialAdCount(boolean reloadAfterShow) {
        Interstitial ad = Interstitial.getInstance();
        ad.reloadAfterShow = reloadAfterShow;
        App.getInstance().getEngine().runOnUIThread(ad.startInterstitialAd);
    }
    
    public static void showInterstitialAdForce(boolean reloadAfterShow) {
        Interstitial ad = Interstitial.getInstance();
        ad.reloadAfterShow = reloadAfterShow;
        App.getInstance().getEngine().runOnUIThread(ad.startInterstitialAdForce);
    }    
    
    public static void setOnceAfterAdRunnable(Runnable after_show_runnable){
        getInstance().after_show_runnable = after_show_runnable;
    }

    /**
     * need_reload is cleared as the load starts, so a show call made while loading checks isLoaded
     * instead of starting another load.
     */
    private void reloadAd() {
        need_reload = false;
        isGoodShowed = false;
        AdRequest adRequest = request_builder.build();
        ad.loadAd(adRequest);
    }
    
}
