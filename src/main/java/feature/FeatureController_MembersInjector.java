package feature;

import settings.SettingsHolder;

/**
 * Static setters that write FeatureHandler's injected fields directly.
 */
public final class FeatureController_MembersInjector {
  /**
   * Writes featureService directly, so the field must stay non-private.
   */
  public static void injectFeatureService(FeatureHandler instance, SettingsHolder value) {
    instance.featureService = value;
  }
}
