package feature;

import javax.inject.Inject;

import settings.SettingsHolder;

/**
 * Holds the backend API the app component injects as its feature service.
 */
public class FeatureHandler {
    /**
     * The provider is unscoped, so each FeatureHandler gets a new instance.
     */
    @Inject
    SettingsHolder featureService;
}
