package io.dcloud.adnative.feature;

import com.leaf.fli.uni_ad.model.AdProviderType;

import io.dcloud.ad.CsjFeatureImpl;
import io.dcloud.ad.GdtFeatureImpl;
import io.dcloud.ad.KsFeature;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the features by provider key, in the order UniAdManager tries them, and runs the ad
 * layer's background tasks (config pulls, reports) one after another.
 */
public class FeatureManager {
    public static FeatureManager instance = new FeatureManager();

    public final Map<String, AbsFeature> featureMap = new LinkedHashMap<>();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public FeatureManager() {
        featureMap.put(AdProviderType.CSJ.getType(), new CsjFeatureImpl());
        featureMap.put(AdProviderType.GDT.getType(), new GdtFeatureImpl());
        featureMap.put(AdProviderType.KS.getType(), new KsFeature());
    }

    public void runTask(Runnable task) {
        executor.execute(task);
    }
}
