/*
 * Contract for one ad source: give it an AdConfig, then call load.
 */
package com.pelvania.ads.adapter;

import com.sdk.ads.AdConfig;

public interface AdNetworkAdapter {

    void load();

    void setAdConfig(AdConfig config);
}
