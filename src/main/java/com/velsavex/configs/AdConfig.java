/*
 * Carries one ad network's settings besides its platform id, name and path: position ids for each
 * ad format, default config texts, and banner flags with a refresh time.
 */
package com.velsavex.configs;

/**
 * An ad platform entry of Configs.json. Pos ids and *_configs hold JSON array text where
 * SdkManager.buildLocalConfig parses them.
 */
public class AdConfig extends PlatformConfig {
    /**
     * These names are also keys of SdkManager's flat config, where the tests read banner_pos_id,
     * video_pos_id and native_banner_pos_id back with their Configs.json values.
     */
    public String video_pos_id;
    public String unified_intersititial_video_pos_id;
    public String intersititia_pos_id;
    public String banner_pos_id;
    public String splash_pos_id;
    public String native_float_win_pos_id;
    public String full_screen_video_pos_id;
    public String native_intersititial_pos_id;
    public String native_banner_pos_id;
    public String default_banner_configs;
    public String default_insert_ad_configs;
    public String native_insert_ad_configs;
    public String new_native_intersititial_pos_id;
    public String new_native_banner_pos_id;
    public String intersititia_new_pos_id;
    public String mrec_intersititia_pos_id;
    public String native_insertad_config;
    public String st_native_banner_pos_id;
    public String native_floaticon_pos_id;
    public String native_banner_configs;
    public boolean isInterstitalhideBanner;
    public boolean isSceneRefresh;
    public boolean is_Over_Ban;
    public int refresh_banner_ad_time;
}
